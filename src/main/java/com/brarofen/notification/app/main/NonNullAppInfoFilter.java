/*
 * An Rx predicate that passes an AppLoader.AppInfo only when it is non-null. Any other type makes
 * the cast in the untyped test throw ClassCastException.
 */
package com.brarofen.notification.app.main;

import io.reactivex.functions.Predicate;

class NonNullAppInfoFilter implements Predicate {
  final NotificationRuleManager manager;

  NonNullAppInfoFilter(NotificationRuleManager manager) {
    this.manager = manager;
  }

  @Override
  public boolean test(Object arg1) throws Exception {
    return test((AppLoader.AppInfo) arg1);
  }

  public boolean test(AppLoader.AppInfo info) throws Exception {
    if (info != null) {
      return true;
    }
    return false;
  }
}

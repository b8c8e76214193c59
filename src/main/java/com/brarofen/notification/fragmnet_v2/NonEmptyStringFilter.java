/*
 * Stream filter that passes a string only when TextUtils.isEmpty reports false, so both null and
 * zero-length strings are dropped.
 */
package com.brarofen.notification.fragmnet_v2;

import android.text.TextUtils;

import io.reactivex.functions.Predicate;

class NonEmptyStringFilter implements Predicate<String> {
  final InboxListFragment fragment;

  NonEmptyStringFilter(InboxListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean test(String s) throws Exception {
    return isNotEmpty(s);
  }

  public boolean isNotEmpty(String str) throws Exception {
    return !TextUtils.isEmpty(str);
  }
}

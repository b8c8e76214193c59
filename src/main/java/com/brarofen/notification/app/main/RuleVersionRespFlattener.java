/*
 * Turns a list of RuleVersionResp into an Observable that emits each element in list order and
 * then completes. This lets a flatMap handle the responses one by one.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.model.RuleVersionResp;

import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

class RuleVersionRespFlattener implements Function {
  final NotificationRuleManager manager;

  RuleVersionRespFlattener(NotificationRuleManager manager) {
    this.manager = manager;
  }

  @Override
  public Object apply(Object arg1) throws Exception {
    return apply((List) arg1);
  }

  public Observable<RuleVersionResp> apply(List<RuleVersionResp> resps) throws Exception {
    return Observable.fromIterable(resps);
  }
}

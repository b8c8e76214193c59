/*
 * flatMap function that turns one comma-joined group of package names into an HTTP request for
 * their rules, using an NIHttpAPI service built by NIHttpFactory on each call.
 */
package com.brarofen.notification.util;

import com.brarofen.notification.http.NIHttpAPI;
import com.brarofen.notification.http.NIHttpFactory;
import com.brarofen.notification.model.AppRuleEntry;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 根据包名组获取对应的规则列表
 *
 * */
final class RuleRequestMapper implements Function {

  @Override
  public Object apply(Object packageName) throws Exception {
    return requestRules((String)packageName);
  }

  public Observable<List<AppRuleEntry>> requestRules(String packageName) throws Exception {
    return NIHttpFactory.createHttpService(NIHttpAPI.class, "http://rules.example/api/v1/notification/", true)
        .rule(packageName);
  }
}

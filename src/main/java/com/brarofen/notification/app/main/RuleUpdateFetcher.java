/*
 * Sends a list of local rule versions to the rules HTTP API and returns the Observable of
 * responses from ruleUpdated. A new API service is created through NIHttpFactory on every call, so
 * no client is kept between calls.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.http.NIHttpAPI;
import com.brarofen.notification.http.NIHttpFactory;
import com.brarofen.notification.model.RuleVersion;
import com.brarofen.notification.model.RuleVersionResp;

import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

class RuleUpdateFetcher implements Function {
  final NotificationRuleManager manager;

  RuleUpdateFetcher(NotificationRuleManager manager) {
    this.manager = manager;
  }

  @Override
  public Object apply(Object arg1) throws Exception {
    return apply((List) arg1);
  }

  public Observable<List<RuleVersionResp>> apply(List<RuleVersion> ruleVersions) throws Exception {
    NIHttpAPI api = NIHttpFactory.createHttpService(NIHttpAPI.class,
        "https://rules.example/api/v1/notification/", true);
    return api.ruleUpdated(ruleVersions);
  }
}

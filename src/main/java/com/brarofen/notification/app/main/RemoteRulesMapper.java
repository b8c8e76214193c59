/*
 * Turns a list of package names into a remote rule request: the names are joined with commas and
 * passed to the rule call of the NIHttpAPI service, which yields the matching AppRuleEntry lists.
 */
package com.brarofen.notification.app.main;

import android.text.TextUtils;

import com.brarofen.notification.http.NIHttpAPI;
import com.brarofen.notification.http.NIHttpFactory;
import com.brarofen.notification.model.AppRuleEntry;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

class RemoteRulesMapper implements Function<List<String>, Observable<List<AppRuleEntry>>> {

    final NotificationRuleManager owner;

    RemoteRulesMapper(NotificationRuleManager owner) {
        this.owner = owner;
    }

    public Observable<List<AppRuleEntry>> fetchRemoteRules(List<String> list) throws Exception {
        // Null or empty input returns an empty Observable, so no HTTP call is made and downstream
        // just completes.
        if (list == null || list.isEmpty()) {
            return Observable.empty();
        }
        // The package names are sent as one comma-joined argument; for example, [a.b, c.d] becomes
        // "a.b,c.d".
        return NIHttpFactory.createHttpService(NIHttpAPI.class, "https://rules.example/api/v1/notification/", true)
                .rule(TextUtils.join(",", list));
    }

    @Override
    public Observable<List<AppRuleEntry>> apply(List<String> p) throws Exception {
        return fetchRemoteRules(p);
    }
}

/*
 * Gson TypeToken subclass that captures List<AppRuleEntry>, so that LocalRulesSource can parse a
 * JSON array into that generic list type.
 */
package com.brarofen.notification.app.main;

import com.google.gson.reflect.TypeToken;
import com.brarofen.notification.model.AppRuleEntry;

import java.util.List;

class LocalRuleTypeToken extends TypeToken<List<AppRuleEntry>> {

    final LocalRulesSource owner;

    LocalRuleTypeToken(LocalRulesSource owner) {
        this.owner = owner;
    }
}

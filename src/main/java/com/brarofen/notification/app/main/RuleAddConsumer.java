/*
 * Applies each AppRuleEntry to the owner through applyRuleEntry. The boolean flag depends only on
 * whether a filter tag was supplied when the consumer was built.
 */
package com.brarofen.notification.app.main;

import android.text.TextUtils;

import com.brarofen.notification.model.AppRuleEntry;

import io.reactivex.functions.Consumer;

class RuleAddConsumer implements Consumer<AppRuleEntry> {

    final NotificationRuleManager owner;
    final String filterTag;

    RuleAddConsumer(NotificationRuleManager owner, String filterTag) {
        this.owner = owner;
        this.filterTag = filterTag;
    }

    public void storeRule(AppRuleEntry appRuleEntry) throws Exception {
        // TextUtils.isEmpty treats null and "" alike, so both pass false, while any non-empty tag
        // passes true.
        if (TextUtils.isEmpty(this.filterTag)) {
            this.owner.applyRuleEntry(appRuleEntry, false);
        } else {
            this.owner.applyRuleEntry(appRuleEntry, true);
        }
    }

    @Override
    public void accept(AppRuleEntry p) throws Exception {
        storeRule(p);
    }
}

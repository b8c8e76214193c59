/*
 * Stores each AppStatus row emitted by the status query into the owner's appRecordsByPackage map.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.AppStatus;

import io.reactivex.functions.Consumer;

class AppStatusPutConsumer implements Consumer<AppStatus> {

    final NotificationRuleManager owner;

    AppStatusPutConsumer(NotificationRuleManager owner) {
        this.owner = owner;
    }

    public void putAppStatus(AppStatus appStatus) throws Exception {
        // Keyed by packageName, so a later row for the same package replaces the earlier one.
        this.owner.appRecordsByPackage.put(appStatus.packageName, appStatus);
    }

    @Override
    public void accept(AppStatus p) throws Exception {
        putAppStatus(p);
    }
}

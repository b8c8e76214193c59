/*
 * Rebuilds a notification from a database record by reusing the notification object stored on that
 * record. It then overwrites the icon, priority, read flag, category, origin category and content
 * intent from the record's own fields. Categories are resolved by key through
 * NotificationRuleManager on the global app state.
 */
package com.brarofen.notification.model.converter;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NINotification;

class RecordToNotificationConverter implements Converter2<NotificationRecord, NINotification> {

    final ConverterRegistry registry;

    RecordToNotificationConverter(ConverterRegistry registry) {
        this.registry = registry;
    }

    @Override
    public NINotification convert(NotificationRecord notificationRecord) {
        // The stored object is changed in place rather than copied, so the record and the returned
        // notification share it.
        NINotification ret = notificationRecord.notification;
        ret.largeIcon = notificationRecord.largeIcon;
        ret.priority = notificationRecord.priority;

        if (notificationRecord.tagKey != null) {
            ret.category = NIApp.getAppState().getService(NotificationRuleManager.class).getCategory(notificationRecord.tagKey);
        } else {
            ret.category = NIApp.getAppState().getService(NotificationRuleManager.class).getCategory(NotificationRuleManager.OTHERS.key);
        }

        if (notificationRecord.originCategoryKey != null) {
            ret.originCategory = NIApp.getAppState().getService(NotificationRuleManager.class).getCategory(notificationRecord.originCategoryKey);
        }

        ret.read = notificationRecord.read;

        if (notificationRecord.originalIntent != null) {
            // A missing content intent is created so the original intent can be attached. When the
            // record has no original intent, the existing content intent is left untouched.
            if (ret.contentIntent == null) {
                ret.contentIntent = new NINotification.PendingIntentPackage();
            }
            ret.contentIntent.originalIntent = notificationRecord.originalIntent;
        }

        return ret;
    }
}

/*
 * Maps an in-memory notification to a database record. It copies the package, priority, time,
 * flags and icon, and keeps a reference to the notification object itself.
 * RecordToNotificationConverter reads these same fields back.
 */
package com.brarofen.notification.model.converter;

import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NotificationKey;
import com.brarofen.notification.model.NotificationPriority;

import java.util.Date;

class NotificationToRecordConverter implements Converter2<NINotification, NotificationRecord> {

    final ConverterRegistry registry;

    NotificationToRecordConverter(ConverterRegistry registry) {
        this.registry = registry;
    }

    @Override
    public NotificationRecord convert(NINotification notification) {
        NotificationRecord ret = new NotificationRecord();
        ret.packageName = notification.packageName;
        // A null category leaves tagKey null, and the reverse conversion maps that to the OTHERS
        // category.
        if (notification.category != null) {
            ret.tagKey = notification.category.key;
        }
        ret.priority = notification.priority;
        ret.when = new Date(notification.when);
        ret.notificationKey = new NotificationKey(notification.notificationKey,
                notification.notificationTag, notification.notificationId);
        ret.ongoing = notification.ongoing;
        ret.read = notification.read;

        ret.notification = notification;

        ret.largeIcon = notification.largeIcon;
        // Only the content intent's original intent is carried over to the record.
        if (notification.contentIntent != null)
            ret.originalIntent = notification.contentIntent.originalIntent;

        // Spam-priority notifications are stored already marked as removed.
        ret.removed = notification.priority == NotificationPriority.SPAM;

        return ret;
    }
}

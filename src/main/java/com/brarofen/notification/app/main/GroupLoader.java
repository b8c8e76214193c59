package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.GroupKey;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NINotificationGroup;
import com.brarofen.notification.model.converter.Converter2;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class GroupLoader implements Function<NotificationRecord, NINotificationGroup> {

  final NotificationRepository store;
  final Date startTime;
  final Date endTime;
  final Predicate<NotificationRecord> filter;

  GroupLoader(
      NotificationRepository store, Date startTime, Date endTime,
      Predicate<NotificationRecord> filter) {
    this.store = store;
    this.startTime = startTime;
    this.endTime = endTime;
    this.filter = filter;
  }

  @Override
  public NINotificationGroup apply(NotificationRecord t) throws Exception {
    return buildGroup(t);
  }

  /**
   * Expands one record into the full group for its packageName and tagKey. Only those two fields
   * of value are read, so a partially filled record is enough.
   */
  public NINotificationGroup buildGroup(NotificationRecord value) throws Exception {
    // Limited to startTime..endTime on updatedAt and ordered on updatedAt, with false passed to
    // the ordering call.
    List<NotificationRecord> records =
        SQLite.select(new IProperty[0]).from(NotificationRecord.class)
            .where(NotificationColumns.packageName.eq(value.packageName))
            .and(NotificationColumns.tagKey.eq(value.tagKey))
            .and(NotificationColumns.updatedAt.greaterThanOrEq(startTime))
            .and(NotificationColumns.updatedAt.lessThanOrEq(endTime))
            .orderBy(NotificationColumns.updatedAt, false).queryList();
    List<NINotification> notifications = new ArrayList<>();
    Converter2<NotificationRecord, NINotification> converter =
        NIApp
            .getConverter(NotificationRecord.class, NINotification.class);
    for (NotificationRecord record : records) {
      // A null filter keeps every record. The filter runs before conversion, so rejected records
      // are never converted. The group may end up empty, which NonEmptyGroupFilter can drop.
      if (filter == null
          || filter.test(record)) {
        notifications.add(converter.convert(record));
      }
    }
    GroupKey groupKey = new GroupKey(value.packageName, value.tagKey);
    return new NINotificationGroup(groupKey, notifications);
  }
}

/*
 * Turns a list of stored records into per-category groups that all share the same start and end
 * time. Each record is converted to an NINotification and appended to the group for its category
 * key. A LinkedHashMap keeps the groups in the order in which their first record appeared.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NICategoryGroup;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.converter.Converter2;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CategoryGroupMapper implements Function<Object, Object> {
    final NotificationRepository controller;
    final long startTime;
    final long endTime;

    CategoryGroupMapper(NotificationRepository controller, long startTime,
            long endTime) {
        this.controller = controller;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * The unchecked cast means the upstream must emit a List of NotificationRecord.
     */
    @Override
    public Object apply(Object list) throws Exception {
        return groupByCategory((List<NotificationRecord>) list);
    }

    public List<NICategoryGroup> groupByCategory(List<NotificationRecord> records) throws Exception {
        Map<String, NICategoryGroup> groups = new LinkedHashMap<>();
        Converter2 converter = NIApp.getConverter(NotificationRecord.class, NINotification.class);
        // For records in categories A, B, A the result is [A with two notifications, B with one];
        // an empty list gives an empty result.
        for (NotificationRecord record : records) {
            NINotification notification = (NINotification) converter.convert(record);
            NICategoryGroup group = groups.get(notification.category.key);
            if (group == null) {
                group = new NICategoryGroup(notification.category, startTime, endTime);
                groups.put(notification.category.key, group);
            }
            group.add(notification);
        }
        return new ArrayList<>(groups.values());
    }
}

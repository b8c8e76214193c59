/*
 * Mapping step that converts an NINotification into a NotificationRecord through the repository's
 * recordConverter, so the record format is decided by that shared converter and not here.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.NINotification;

import io.reactivex.functions.Function;

class NotificationToEntityMapper implements Function<Object, Object> {
    final NotificationRepository controller;

    NotificationToEntityMapper(NotificationRepository controller) {
        this.controller = controller;
    }

    @Override
    public Object apply(Object notification) throws Exception {
        return toEntity((NINotification) notification);
    }

    public NotificationRecord toEntity(NINotification notification) throws Exception {
        return controller.recordConverter.convert(notification);
    }
}

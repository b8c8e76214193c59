/*
 * RxJava mapping step that wraps each list of notifications in a new NICategoryGroup spanning the
 * time range fixed at construction.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.model.NICategoryGroup;
import com.brarofen.notification.model.NINotification;

import java.util.List;

import io.reactivex.functions.Function;

class NotificationGroupMapper implements Function {
    final long fromTime;
    final InboxAllFragment fragment;
    final long toTime;

    NotificationGroupMapper(InboxAllFragment fragment, long fromTime, long toTime) {
        this.fragment = fragment;
        this.fromTime = fromTime;
        this.toTime = toTime;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return toGroup((List) obj);
    }

    public NICategoryGroup toGroup(List<NINotification> notifications) throws Exception {
        // The group gets null as its first argument and the list is attached as the same object,
        // so later changes to the list show in the group.
        NICategoryGroup group = new NICategoryGroup(null, this.fromTime, this.toTime);
        group.notifications = notifications;
        return group;
    }
}

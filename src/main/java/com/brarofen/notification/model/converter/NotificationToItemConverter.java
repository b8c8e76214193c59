/*
 * Builds a view-type-1 RuleItem for a single notification. It picks a title, body text and
 * relative-time hint, then attaches a click action, the notification and its category.
 */
package com.brarofen.notification.model.converter;

import android.text.TextUtils;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.AppLoader;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.mvc.model.NotificationClickAction;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.util.TimeFormatUtils;

class NotificationToItemConverter implements Converter2<NINotification, RuleItem> {

    final ConverterRegistry registry;

    NotificationToItemConverter(ConverterRegistry registry) {
        this.registry = registry;
    }

    @Override
    public RuleItem convert(NINotification notification) {
        RuleItem ret = new RuleItem();
        ret.title = notification.title;
        // When the title is empty or null, the app label is used instead, and if that is missing
        // too, the package name.
        if (TextUtils.isEmpty(ret.title)) {
            AppLoader.AppInfo appInfo = NIApp.getAppState().getService(AppLoader.class).getAppInfo(notification.packageName);
            ret.title = appInfo != null ? appInfo.title : notification.packageName;
        }
        ret.viewType = 1;
        // When content is empty, the content lines are joined with newlines, so the lines "a" and
        // "b" become "a" and "b" on two lines.
        ret.description = TextUtils.isEmpty(notification.content) ? TextUtils.join("\n", notification.contentLines) : notification.content;
        // When is zero or negative, hint stays unset and no time is shown.
        if (notification.when > 0) {
            ret.hint = TimeFormatUtils.formatRelativeTime(notification.when);
        }
        ret.rowItem = new NotificationClickAction(notification);
        ret.notification = notification;
        ret.category = notification.category;
        return ret;
    }
}

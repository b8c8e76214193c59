/*
 * Turns one StatusBarNotification into zero or one filtered NINotification for the flatMap in
 * NotificationFilter.start(). Conversion runs convert, applyRules, applyChannelRules and
 * applyPriority in sequence. A null from applyRules carries through the later stages, and any
 * exception is logged and becomes null as well. A null result becomes an empty Observable, so the
 * item is dropped without putting the stream into an error state.
 */
package com.brarofen.notification.app.main;

import android.service.notification.StatusBarNotification;

import com.brarofen.base.log.Log;
import com.brarofen.notification.alarm.RuntimeGuard;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.RuleApplier;
import com.brarofen.notification.statistics.StatisticsManager.Event;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

class SystemNotificationConverter implements Function<Object, Observable<NINotification>> {
    final NotificationFilter processor;

    SystemNotificationConverter(NotificationFilter processor) {
        this.processor = processor;
    }

    @Override
    public Observable<NINotification> apply(Object statusBarNotification) throws Exception {
        NINotification notification = toNotification((StatusBarNotification) statusBarNotification);
        if (notification == null) {
            // A dropped post still reaches RuntimeGuard, as every item does.
            NIApp.getAppState().getService(RuntimeGuard.class).onFilterNotificationPosted();
            return Observable.empty();
        }
        return Observable.just(notification);
    }

    /**
     * Catching here keeps one failing notification from reaching
     * FilteredNotificationObserver.onError, which would rebuild the whole pipeline.
     */
    public NINotification toNotification(StatusBarNotification statusBarNotification) throws Exception {
        NINotification result;
        try {
            Log.d(NotificationFilter.TAG, "get system notification for " + statusBarNotification.getPackageName());
            NINotification notification = processor.applyRules(processor.converter.convert(statusBarNotification));
            // For one hard-coded package left in others, an event records whether the rules have
            // synced, the total rule count, that package's rule count and the tag keys.
            if (notification != null && notification.category != null
                    && "others".equals(notification.category.key)
                    && "com.tencent.mm".equals(notification.packageName)) {
                List<RuleApplier> rules = processor.categories.getRulesForPackage("com.tencent.mm");
                int mmSize = rules != null ? rules.size() : 0;
                Event event = new Event.Builder()
                        .setCategory("message")
                        .setAction("mm_as_others")
                        .setLabel("synced=" + processor.categories.hasSynced() + ", ruleSize="
                                + processor.categories.getRuleCount() + ", mmSize=" + mmSize
                                + ", statusLine=" + processor.categories.getTagKeys())
                        .setNonInteraction(true)
                        .build();
                NIApp.getStatistics().trackEvent(event);
            }
            NINotification channelApplied = processor.applyChannelRules(notification);
            result = processor.applyPriority(channelApplied);
        } catch (Exception e) {
            NIApp.getMainController().logError(e);
            result = null;
        }
        return result;
    }
}

/*
 * Turns raw status-bar notifications into categorised, prioritised NINotifications and republishes
 * them on a subject. start() wires the chain: each rule-change emission switches to the proxy's
 * event stream, and events are unwrapped to StatusBarNotifications. These are then converted on
 * the executor scheduler through applyRules, applyChannelRules and applyPriority, in that order,
 * and delivered on the single-thread scheduler to an observer that feeds notificationSubject.
 * observe() exposes that subject, and release() disposes the chain.
 */
package com.brarofen.notification.app.main;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.Option;
import com.jayway.jsonpath.spi.json.GsonJsonProvider;
import com.jayway.jsonpath.spi.mapper.GsonMappingProvider;
import com.brarofen.base.config.GlobalConfig;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.Releasable;
import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.model.RuleApplier;
import com.brarofen.notification.model.converter.StatusBarNotificationConverter;
import com.brarofen.notification.statistics.StatisticsManager.Event;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotificationFilter implements Releasable {
    static final String TAG = NotificationFilter.class.getSimpleName();

    /**
     * A PublishSubject, so observers receive only the notifications posted after they subscribe.
     */
    final Subject<NINotification> notificationSubject;
    final NotificationRuleManager categories;
    final StatusBarNotificationConverter converter;
    private final Gson gson;
    private final com.jayway.jsonpath.ParseContext jsonParser;
    private Disposable subscription;
    /**
     * If a line in a notification that no rule matched contains any of these alternatives, the
     * notification moves to the status category.
     */
    private static final Pattern statusPattern = Pattern
            .compile("下载|安装|已完成|暂停|打开");

    public NotificationFilter() {
        notificationSubject = PublishSubject.create();
        categories = NIApp.getAppState().getService(NotificationRuleManager.class);
        converter = new StatusBarNotificationConverter();
        gson = new Gson();
        // Built with the JsonPath option SUPPRESS_EXCEPTIONS, so a rule that reads a missing path
        // does not make evaluation throw.
        // The Gson providers make paths read Gson elements, which is what RuleValue compares.
        jsonParser = JsonPath.using(Configuration.builder().jsonProvider(new GsonJsonProvider())
                .mappingProvider(new GsonMappingProvider())
                .options(new Option[]{Option.SUPPRESS_EXCEPTIONS}).build());
    }

    /**
     * Matching and conversion run on the executor scheduler, while delivery to the subject happens
     * on the single-thread scheduler, one item at a time.
     */
    public void start() {
        subscription = categories.ruleChanges()
                .flatMap(new SystemNotificationObserver(this))
                .map(new StatusBarNotificationExtractor(this))
                .observeOn(NIApp.getExecutorScheduler())
                .flatMap(new SystemNotificationConverter(this))
                .observeOn(NIApp.getSingleThreadScheduler())
                .subscribeWith(new FilteredNotificationObserver(this));
    }

    @Override
    public void release() {
        // Disposal is skipped when start() never ran or the chain has already ended; the subject
        // itself stays open.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    public Observable<NINotification> observe() {
        return notificationSubject;
    }

    /**
     * Resolves the effective package and returns null for this app's own notifications. Otherwise
     * it sets a category: the first matching rule's category, or else OTHERS, which the
     * content-line heuristics below may refine.
     */
    public NINotification applyRules(NINotification notification) {
        String pkgName;
        // A non-empty creator package on the content intent takes precedence over the posting
        // package.
        if (notification.contentIntent != null &&
                !TextUtils.isEmpty(notification.contentIntent.creatorPackage)) {
            pkgName = notification.contentIntent.creatorPackage;
        } else {
            pkgName = notification.packageName;
        }
        // For this one relay package, the target component of the content intent is treated as the
        // real sender and written back into packageName.
        if (TextUtils.equals("com.xiaomi.xmsf", pkgName) && notification.contentIntent != null
                && notification.contentIntent.intent != null
                && notification.contentIntent.intent.component != null) {
            notification.packageName = notification.contentIntent.intent.component.packageName;
            pkgName = notification.packageName;
        }
        if (TextUtils.equals(pkgName, NIApp.getAppContext().getPackageName())) {
            return null;
        }
        // OTHERS is set first, so both the no-rule path and the no-match path return the
        // notification with that category.
        notification.category = categories.getCategory(NotificationRuleManager.OTHERS.key);
        List<RuleApplier> rules = categories.getRulesForPackage(pkgName);
        if (rules == null || rules.isEmpty()) {
            Event event = new Event.Builder()
                    .setCategory("message")
                    .setAction("no_rule")
                    .setLabel("packageName=" + pkgName + ", ruleSize="
                            + categories.getRuleCount())
                    .setNonInteraction(true)
                    .build();
            NIApp.getStatistics().trackEvent(event);
            return notification;
        }
        // The notification is serialised and parsed once, and every rule then reads the same
        // JsonPath document.
        String json = gson.toJson(notification);
        com.jayway.jsonpath.DocumentContext jsonContext = jsonParser.parse(json);
        // Rules are tried in list order and the first match wins; entries that lack a rule or a
        // category are skipped.
        for (RuleApplier rule : rules) {
            if (rule.rule == null || rule.category == null) {
                continue;
            }
            if (rule.rule.apply(jsonContext)) {
                notification.category = categories.getCategory(rule.category.key);
                return notification;
            }
        }
        // Example: with no rule matched and lines ["hi", "Sale!"], the first line has no
        // exclamation mark and no status word, and the second has '!', so the category becomes
        // promotion. Each line is checked for '!' or the full-width '！' before the status pattern
        // is tried.
        if (TextUtils.equals(notification.category.key, "others")
                && notification.contentLines != null) {
            for (String line : notification.contentLines) {
                if (line.contains("!") || line.contains("！")) {
                    notification.category = categories.getCategory("promotion");
                    break;
                } else {
                    Matcher matcher = statusPattern.matcher(line);
                    if (matcher.find()) {
                        notification.category = categories.getCategory("status");
                        break;
                    }
                }
            }
        }
        // The no_match event is tracked even when the heuristics above changed the category.
        Event event = new Event.Builder()
                .setCategory("message")
                .setAction("no_match")
                .setLabel("packageName=" + pkgName + ", ruleSize="
                        + categories.getRuleCount())
                .setNonInteraction(true)
                .build();
        NIApp.getStatistics().trackEvent(event);
        return notification;
    }

    /**
     * Null input passes through as null, so a notification dropped by applyRules stays dropped.
     */
    public NINotification applyChannelRules(NINotification notification) {
        if (notification == null) {
            return null;
        }
        String channel = GlobalConfig.getLastChannel();
        if (channel != null) {
            // For each of the two recognised distribution channels, notifications whose package
            // starts with the matching vendor prefix move to STATUS. Any other channel, or no
            // channel at all, leaves the category unchanged.
            switch (channel) {
                case "notification_meizu_market":
                    if (notification.packageName.startsWith("com.meizu")) {
                        notification.category = categories.getCategory(NotificationRuleManager.STATUS.key);
                    }
                    break;
                case "notification_huawei_market":
                    if (notification.packageName.startsWith("com.huawei")) {
                        notification.category = categories.getCategory(NotificationRuleManager.STATUS.key);
                    }
                    break;
                default:
                    break;
            }
        }
        return notification;
    }

    /**
     * Returns null when the notification or its category is null.
     */
    public NINotification applyPriority(NINotification notification) {
        if (notification != null && notification.category != null) {
            // A per-package setting for the current category can redirect it to another category;
            // the original is kept in originCategory.
            NotificationSetting setting = categories.getRuleRecord(notification.packageName, notification.category.key);
            if (setting != null && !TextUtils.isEmpty(setting.categoryKey)) {
                notification.originCategory = notification.category;
                notification.category = categories.getCategory(setting.categoryKey);
            }
            // Priority is reset to NORMAL and then looked up again with the possibly redirected
            // key. Example: package P in "social", with a setting pointing to "promotion" and a
            // (P, "promotion") setting of SPAM, ends as promotion with SPAM priority and
            // originCategory social.
            notification.priority = NotificationPriority.NORMAL;
            setting = categories.getRuleRecord(notification.packageName, notification.category.key);
            if (setting != null && setting.priority != null) {
                notification.priority = setting.priority;
            }
        } else {
            return null;
        }
        return notification;
    }
}

/*
 * Checkbox button for one app rule that toggles it between SPAM and IMPORTANT. The box is on when
 * the rule is effectively spam: its own priority is SPAM, or it is NORMAL under a SPAM category.
 * perform flips that state, writes the new priority to the rule and to NotificationRepository,
 * tracks an event and asks a RuleAdapter to refresh the rule's header.
 */
package com.brarofen.notification.mvc.model;

import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.fragmnet_v2.RuleAppFragment;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.statistics.StatisticsManager;
import com.brarofen.notification.statistics.model.NIMetrics;

public class PriorityToggleAction extends ButtonAction {

        private final RuleItem item;

    public PriorityToggleAction(RuleItem item) {
        super(R.drawable.ic_checkbox_off);
            this.item = item;

            // A null app priority is treated as NORMAL, so isSpam falls back to the category's
            // priority.
            if (item.appRule.priority == null) {
                item.appRule.priority = NotificationPriority.NORMAL;
            }

            updateCheckbox();
        }

        @Override
        public void perform(View view) {
            // Leaving spam sets IMPORTANT rather than NORMAL, so the rule stops inheriting a spam
            // category and the box turns off.
            if (isSpam(item)) {
                item.appRule.priority = NotificationPriority.IMPORTANT;
                setType(R.drawable.ic_checkbox_off);

                NIApp.getAppState().getService(NotificationRepository.class)
                        .updateCategoryPriority(item.appRule.key, item.appRule.name, NotificationPriority.IMPORTANT)
                        .subscribe();

                // The value is 1 when leaving spam and 0 when entering it.
                NIApp.getStatistics().trackEvent(new StatisticsManager.Event.Builder()
                        .setCategory("ui")
                        .setAction("modify_priority_app")
                        .setLabel(item.appRule.key + "_" + item.appRule.name)
                        .setValue(1)
                        .addMetrics(NIMetrics.from(item.appRule).type(NotificationPriority.IMPORTANT))
                        .build());
            } else {
                item.appRule.priority = NotificationPriority.SPAM;
                setType(R.drawable.ic_checkbox_on);

                NIApp.getAppState().getService(NotificationRepository.class)
                        .updateCategoryPriority(item.appRule.key, item.appRule.name, NotificationPriority.SPAM)
                        .subscribe();

                NIApp.getStatistics().trackEvent(new StatisticsManager.Event.Builder()
                        .setCategory("ui")
                        .setAction("modify_priority_app")
                        .setLabel(item.appRule.key + "_" + item.appRule.name)
                        .setValue(0)
                        .addMetrics(NIMetrics.from(item.appRule).type(NotificationPriority.SPAM))
                        .build());
            }

            // Other adapter types are not refreshed here.
            if (adapter instanceof RuleAppFragment.RuleAdapter) {
                ((RuleAppFragment.RuleAdapter) adapter).refreshRuleHeader(getPosition(view));
            }
        }

        public void updateCheckbox() {
            if (isSpam(item)) {
                setType(R.drawable.ic_checkbox_on);
            } else {
                setType(R.drawable.ic_checkbox_off);
            }
        }

        /**
         * Example: app NORMAL with category SPAM gives true, while app IMPORTANT with category
         * SPAM gives false, as does app NORMAL with category NORMAL.
         */
        private boolean isSpam(RuleItem item) {
            return item.appRule.priority == NotificationPriority.SPAM
                    || (item.category.priority == NotificationPriority.SPAM
                    && item.appRule.priority == NotificationPriority.NORMAL);
        }
    }

/*
 * Tri-state checkbox for a group row whose subItems are app rules. It shows ON when every sub-rule
 * is effectively spam, OFF when none are or the group is empty, and PARTIAL for a mix. Clicking an
 * ON box sets all sub-rules to IMPORTANT, and clicking OFF or PARTIAL sets every non-SPAM sub-rule
 * to SPAM. Each change is written to NotificationRepository and tracked, then a RuleAdapter is
 * asked to refresh the row.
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

public class RuleHeaderButtonAction extends ButtonAction {

    private final RuleItem item;

    /**
     * Last computed state; perform and updateCheckbox both overwrite it from the sub-items.
     */
    private Type currentType;

    enum Type {
        ON, OFF, PARTIAL;
    }

    public RuleHeaderButtonAction(RuleItem item) {
        super(R.drawable.ic_checkbox_off);
        this.item = item;

        updateCheckbox();
    }

    @Override
    public void perform(View view) {
        currentType = computeType(item);

        switch (currentType) {
            case ON:
                setType(R.drawable.ic_checkbox_off);
                // computeType returns ON only for a non-empty list, so subItems is non-null here.
                for (RuleItem subItem : item.subItems) {
                    // IMPORTANT rather than NORMAL, so a sub-rule in a spam category stops
                    // counting as spam.
                    subItem.appRule.priority = NotificationPriority.IMPORTANT;
                    NIApp.getAppState().getService(NotificationRepository.class)
                            .updateCategoryPriority(subItem.appRule.key, subItem.appRule.name, NotificationPriority.IMPORTANT)
                            .subscribe();

                    NIApp.getStatistics().trackEvent(new StatisticsManager.Event.Builder()
                            .setCategory("ui")
                            .setAction("modify_priority_app")
                            .setLabel(subItem.appRule.key + "_" + subItem.appRule.name)
                            .setValue(1)
                            .addMetrics(NIMetrics.from(subItem.appRule).type(NotificationPriority.IMPORTANT))
                            .build());
                }
                break;
            case OFF:
            case PARTIAL:
                currentType = Type.ON;
                setType(R.drawable.ic_checkbox_on);
                // computeType also returns OFF for a null or empty list, so a null list stops here
                // after only the checkbox changes.
                if (item.subItems == null) {
                    break;
                }
                for (RuleItem subItem : item.subItems) {
                    // Sub-rules already at SPAM are skipped, so only real changes are written and
                    // tracked; a NORMAL rule that inherits spam is still rewritten to SPAM.
                    if (subItem.appRule.priority != NotificationPriority.SPAM) {
                        subItem.appRule.priority = NotificationPriority.SPAM;
                        NIApp.getAppState().getService(NotificationRepository.class)
                                .updateCategoryPriority(subItem.appRule.key, subItem.appRule.name, NotificationPriority.SPAM)
                                .subscribe();

                        NIApp.getStatistics().trackEvent(new StatisticsManager.Event.Builder()
                                .setCategory("ui")
                                .setAction("modify_priority_app")
                                .setLabel(subItem.appRule.key + "_" + subItem.appRule.name)
                                .setValue(0)
                                .addMetrics(NIMetrics.from(subItem.appRule).type(NotificationPriority.SPAM))
                                .build());
                    }
                }
                break;
        }

        // The final state comes from the priorities just written, so the cached type and the
        // drawable match the data.
        updateCheckbox();

        if (adapter instanceof RuleAppFragment.RuleAdapter) {
            ((RuleAppFragment.RuleAdapter) adapter).refreshItem(getPosition(view));
        }
    }

    public void updateCheckbox() {
        currentType = computeType(item);
        switch (currentType) {
            case ON:
                setType(R.drawable.ic_checkbox_on);
                break;
            case OFF:
                setType(R.drawable.ic_checkbox_off);
                break;
            case PARTIAL:
                setType(R.drawable.ic_checkbox_partial);
                break;
            // Not reached by any of the three enum values; it falls back to the off drawable.
            default:
                setType(R.drawable.ic_checkbox_off);
        }
    }

    /**
     * Example: sub-items with app priorities SPAM and IMPORTANT give PARTIAL, while SPAM and
     * NORMAL under a spam category give ON.
     */
    private Type computeType(RuleItem item) {
        if (item.subItems == null || item.subItems.isEmpty()) {
            return Type.OFF;
        }
        boolean on = false;
        boolean off = false;
        for (RuleItem subItem : item.subItems) {
            if (isSpam(subItem)) {
                on = true;
            } else {
                off = true;
            }
        }
        if (on && off) {
            return Type.PARTIAL;
        } else {
            return on ? Type.ON : Type.OFF;
        }
    }

    /**
     * Same effective-spam test as PriorityToggleAction: an explicit SPAM, or NORMAL under a SPAM
     * category.
     */
    private boolean isSpam(RuleItem item) {
        return item.appRule.priority == NotificationPriority.SPAM
                || (item.category.priority == NotificationPriority.SPAM
                    && item.appRule.priority == NotificationPriority.NORMAL);
    }
}

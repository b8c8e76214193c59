/*
 * Action that passes a category's key with NORMAL to the repository's findCategory and offers
 * undo. perform remembers the category's current priority and subscribes an
 * ImportantCategoryCallback, which shows a snackbar whose undo button calls undo here. undo sends
 * the remembered priority back through the same findCategory call.
 */
package com.brarofen.notification.mvc.model;

import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.statistics.StatisticsManager;
import com.brarofen.notification.statistics.model.NIMetrics;

public class ImportantCategoryAction extends ItemModel implements ActionMarker {

    /**
     * Priority the category had before perform. It stays null until perform sees a non-NORMAL
     * priority, and while it is null undo does nothing.
     */
    private NotificationPriority priority;

    private final NICategory category;

    public ImportantCategoryAction(NICategory category) {
        super(NIApp.getAppContext().getString(R.string.action_mark_as_important));
        this.category = category;
    }

    @Override
    public void perform(final View view) {
        if (category == null) {
            return;
        }

        // A category that is already NORMAL gets no repository call and no snackbar, though the
        // event below is still tracked.
        if (category.priority != NotificationPriority.NORMAL) {
            priority = category.priority;

            NIApp.getAppState().getService(NotificationRepository.class)
                    .findCategory(category.key, NotificationPriority.NORMAL)
                    .subscribe(new ImportantCategoryCallback(
                            this,
                            view
                    ));
        }

        // The value is 1 here and 0 in undo, telling the change apart from its reversal.
        NIApp.getStatistics().trackEvent(new StatisticsManager.Event.Builder()
                .setCategory("ui")
                .setAction("modify_priority_category")
                .setLabel(category.key)
                .setValue(1)
                .addMetrics(NIMetrics.from(category).categoryType(NotificationPriority.NORMAL))
                .build());
    }

    public void undo(View view) {
        if (category == null || priority == null) {
            return;
        }
        // Nothing is restored when the category already holds the saved priority.
        if (category.priority == priority) {
            return;
        }

        NIApp.getAppState().getService(NotificationRepository.class)
                .findCategory(category.key, priority)
                .subscribe();

        NIApp.getStatistics().trackEvent(new StatisticsManager.Event.Builder()
                .setCategory("ui")
                .setAction("modify_priority_category")
                .setLabel(category.key)
                .setValue(0)
                .addMetrics(NIMetrics.from(category).categoryType(priority))
                .build());
    }
}

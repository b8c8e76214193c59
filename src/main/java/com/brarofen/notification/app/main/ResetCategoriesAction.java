/*
 * An Rx action that, when run, executes CategoriesSaveTransaction on AppDatabase through
 * FlowManager. This rewrites every default category in one DBFlow transaction on the calling
 * thread.
 */
package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.brarofen.notification.data.AppDatabase;

class ResetCategoriesAction implements io.reactivex.functions.Action {
  final NotificationRuleManager manager;

  ResetCategoriesAction(NotificationRuleManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() throws Exception {
    FlowManager.getDatabase(AppDatabase.class).executeTransaction(new CategoriesSaveTransaction(this));
  }
}

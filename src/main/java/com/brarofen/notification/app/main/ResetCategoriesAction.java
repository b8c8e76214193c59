package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.brarofen.notification.data.AppDatabase;

/**
 * Writes every entry of ALL_CATEGORIES back through CategoriesSaveTransaction, with userEdit
 * cleared.
 */
class ResetCategoriesAction implements io.reactivex.c.a {
  final NotificationRuleManager manager;

  ResetCategoriesAction(NotificationRuleManager manager) {
    this.manager = manager;
  }

  @Override
  public void a() throws Exception {
    FlowManager.c(AppDatabase.class).b(new CategoriesSaveTransaction(this));
  }
}

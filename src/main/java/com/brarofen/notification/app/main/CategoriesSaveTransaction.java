/*
 * Writes a Category row for every entry in NotificationRuleManager.ALL_CATEGORIES. Each row copies
 * the key, name, priority, bundle type, tab flag and weight, and userEdit is reset to false.
 * ResetCategoriesAction runs it through DBFlow. Each save uses the supplied DatabaseWrapper, so
 * the rows are written within the transaction that invokes execute.
 */
package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.brarofen.notification.data.db.Category;
import com.brarofen.notification.model.NICategory;

class CategoriesSaveTransaction implements ITransaction {
    final ResetCategoriesAction parent;

    CategoriesSaveTransaction(ResetCategoriesAction parent) {
        this.parent = parent;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        for (NICategory category : NotificationRuleManager.ALL_CATEGORIES) {
            Category entry = new Category();
            entry.key = category.key;
            entry.name = category.name;
            entry.priority = category.priority;
            entry.bundleType = category.bundleType;
            entry.showAsTab = category.showAsTab;
            entry.weight = category.weight;
            entry.userEdit = false;
            entry.bundleType = category.bundleType;
            entry.save(databaseWrapper);
        }
    }
}

/*
 * Wraps each Category database row in an NICategory and caches it in the owner's categoriesByKey
 * map.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.Category;
import com.brarofen.notification.model.NICategory;

import io.reactivex.functions.Consumer;

class CategoryPutConsumer implements Consumer<Category> {

    final NotificationRuleManager owner;

    CategoryPutConsumer(NotificationRuleManager owner) {
        this.owner = owner;
    }

    public void putCategory(Category category) throws Exception {
        NICategory niCategory = new NICategory(category);
        // Keyed by the NICategory's key, so a later row with the same key overwrites the earlier
        // entry.
        this.owner.categoriesByKey.put(niCategory.key, niCategory);
    }

    @Override
    public void accept(Category p) throws Exception {
        putCategory(p);
    }
}

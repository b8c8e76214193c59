/*
 * Maps any incoming database Category to the in-memory NICategory the rule manager holds for a
 * fixed key. The incoming value itself is ignored; it only triggers the lookup.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.data.db.Category;
import com.brarofen.notification.model.NICategory;

import io.reactivex.functions.Function;

class CategoryLookup implements Function<Category, NICategory> {

    final NotificationRuleManager owner;
    final String key;

    CategoryLookup(NotificationRuleManager owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public NICategory apply(Category category) throws Exception {
        return onGetCategory(category);
    }

    public NICategory onGetCategory(Category category) throws Exception {
        // A missing key returns null, and in an RxJava 2 map step a null result ends the stream
        // with a NullPointerException.
        return owner.categoriesByKey.get(key);
    }
}

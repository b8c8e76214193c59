/*
 * For a fixed category key, loads the matching Category row, sets its bundle type, saves it and
 * emits it. A missing row gives an empty stream. The incoming Boolean is ignored, so the load runs
 * once for each value emitted upstream.
 */
package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.brarofen.notification.data.db.Category;
import com.brarofen.notification.data.db.CategoryTable;
import com.brarofen.notification.model.BundleType;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

class RuleEntityLoader implements Function<Boolean, Observable<Category>> {

    final NotificationRuleManager owner;
    final String key;
    final BundleType bundleType;

    RuleEntityLoader(NotificationRuleManager owner, String key, BundleType bundleType) {
        this.owner = owner;
        this.key = key;
        this.bundleType = bundleType;
    }

    @Override
    public Observable<Category> apply(Boolean inited) throws Exception {
        return onLoadRule(inited);
    }

    public Observable<Category> onLoadRule(Boolean inited) throws Exception {
        // An empty IProperty array selects all columns; querySingle returns the first matching row
        // or null.
        Category category = SQLite.select(new IProperty[0]).from(Category.class).where(CategoryTable.categoryKey.eq(key)).querySingle();
        if (category == null) {
            return Observable.empty();
        }

        category.bundleType = bundleType;
        // The emitted object is the same instance whose bundle type was just set and saved.
        category.save();
        return Observable.just(category);
    }
}

package com.brarofen.notification.fragmnet_v2;

import android.text.TextUtils;

import com.brarofen.notification.model.BundleType;
import com.brarofen.notification.model.NICategory;

import io.reactivex.functions.Predicate;

/**
 * Predicate selecting the categories the custom settings dialog lists as bundling choices. It
 * rejects the dialog model's own category, the category keyed "others", and any category whose
 * bundleType is NONE.
 */
class NonDefaultCategoryFilter implements Predicate<NICategory> {
    final CustomSettingsDialogFragment fragment;

    NonDefaultCategoryFilter(CustomSettingsDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public boolean isVisibleCategory(NICategory category) throws Exception {
        // The static CustomSettingsDialogFragment.model and its category must be set before
        // filtering. TextUtils.equals treats two null keys as equal.
        return !TextUtils.equals(category.key, CustomSettingsDialogFragment.model.category.key) &&
                !TextUtils.equals(category.key, "others") &&
                category.bundleType != BundleType.NONE;
    }

    @Override
    public boolean test(NICategory category) throws Exception {
        return isVisibleCategory(category);
    }
}

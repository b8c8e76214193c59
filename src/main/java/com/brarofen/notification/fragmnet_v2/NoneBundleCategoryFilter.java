package com.brarofen.notification.fragmnet_v2;

import android.text.TextUtils;

import com.brarofen.notification.model.BundleType;
import com.brarofen.notification.model.NICategory;

import io.reactivex.functions.Predicate;

/**
 * Predicate that is the counterpart of NonDefaultCategoryFilter. It also excludes the dialog
 * model's own category and "others", but accepts only categories whose bundleType is NONE.
 */
class NoneBundleCategoryFilter implements Predicate<NICategory> {
    final CustomSettingsDialogFragment fragment;

    NoneBundleCategoryFilter(CustomSettingsDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public boolean isNoneBundleCategory(NICategory category) throws Exception {
        // With both filters applied to the same stream, every category other than the model's own
        // and "others" lands in exactly one of the two lists.
        return !TextUtils.equals(category.key, CustomSettingsDialogFragment.model.category.key) &&
                !TextUtils.equals(category.key, "others") &&
                category.bundleType == BundleType.NONE;
    }

    @Override
    public boolean test(NICategory category) throws Exception {
        return isNoneBundleCategory(category);
    }
}

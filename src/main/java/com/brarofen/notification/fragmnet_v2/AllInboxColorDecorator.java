/*
 * Tints the image of every rule item with the same primary color, read through the resources of
 * the InboxAllFragment it holds.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.binder.text.TintedImageBinder;
import com.brarofen.notification.mvc.model.RuleItem;

class AllInboxColorDecorator extends TintedImageBinder {
    final InboxAllFragment fragment;

    AllInboxColorDecorator(InboxAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getTintColor(RuleItem model) {
        // The model plays no part in the result, and the fragment must be attached to a context
        // for its resources to be read.
        return fragment.getResources().getColor(R.color.ni_color_primary);
    }
}

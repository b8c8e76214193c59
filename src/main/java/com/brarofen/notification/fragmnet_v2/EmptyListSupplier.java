package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.mvc.model.RuleItem;

import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.p;

/**
 * Turns the spam-inbox flag into a row-list stream.
 */
class EmptyListSupplier implements Function<Boolean, p<List<RuleItem>>> {

    final InboxAllFragment fragment;

    EmptyListSupplier(InboxAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public p<List<RuleItem>> apply(Boolean spamInbox) throws Exception {
        // The flag is ignored. Every value maps to the same p.b() result.
        return p.b();
    }

}

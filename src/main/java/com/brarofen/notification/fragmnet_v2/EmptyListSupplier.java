package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.mvc.model.RuleItem;

import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

/**
 * Turns the spam-inbox flag into a row-list stream.
 */
class EmptyListSupplier implements Function<Boolean, Observable<List<RuleItem>>> {

    final InboxAllFragment fragment;

    EmptyListSupplier(InboxAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Observable<List<RuleItem>> apply(Boolean spamInbox) throws Exception {
        // The flag is ignored. Every value maps to the same Observable.empty() result.
        return Observable.empty();
    }

}

package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.mvc.model.RuleItem;

import java.util.List;

import io.reactivex.functions.Function;

class ListToObservable implements Function {
    final InboxAllFragment fragment;

    ListToObservable(InboxAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return toObservable((List) obj);
    }

    /**
     * Maps each list to an Observable typed on single RuleItem values, so later steps work per row instead
     * of per list.
     */
    public io.reactivex.Observable<RuleItem> toObservable(List<RuleItem> list) throws Exception {
        return io.reactivex.Observable.fromIterable(list);
    }
}

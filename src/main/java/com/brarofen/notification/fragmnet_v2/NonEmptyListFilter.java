/*
 * RxJava filter that passes a list of notifications downstream only when it holds at least one
 * entry; empty lists are dropped from the stream.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.model.NINotification;

import java.util.List;

import io.reactivex.functions.Predicate;

class NonEmptyListFilter implements Predicate {
    final InboxAllFragment fragment;

    NonEmptyListFilter(InboxAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(Object obj) throws Exception {
        return isNotEmpty((List) obj);
    }

    public boolean isNotEmpty(List<NINotification> notifications) throws Exception {
        return !notifications.isEmpty();
    }
}

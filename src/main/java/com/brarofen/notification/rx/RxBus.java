package com.brarofen.notification.rx;

import io.reactivex.c.j;
import io.reactivex.p;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.c;

/**
 * Event bus that posts events of T or any subtype to every subscriber of one shared subject.
 */
public class RxBus<T> {

    private final c<T> subject;

    public RxBus() {
        this(PublishSubject.k().l());
    }

    public RxBus(c<T> subject) {
        this.subject = subject.l();
    }

    public <E extends T> void post(E event) {
        subject.onNext(event);
    }

    public p<T> asObservable() {
        return subject;
    }

    public p<T> map(j<T> fun) {
        return subject.a(fun);
    }
}

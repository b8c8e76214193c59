/*
 * Event bus built on an RxJava Subject. post pushes events into the serialized subject, and
 * subscribers of asObservable or filter receive them.
 */
package com.brarofen.notification.rx;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus<T> {

    private final Subject<T> subject;

    public RxBus() {
        this(PublishSubject.<T>create().toSerialized());
    }

    public RxBus(Subject<T> subject) {
        // toSerialized lets post be called from several threads at once.
        this.subject = subject.toSerialized();
    }

    public <E extends T> void post(E event) {
        subject.onNext(event);
    }

    public Observable<T> asObservable() {
        return subject;
    }

    public Observable<T> filter(Predicate<T> fun) {
        return subject.filter(fun);
    }
}

package com.brarofen.notification.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class ObservableRetryDecider implements Function {


  final RetryWithDelayObservable owner;

  ObservableRetryDecider(RetryWithDelayObservable owner) {
    this.owner = owner;
  }

  @Override
  public Object apply(Object o) throws Exception {
    return decideRetry((Throwable)o);
  }

  public ObservableSource<?> decideRetry(Throwable throwable) throws Exception {
    // Pre-increment means maxRetries counts the failing attempt too: with 3, the first two errors
    // retry and the third is passed on.
    if (++owner.retryCount < owner.maxRetries) {
      // When this Observable calls onNext, the current Observable will be resubscribed
      return Observable.timer(owner.retryDelayMillis, TimeUnit.MILLISECONDS);
    } else {
      // Max retries hit. Just pass the error along.
      return Observable.error(throwable);
    }
  }
}

package com.brarofen.notification.util;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

class FlowableRetryDecider implements Function {

  final RetryWithDelayFlowable owner;

  FlowableRetryDecider(RetryWithDelayFlowable owner) {
    this.owner = owner;
  }

  @Override
  public Object apply(Object o) throws Exception {
    return decideRetry((Throwable)o);
  }

  public Publisher<?> decideRetry(Throwable throwable) throws Exception {
    // Pre-increment means maxRetries counts the failing attempt too: with 3, the first two errors
    // retry and the third is passed on.
    if (++owner.retryCount < owner.maxRetries) {
      // When this Flowable calls onNext, the current Flowable will be resubscribed
      return Flowable.timer(owner.retryDelayMillis, TimeUnit.MILLISECONDS);
    } else {
      // Max retries hit. Just pass the error along.
      return Flowable.error(throwable);
    }
  }
}

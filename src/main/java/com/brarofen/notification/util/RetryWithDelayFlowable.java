/*
 * Retry rule for Flowable.retryWhen: each upstream error is flatMapped through a
 * FlowableRetryDecider, which increments retryCount and waits retryDelayMillis before
 * resubscribing.
 */
package com.brarofen.notification.util;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * Flowable订阅过程中遇到错误时，重试规则
 * */
public class RetryWithDelayFlowable implements Function {

  final int maxRetries;
  final int retryDelayMillis;
  /**
   * Counts over the instance's whole life: with maxRetries 3, errors one and two retry, the third
   * is emitted.
   */
  int retryCount;

  @Override
  public Object apply(Object flowable) throws Exception {
    return retryOnError((Flowable<Throwable>)flowable);
  }

  public RetryWithDelayFlowable(final int maxRetries, final int retryDelayMillis) {
    this.maxRetries = maxRetries;
    this.retryDelayMillis = retryDelayMillis;
    this.retryCount = 0;
  }

  public Publisher<Object> retryOnError(Flowable<Throwable> errors) throws Exception {
    return errors.flatMap(new FlowableRetryDecider(this));
  }
}

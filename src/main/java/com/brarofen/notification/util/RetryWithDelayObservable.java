/*
 * Retry rule for Observable.retryWhen: each upstream error is flatMapped through an
 * ObservableRetryDecider, which increments retryCount and waits retryDelayMillis before
 * resubscribing.
 */
package com.brarofen.notification.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Observable订阅过程中遇到错误时，重试规则
 * */
public class RetryWithDelayObservable implements Function {

  final int maxRetries;
  final int retryDelayMillis;
  /**
   * Counts over the instance's whole life: with maxRetries 3, errors one and two retry, the third
   * is emitted.
   */
  int retryCount;

  @Override
  public Object apply(Object observable) throws Exception {
    return retryOnError((Observable<Throwable>)observable);
  }

  public RetryWithDelayObservable(final int maxRetries, final int retryDelayMillis) {
    this.maxRetries = maxRetries;
    this.retryDelayMillis = retryDelayMillis;
    this.retryCount = 0;
  }

  public ObservableSource<Object> retryOnError(Observable<Throwable> errors) throws Exception {
    return errors.flatMap(new ObservableRetryDecider(this));
  }
}

/*
 * Raw-typed RxJava function that turns a notification array into an Observable emitting each
 * element in array order, so an array-valued stream can be flattened with flatMap.
 */
package com.brarofen.notification.app.main;

import android.service.notification.StatusBarNotification;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

class ArrayToObservable implements Function {

  final NotificationService outer;

  ArrayToObservable(NotificationService rawTypeParameter) {
    this.outer = rawTypeParameter;
  }

  @Override
  public Object apply(Object input) throws Exception {
    return toStream((StatusBarNotification[]) input);
  }

  public Observable<StatusBarNotification> toStream(StatusBarNotification[] notifications)
      throws Exception {
    // A null array is swapped for an empty one, giving a stream that completes without emitting
    // anything.
    if (notifications == null) {
      notifications = new StatusBarNotification[0];
    }
    return Observable.fromArray(notifications);
  }
}

/*
 * Parcelable creator for NINotification. The untyped Creator methods forward to typed helpers, and
 * the NINotification constructor that takes a Parcel reads every field.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NINotificationCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public NINotification readFromParcel(Parcel parcel) {
    return new NINotification(parcel);
  }

  public NINotification[] createArray(int size) {
    return new NINotification[size];
  }

}

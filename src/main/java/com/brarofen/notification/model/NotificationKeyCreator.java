/*
 * Parcelable creator for NotificationKey. The untyped Creator methods delegate to typed helpers
 * that call the Parcel constructor or allocate a NotificationKey array.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NotificationKeyCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public NotificationKey readFromParcel(Parcel parcel) {
    return new NotificationKey(parcel);
  }

  public NotificationKey[] createArray(int size) {
    return new NotificationKey[size];
  }

}

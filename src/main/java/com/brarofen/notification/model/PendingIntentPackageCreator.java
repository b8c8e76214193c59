/*
 * Unparcels NINotification.PendingIntentPackage. The untyped createFromParcel and newArray
 * delegate to typed helpers that call the nested class's Parcel constructor or allocate an array
 * of that size.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PendingIntentPackageCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public NINotification.PendingIntentPackage readFromParcel(Parcel parcel) {
    return new NINotification.PendingIntentPackage(parcel);
  }

  public NINotification.PendingIntentPackage[] createArray(int size) {
    return new NINotification.PendingIntentPackage[size];
  }

}

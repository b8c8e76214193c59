/*
 * Unparcels NINotification.IntentPackage. The raw Creator methods return Object and delegate to
 * typed helpers, so reading depends entirely on the IntentPackage constructor that takes a Parcel.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

final class IntentPackageCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public NINotification.IntentPackage readFromParcel(Parcel parcel) {
    return new NINotification.IntentPackage(parcel);
  }

  public NINotification.IntentPackage[] createArray(int size) {
    return new NINotification.IntentPackage[size];
  }

}

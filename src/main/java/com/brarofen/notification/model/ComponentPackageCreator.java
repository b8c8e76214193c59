/*
 * Rebuilds NINotification.ComponentPackage objects from a Parcel. The raw Creator methods return
 * Object, so each one forwards to a typed helper that calls the Parcel constructor or allocates
 * the array.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ComponentPackageCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public NINotification.ComponentPackage readFromParcel(Parcel parcel) {
    return new NINotification.ComponentPackage(parcel);
  }

  public NINotification.ComponentPackage[] createArray(int size) {
    return new NINotification.ComponentPackage[size];
  }

}

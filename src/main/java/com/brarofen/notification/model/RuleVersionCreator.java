/*
 * Parcelable creator for RuleVersion. The raw Creator methods delegate to typed helpers that build
 * a RuleVersion from the parcel or allocate an array of that size.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RuleVersionCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public RuleVersion readFromParcel(Parcel parcel) {
    return new RuleVersion(parcel);
  }

  public RuleVersion[] createArray(int size) {
    return new RuleVersion[size];
  }

}

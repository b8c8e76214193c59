/*
 * Parcelable creator for RuleValue. The untyped Creator methods forward to typed helpers that call
 * the Parcel constructor or allocate a RuleValue array.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RuleValueCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public RuleValue readFromParcel(Parcel parcel) {
    return new RuleValue(parcel);
  }

  public RuleValue[] createArray(int size) {
    return new RuleValue[size];
  }

}

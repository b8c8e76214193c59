/*
 * Parcelable creator for RuleApplier. The untyped Creator methods forward to typed helpers that
 * call the Parcel constructor or allocate a RuleApplier array.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RuleApplierCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public RuleApplier readFromParcel(Parcel parcel) {
    return new RuleApplier(parcel);
  }

  public RuleApplier[] createArray(int size) {
    return new RuleApplier[size];
  }

}

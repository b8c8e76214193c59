/*
 * Parcelable creator for RuleApplier.Tag. The raw Creator methods delegate to typed helpers that
 * read a Tag through its Parcel constructor or allocate a Tag array.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RuleApplierTagCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public RuleApplier.Tag readFromParcel(Parcel parcel) {
    return new RuleApplier.Tag(parcel);
  }

  public RuleApplier.Tag[] createArray(int size) {
    return new RuleApplier.Tag[size];
  }

}

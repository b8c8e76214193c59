/*
 * Parcelable creator for RuleNode. createFromParcel hands the parcel to the RuleNode Parcel
 * constructor, and newArray allocates an array of the requested size.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RuleNodeCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public RuleNode readFromParcel(Parcel parcel) {
    return new RuleNode(parcel);
  }

  public RuleNode[] createArray(int size) {
    return new RuleNode[size];
  }

}

/*
 * Parcelable creator for CustomRuleGroup. The untyped Creator methods forward to typed helpers,
 * and all field reading is left to the CustomRuleGroup constructor that takes a Parcel.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CustomRuleGroupCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public CustomRuleGroup readFromParcel(Parcel parcel) {
    return new CustomRuleGroup(parcel);
  }

  public CustomRuleGroup[] createArray(int size) {
    return new CustomRuleGroup[size];
  }

}

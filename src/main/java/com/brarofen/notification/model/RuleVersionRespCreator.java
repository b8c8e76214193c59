/*
 * Parcelable creator for RuleVersionResp. The untyped Creator methods forward to typed helpers,
 * and the RuleVersionResp constructor that takes a Parcel does all of the reading.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RuleVersionRespCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public RuleVersionResp readFromParcel(Parcel parcel) {
    return new RuleVersionResp(parcel);
  }

  public RuleVersionResp[] createArray(int size) {
    return new RuleVersionResp[size];
  }

}

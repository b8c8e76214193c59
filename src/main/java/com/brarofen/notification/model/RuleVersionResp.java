package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The rules server's answer for one package whose rules changed since the version the app sent.
 */
public class RuleVersionResp implements Parcelable {

  public String packageName;

  public RuleVersionResp() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(packageName);
  }

  protected RuleVersionResp(Parcel in) {
    this.packageName = in.readString();
  }

  public static final Creator<RuleVersionResp> CREATOR = new RuleVersionRespCreator();

}

// Stand-in for com.netease.nr.biz.push.newpush.BeanPush, the push message that NetEase News
// puts in its notifications' intents (a class of that app, served by no registry). Only the two
// fields NeteaseNewsParser reads; its parcel form is this stand-in's own, so a real NetEase
// parcel does not unparcel into it.
package com.netease.nr.biz.push.newpush;

import android.os.Parcel;
import android.os.Parcelable;

public class BeanPush implements Parcelable {

  public String pushType;
  public String skipId;

  public BeanPush() {
  }

  protected BeanPush(Parcel in) {
    pushType = in.readString();
    skipId = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(pushType);
    dest.writeString(skipId);
  }

  public static final Creator<BeanPush> CREATOR = new Creator<BeanPush>() {
    @Override
    public BeanPush createFromParcel(Parcel in) {
      return new BeanPush(in);
    }

    @Override
    public BeanPush[] newArray(int size) {
      return new BeanPush[size];
    }
  };
}

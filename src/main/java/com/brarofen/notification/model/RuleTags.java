/*
 * Bundles a rule, its tags and a weight so they can travel in an Android Parcel. The Parcel
 * constructor must read fields in the order writeToParcel writes them: rule, tags, weight.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RuleTags implements Parcelable {

  public static final String TAG_KEY_SPAM = "spam";
  public static final String TAG_KEY_UNKNOWN = "unknown";

  public RuleNode rule;
  public List<Tag> tags;
  public int weight;

  public static final Parcelable.Creator<RuleTags> CREATOR = new RuleTagsCreator();

  public RuleTags() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The nested rule is always written with flags 0, not the flags passed in.
    dest.writeParcelable(this.rule, 0);
    // A null list is written as a marker that createTypedArrayList reads back as null.
    dest.writeTypedList(tags);
    dest.writeInt(this.weight);
  }

  protected RuleTags(Parcel in) {
    // The RuleNode class loader lets readParcelable find that class's CREATOR.
    this.rule = in.readParcelable(RuleNode.class.getClassLoader());
    this.tags = in.createTypedArrayList(Tag.CREATOR);
    this.weight = in.readInt();
  }

  public static class Tag implements Parcelable {

    public String key;
    public String name;
    public boolean contentVisible;

    public static final Parcelable.Creator<Tag> CREATOR = new TagCreator();

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.key);
      dest.writeString(this.name);
      // The flag travels as one byte, 1 or 0, and the reader treats any nonzero byte as true.
      dest.writeByte(contentVisible ? (byte) 1 : (byte) 0);
    }

    public Tag() {
    }

    protected Tag(Parcel in) {
      this.key = in.readString();
      this.name = in.readString();
      this.contentVisible = in.readByte() != 0;
    }

  }
}

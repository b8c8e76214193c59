/*
 * Couples a rule tree with the category, priority and weight it assigns, and parcels them in the
 * order rule, tags, category, priority, weight. The nested Tag carries a key, a name and a
 * content-visibility flag.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RuleApplier implements Parcelable {

  public static final int PRIORITY_NORMAL = 0;
  public static final int PRIORITY_SPAM = 1;
  public static final String TAG_KEY_SPAM = "spam";
  public static final String TAG_KEY_UNKNOWN = "unknown";

  public RuleNode rule;

  /**
   * Deprecated but still written and read, so its slot in the parcel layout must stay.
   */
  @Deprecated
  public List<Tag> tags;

  public NICategory category;

  /**
   * Stored and parcelled as a plain int rather than an enum ordinal.
   */
  public int priority;

  public int weight;

  public RuleApplier() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(rule, flags);
    dest.writeTypedList(tags);
    dest.writeParcelable(category, flags);
    dest.writeInt(priority);
    dest.writeInt(weight);
  }

  /**
   * Nested parcelables are restored with their own class loaders, in write order.
   */
  protected RuleApplier(Parcel in) {
    this.rule = in.readParcelable(RuleNode.class.getClassLoader());
    this.tags = in.createTypedArrayList(Tag.CREATOR);
    this.category = in.readParcelable(NICategory.class.getClassLoader());
    this.priority = in.readInt();
    this.weight = in.readInt();
  }

  public static final Creator<RuleApplier> CREATOR = new RuleApplierCreator();

  public static class Tag implements Parcelable {

    public String key;
    public String name;
    public boolean contentVisible;

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(key);
      dest.writeString(name);
      // The boolean travels as a byte, 1 for true and 0 for false.
      dest.writeByte((byte) (contentVisible ? 1 : 0));
    }

    public Tag() {
    }

    protected Tag(Parcel in) {
      this.key = in.readString();
      this.name = in.readString();
      this.contentVisible = in.readByte() != 0;
    }

    public static final Creator<Tag> CREATOR = new RuleApplierTagCreator();

  }

}

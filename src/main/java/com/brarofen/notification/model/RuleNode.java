/*
 * Forms a boolean expression tree that is evaluated against a JSONPath document: inner nodes
 * combine their children and leaves delegate to a RuleValue. The tree is parcelled recursively,
 * each node writing its type name, value and two children.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RuleNode implements Parcelable {

  public RuleNode left;

  public RuleNode right;

  public Type type;

  public RuleValue value;

  protected RuleNode(Parcel in) {
    // The type travels by name, so an unknown name makes valueOf throw IllegalArgumentException.
    this.type = Type.valueOf(in.readString());
    this.value = in.readParcelable(RuleValue.class.getClassLoader());
    this.left = in.readParcelable(RuleNode.class.getClassLoader());
    this.right = in.readParcelable(RuleNode.class.getClassLoader());
  }

  public static final Creator<RuleNode> CREATOR = new RuleNodeCreator();

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(type.name());
    dest.writeParcelable(value, flags);
    dest.writeParcelable(left, flags);
    dest.writeParcelable(right, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public boolean apply(com.jayway.jsonpath.DocumentContext context) {
    switch (type) {
      case LEAF:
        // A leaf with no value matches every document; AND and OR short-circuit, and NOT reads
        // only the left child.
        return value == null || value.apply(context);
      case AND:
        return left.apply(context) && right.apply(context);
      case OR:
        return left.apply(context) || right.apply(context);
      case NOT:
        return !left.apply(context);
    }
    return false;
  }

  public enum Type {
    AND, OR, NOT, LEAF
  }

}

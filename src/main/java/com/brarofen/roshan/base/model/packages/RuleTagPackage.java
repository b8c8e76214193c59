/*
 * Immutable Wire protocol-buffer message with two optional string fields, key (tag 1) and name
 * (tag 2), which the ProtoField annotations map for serialization. Instances are created only
 * through the nested Builder. You set values with its chained setters, or copy them from an
 * existing message, and build passes the builder to the private constructor, which copies both
 * fields. Equality compares both fields, allowing nulls, and the hash is computed lazily and
 * cached.
 */
package com.brarofen.roshan.base.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

public final class RuleTagPackage extends Message {

  public static final String DEFAULT_KEY = "";
  public static final String DEFAULT_NAME = "";

  @ProtoField(tag = 1, type = STRING)
  public final String key;

  @ProtoField(tag = 2, type = STRING)
  public final String name;

  private RuleTagPackage(Builder builder) {
    super(builder);
    this.key = builder.key;
    this.name = builder.name;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RuleTagPackage)) return false;
    RuleTagPackage o2 = (RuleTagPackage) o;
    return equals(key, o2.key)
        && equals(name, o2.name);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and zero means "not yet computed", so a
    // result of zero is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = key != null ? key.hashCode() : 0;
      // Example: key "a" (hash 97) and a null name give 97*37+0 = 3589.
      result = result * 37 + (name != null ? name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RuleTagPackage> {

    public String key;
    public String name;

    public Builder() {
    }

    public Builder(RuleTagPackage message) {
      super(message);
      // A null message returns early, so the builder starts with both fields null.
      if (message == null) return;
      this.key = message.key;
      this.name = message.name;
    }

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    @Override
    public RuleTagPackage build() {
      return new RuleTagPackage(this);
    }
  }
}

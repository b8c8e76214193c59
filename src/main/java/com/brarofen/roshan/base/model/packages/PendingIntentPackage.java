/*
 * Wire protobuf message carrying pending-intent details as three fields: an intent string, the
 * creator package name and an is-activity flag, set through a chaining Builder.
 */
package com.brarofen.roshan.base.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * PendingIntent information proto buffer.
 */
public final class PendingIntentPackage extends Message {

  /**
   * Defaults are not applied here; fields left unset on the builder are null in the built message.
   */
  public static final String DEFAULT_CREATOR_PACKAGE = "";
  public static final String DEFAULT_INTENT          = "";
  public static final Boolean DEFAULT_IS_ACTIVITY = false;

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String intent;

  /**
   * Tag numbers 1 to 3 are the wire identities of these fields and must not be renumbered.
   */
  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String creator_package;

  @ProtoField(tag = 3, type = Datatype.BOOL)
  public final Boolean is_activity;

  private PendingIntentPackage(Builder builder) {
    super(builder);
    this.intent = builder.intent;
    this.creator_package = builder.creator_package;
    this.is_activity = builder.is_activity;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PendingIntentPackage)) return false;
    PendingIntentPackage o2 = (PendingIntentPackage) o;
    return equals(intent, o2.intent)
        && equals(creator_package, o2.creator_package)
        && equals(is_activity, o2.is_activity);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Computes (intent*37 + creator_package)*37 + is_activity with nulls counted as 0; with only
      // is_activity TRUE this is Boolean.TRUE's 1231, while an all-null message gives 0, which is
      // never cached and is recomputed on each call.
      result = ((intent != null ? intent.hashCode() : 0) * 37 + (creator_package != null ? creator_package.hashCode() : 0)) * 37 + (is_activity != null ? is_activity.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PendingIntentPackage> {

    public String intent;
    public String creator_package;
    public Boolean is_activity;

    public Builder() {
    }

    /**
     * Copies the three values from an existing message; a null message leaves the builder empty.
     */
    public Builder(PendingIntentPackage message) {
      super(message);
      if (message == null) return;
      this.intent = message.intent;
      this.creator_package = message.creator_package;
      this.is_activity = message.is_activity;
    }

    public Builder intent(String intent) {
      this.intent = intent;
      return this;
    }

    public Builder creator_package(String creator_package) {
      this.creator_package = creator_package;
      return this;
    }

    public Builder is_activity(Boolean is_activity) {
      this.is_activity = is_activity;
      return this;
    }

    @Override
    public PendingIntentPackage build() {
      return new PendingIntentPackage(this);
    }
  }
}

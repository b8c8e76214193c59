/*
 * Wire protobuf message for a notification action, holding a title string and a nested
 * PendingIntentPackage; instances are made only through the Builder, which can also start from an
 * existing message.
 */
package com.brarofen.roshan.base.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ActionPackage extends Message {

  public static final String DEFAULT_TITLE = "";

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String title;

  @ProtoField(tag = 2)
  public final PendingIntentPackage intent;

  private ActionPackage(Builder builder) {
    super(builder);
    this.title = builder.title;
    this.intent = builder.intent;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ActionPackage)) return false;
    ActionPackage o2 = (ActionPackage) o;
    return equals(title, o2.title)
        && equals(intent, o2.intent);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; if
    // title and intent are both null the result is 0, so it is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = (title != null ? title.hashCode() : 0) * 37 + (intent != null ? intent.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ActionPackage> {

    public String title;
    public PendingIntentPackage intent;

    public Builder() {
    }

    public Builder(ActionPackage message) {
      super(message);
      // A null message leaves an empty builder.
      if (message == null) return;
      this.title = message.title;
      this.intent = message.intent;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder intent(PendingIntentPackage intent) {
      this.intent = intent;
      return this;
    }

    @Override
    public ActionPackage build() {
      return new ActionPackage(this);
    }
  }
}

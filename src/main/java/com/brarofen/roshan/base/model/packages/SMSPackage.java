/*
 * Immutable Wire protocol-buffer message with three optional fields: content (tag 1) and number
 * (tag 2) as strings, and received_time (tag 3) as a 64-bit integer. The nested Builder collects
 * values through chained setters or by copying an existing message. Its build method hands the
 * builder to the private constructor, which copies each field. equals compares all three fields
 * null-safely, and hashCode folds them with multiplier 37 and caches the result.
 */
package com.brarofen.roshan.base.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

public final class SMSPackage extends Message {

  public static final String DEFAULT_CONTENT = "";
  public static final String DEFAULT_NUMBER = "";
  public static final Long DEFAULT_RECEIVED_TIME = 0L;

  @ProtoField(tag = 1, type = STRING)
  public final String content;

  @ProtoField(tag = 2, type = STRING)
  public final String number;

  @ProtoField(tag = 3, type = INT64)
  public final Long received_time;

  private SMSPackage(Builder builder) {
    super(builder);
    this.content = builder.content;
    this.number = builder.number;
    this.received_time = builder.received_time;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SMSPackage)) return false;
    SMSPackage o2 = (SMSPackage) o;
    return equals(content, o2.content)
        && equals(number, o2.number)
        && equals(received_time, o2.received_time);
  }

  @Override
  public int hashCode() {
    // The result is kept in the inherited hashCode field, and zero means "not computed". A zero
    // result, for example when every field is null, is therefore recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      // Example: null content and number with received_time 5 give 0, then 0*37+0 = 0, then 0*37+5
      // = 5.
      result = content != null ? content.hashCode() : 0;
      result = result * 37 + (number != null ? number.hashCode() : 0);
      result = result * 37 + (received_time != null ? received_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SMSPackage> {

    public String content;
    public String number;
    public Long received_time;

    public Builder() {
    }

    public Builder(SMSPackage message) {
      super(message);
      // A null message returns before copying, so all three fields stay null.
      if (message == null) return;
      this.content = message.content;
      this.number = message.number;
      this.received_time = message.received_time;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder number(String number) {
      this.number = number;
      return this;
    }

    public Builder received_time(Long received_time) {
      this.received_time = received_time;
      return this;
    }

    @Override
    public SMSPackage build() {
      return new SMSPackage(this);
    }
  }
}

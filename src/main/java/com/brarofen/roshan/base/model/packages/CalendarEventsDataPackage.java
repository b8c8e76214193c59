/*
 * Wire protobuf message wrapping a repeated list of CalendarEventDataPackage entries, built
 * through its Builder.
 */
package com.brarofen.roshan.base.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CalendarEventsDataPackage extends Message {

  public static final List<CalendarEventDataPackage> DEFAULT_EVENTS = Collections.emptyList();

  @ProtoField(tag = 1, label = Message.Label.REPEATED)
  public final List<CalendarEventDataPackage> events;

  private CalendarEventsDataPackage(Builder builder) {
    super(builder);
    // The builder's list is passed through Wire's immutableCopyOf instead of being stored by
    // reference.
    this.events = immutableCopyOf(builder.events);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CalendarEventsDataPackage)) return false;
    CalendarEventsDataPackage o2 = (CalendarEventsDataPackage) o;
    return equals(events, o2.events);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // A null list hashes to 1, the same value List.hashCode gives an empty list, so null and
      // empty agree; that nonzero value is cached.
      result = events != null ? events.hashCode() : 1;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<CalendarEventsDataPackage> {

    public List<CalendarEventDataPackage> events;

    public Builder() {
    }

    public Builder(CalendarEventsDataPackage message) {
      super(message);
      if (message == null) return;
      this.events = copyOf(message.events);
    }

    public Builder events(List<CalendarEventDataPackage> events) {
      // checkForNulls rejects a list containing null elements before it is kept.
      this.events = checkForNulls(events);
      return this;
    }

    @Override
    public CalendarEventsDataPackage build() {
      return new CalendarEventsDataPackage(this);
    }
  }
}

/*
 * Wire protobuf message describing one calendar event: text fields, all-day and guest flags, start
 * and end times, alarm and repeat flags, and the user's own attendee status. Values are set on the
 * mutable Builder, either from scratch or copied from an existing message, and build() freezes
 * them into final fields. equals and hashCode compare and hash all eleven fields, with the hash
 * cached after the first nonzero result.
 */
package com.brarofen.roshan.base.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

public final class CalendarEventDataPackage extends Message {

  /**
   * These DEFAULT_ constants are not applied anywhere here; a field never set on the builder stays
   * null in the built message.
   */
  public static final String DEFAULT_TITLE       = "";
  public static final String DEFAULT_LOCATION    = "";
  public static final String DEFAULT_DESCRIPTION = "";
  public static final Boolean DEFAULT_ALLDAY = false;
  public static final String DEFAULT_ORGANIZER = "";
  public static final Boolean DEFAULT_GUESTSCANMODIFY = false;
  public static final Long DEFAULT_STARTMILLIS = 0L;
  public static final Long DEFAULT_ENDMILLIS = 0L;
  public static final Boolean DEFAULT_HASALARM = false;
  public static final Boolean DEFAULT_ISREPEATING = false;
  public static final AttendeeStatus DEFAULT_SELFATTENDEESTATUS = AttendeeStatus.ATTENDEE_STATUS_NONE;

  /**
   * Each constant carries its protobuf wire number through getValue, which Wire uses when
   * encoding, so the numbers must stay stable even if constants are reordered.
   */
  public enum AttendeeStatus implements ProtoEnum {
    /* 0 */ ATTENDEE_STATUS_NONE(0),
    /* 1 */ ATTENDEE_STATUS_ACCEPTED(1),
    /* 2 */ ATTENDEE_STATUS_DECLINED(2),
    /* 3 */ ATTENDEE_STATUS_INVITED(3),
    /* 4 */ ATTENDEE_STATUS_TENTATIVE(4);

    private final int value;

    private AttendeeStatus(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Tag numbers identify fields on the wire; changing or reusing one makes previously encoded
   * events decode into the wrong field.
   */
  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String title;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String location;

  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String description;

  @ProtoField(tag = 4, type = Datatype.BOOL)
  public final Boolean allDay;

  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String organizer;

  @ProtoField(tag = 6, type = Datatype.BOOL)
  public final Boolean guestsCanModify;

  /**
   * startMillis and endMillis are boxed INT64 values, and no ordering between them is enforced
   * here.
   */
  @ProtoField(tag = 7, type = Datatype.INT64)
  public final Long startMillis;

  @ProtoField(tag = 8, type = Datatype.INT64)
  public final Long endMillis;

  @ProtoField(tag = 9, type = Datatype.BOOL)
  public final Boolean hasAlarm;

  @ProtoField(tag = 10, type = Datatype.BOOL)
  public final Boolean isRepeating;

  @ProtoField(tag = 11, type = Datatype.ENUM)
  public final AttendeeStatus selfAttendeeStatus;

  /**
   * Copies each builder field as-is with no validation; every field type here is immutable, so the
   * message cannot be changed through the builder afterwards.
   */
  private CalendarEventDataPackage(Builder builder) {
    super(builder);
    this.title = builder.title;
    this.location = builder.location;
    this.description = builder.description;
    this.allDay = builder.allDay;
    this.organizer = builder.organizer;
    this.guestsCanModify = builder.guestsCanModify;
    this.startMillis = builder.startMillis;
    this.endMillis = builder.endMillis;
    this.hasAlarm = builder.hasAlarm;
    this.isRepeating = builder.isRepeating;
    this.selfAttendeeStatus = builder.selfAttendeeStatus;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CalendarEventDataPackage)) return false;
    CalendarEventDataPackage o2 = (CalendarEventDataPackage) o;
    // Uses Message's null-safe equals helper field by field, so two messages that leave the same
    // field null compare equal; the first mismatch stops the chain.
    return equals(title, o2.title)
        && equals(location, o2.location)
        && equals(description, o2.description)
        && equals(allDay, o2.allDay)
        && equals(organizer, o2.organizer)
        && equals(guestsCanModify, o2.guestsCanModify)
        && equals(startMillis, o2.startMillis)
        && equals(endMillis, o2.endMillis)
        && equals(hasAlarm, o2.hasAlarm)
        && equals(isRepeating, o2.isRepeating)
        && equals(selfAttendeeStatus, o2.selfAttendeeStatus);
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order with multiplier 37, counting a null field as 0; with
    // only allDay set to TRUE the result is 1231 multiplied by 37 seven times, wrapping on int
    // overflow. A result of 0 is never cached and is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = title != null ? title.hashCode() : 0;
      result = result * 37 + (location != null ? location.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (allDay != null ? allDay.hashCode() : 0);
      result = result * 37 + (organizer != null ? organizer.hashCode() : 0);
      result = result * 37 + (guestsCanModify != null ? guestsCanModify.hashCode() : 0);
      result = result * 37 + (startMillis != null ? startMillis.hashCode() : 0);
      result = result * 37 + (endMillis != null ? endMillis.hashCode() : 0);
      result = result * 37 + (hasAlarm != null ? hasAlarm.hashCode() : 0);
      result = result * 37 + (isRepeating != null ? isRepeating.hashCode() : 0);
      result = result * 37 + (selfAttendeeStatus != null ? selfAttendeeStatus.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Builder fields are public and each setter returns this for chaining; one builder may build
   * several messages.
   */
  public static final class Builder extends Message.Builder<CalendarEventDataPackage> {

    public String title;
    public String location;
    public String description;
    public Boolean allDay;
    public String organizer;
    public Boolean guestsCanModify;
    public Long startMillis;
    public Long endMillis;
    public Boolean hasAlarm;
    public Boolean isRepeating;
    public AttendeeStatus selfAttendeeStatus;

    public Builder() {
    }

    /**
     * Starts from an existing message's values, or stays empty when given null.
     */
    public Builder(CalendarEventDataPackage message) {
      super(message);
      if (message == null) return;
      this.title = message.title;
      this.location = message.location;
      this.description = message.description;
      this.allDay = message.allDay;
      this.organizer = message.organizer;
      this.guestsCanModify = message.guestsCanModify;
      this.startMillis = message.startMillis;
      this.endMillis = message.endMillis;
      this.hasAlarm = message.hasAlarm;
      this.isRepeating = message.isRepeating;
      this.selfAttendeeStatus = message.selfAttendeeStatus;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder location(String location) {
      this.location = location;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder allDay(Boolean allDay) {
      this.allDay = allDay;
      return this;
    }

    public Builder organizer(String organizer) {
      this.organizer = organizer;
      return this;
    }

    /**
     * Setters from here on take boxed values, so passing null clears a field back to unset.
     */
    public Builder guestsCanModify(Boolean guestsCanModify){
      this.guestsCanModify = guestsCanModify;
      return this;
    }

    public Builder startMillis(Long startMillis){
      this.startMillis = startMillis;
      return this;
    }

    public Builder endMillis(Long endMillis){
      this.endMillis = endMillis;
      return this;
    }

    public Builder hasAlarm(Boolean hasAlarm){
      this.hasAlarm = hasAlarm;
      return this;
    }

    public Builder isRepeating(Boolean isRepeating){
      this.isRepeating = isRepeating;
      return this;
    }

    public Builder selfAttendeeStatus(AttendeeStatus selfAttendeeStatus){
      this.selfAttendeeStatus = selfAttendeeStatus;
      return this;
    }

    /**
     * Each call makes a new message from the current field values; no field is required.
     */
    @Override
    public CalendarEventDataPackage build() {
      return new CalendarEventDataPackage(this);
    }
  }
}

/*
 * Wire protobuf message describing one captured notification: title, content lines, subtext, time,
 * source package, tag, ongoing flag, actions, rule tag, a content PendingIntentPackage and a Type.
 * Values are gathered on the mutable Builder, then build() copies them into final fields, with the
 * two repeated fields copied into lists the message holds itself. Nested ActionPackage,
 * PendingIntentPackage and RuleTagPackage messages take part in equals and hashCode through their
 * own implementations.
 */
package com.brarofen.roshan.base.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Notification information proto buffer.
 */
public final class NotificationDataPackage extends Message {

  /**
   * None of these defaults are applied by the constructor or builder; unset scalar and message
   * fields stay null after build.
   */
  public static final String DEFAULT_PACKAGENAME = "";
  public static final String DEFAULT_SUBTEXT     = "";
  public static final String DEFAULT_TAG         = "";
  public static final String DEFAULT_TITLE       = "";
  public static final List<String> DEFAULT_CONTENTLINES = Collections.emptyList();
  public static final Long DEFAULT_TIME = 0L;
  public static final Boolean DEFAULT_ONGOING = false;
  public static final List<ActionPackage> DEFAULT_ACTIONS = Collections.emptyList();
  public static final Type DEFAULT_TYPE = Type.NONE;

  /**
   * The type of the notification.
   */
  public enum Type implements ProtoEnum {

    /**
     * Default type.
     */
    NONE(0),

    /**
     * Spam notification.
     */
    SPAM(1),

    /**
     * Important notification.
     */
    IMPORTANT(2);

    /**
     * Wire number returned by getValue and used when encoding; keep NONE, SPAM and IMPORTANT at 0,
     * 1 and 2 for data already encoded.
     */
    private final int value;

    private Type(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * The title of the notification.
   */
  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String title;

  /**
   * The content lines of the notification.
   */
  @ProtoField(tag = 2, label = Message.Label.REPEATED, type = Datatype.STRING)
  public final List<String> contentLines;

  /**
   * The sub text of the notification.
   */
  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String subText;

  /**
   * The time of the notification.
   */
  @ProtoField(tag = 4, type = Datatype.INT64)
  public final Long time;

  /**
   * The package name of the app which sends the notification.
   */
  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String packageName;

  /**
   * The content intent information.
   */
  @ProtoField(tag = 6)
  public final PendingIntentPackage content_intent;

  /**
   * The tag of the notification.
   */
  @ProtoField(tag = 7, type = Datatype.STRING)
  public final String tag;

  /**
   * Whether the notification is ongoing.
   */
  @ProtoField(tag = 8, type = Datatype.BOOL)
  public final Boolean ongoing;

  /**
   * Action list.
   */
  @ProtoField(tag = 9, label = Message.Label.REPEATED)
  public final List<ActionPackage> actions;

  /**
   * The rule tag of the notification.
   */
  @ProtoField(tag = 10)
  public final RuleTagPackage ruleTag;

  /**
   * The type of the notification.
   */
  @ProtoField(tag = 11, type = Datatype.ENUM)
  public final Type type;

  /**
   * Scalars and nested messages are copied by reference; the two lists go through immutableCopyOf,
   * so the message does not share the builder's list objects.
   */
  private NotificationDataPackage(Builder builder) {
    super(builder);
    this.title = builder.title;
    this.contentLines = immutableCopyOf(builder.contentLines);
    this.subText = builder.subText;
    this.time = builder.time;
    this.packageName = builder.packageName;
    this.content_intent = builder.content_intent;
    this.tag = builder.tag;
    this.ongoing = builder.ongoing;
    this.actions = immutableCopyOf(builder.actions);
    this.ruleTag = builder.ruleTag;
    this.type = builder.type;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof NotificationDataPackage)) return false;
    NotificationDataPackage o2 = (NotificationDataPackage) o;
    // Compares all eleven fields with Message's null-safe helper; lists compare element by
    // element, so nested ActionPackage equals decides whether actions match.
    return equals(title, o2.title)
        && equals(contentLines, o2.contentLines)
        && equals(subText, o2.subText)
        && equals(time, o2.time)
        && equals(packageName, o2.packageName)
        && equals(content_intent, o2.content_intent)
        && equals(tag, o2.tag)
        && equals(ongoing, o2.ongoing)
        && equals(actions, o2.actions)
        && equals(ruleTag, o2.ruleTag)
        && equals(type, o2.type);
  }

  @Override
  public int hashCode() {
    // Same 37-multiplier fold as the other packages, but the list fields count as 1 when null,
    // matching an empty list's hash, so null and empty lists contribute alike. With every field
    // null the fold gives 37^9 + 37^2, which wraps to 324,386,782, so even an empty message caches
    // its hash.
    int result = hashCode;
    if (result == 0) {
      result = title != null ? title.hashCode() : 0;
      result = result * 37 + (contentLines != null ? contentLines.hashCode() : 1);
      result = result * 37 + (subText != null ? subText.hashCode() : 0);
      result = result * 37 + (time != null ? time.hashCode() : 0);
      result = result * 37 + (packageName != null ? packageName.hashCode() : 0);
      result = result * 37 + (content_intent != null ? content_intent.hashCode() : 0);
      result = result * 37 + (tag != null ? tag.hashCode() : 0);
      result = result * 37 + (ongoing != null ? ongoing.hashCode() : 0);
      result = result * 37 + (actions != null ? actions.hashCode() : 1);
      result = result * 37 + (ruleTag != null ? ruleTag.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Public mutable fields plus chaining setters; the list setters pass through checkForNulls,
   * which rejects null elements.
   */
  public static final class Builder extends Message.Builder<NotificationDataPackage> {

    public String title;
    public List<String> contentLines;
    public String subText;
    public Long time;
    public String packageName;
    public PendingIntentPackage content_intent;
    public String tag;
    public Boolean ongoing;
    public List<ActionPackage> actions;
    public RuleTagPackage ruleTag;
    public Type type;

    public Builder() {
    }

    /**
     * Lists are taken with copyOf, so the builder holds its own lists and edits to them do not
     * reach the source message; a null message leaves the builder empty.
     */
    public Builder(NotificationDataPackage message) {
      super(message);
      if (message == null) return;
      this.title = message.title;
      this.contentLines = copyOf(message.contentLines);
      this.subText = message.subText;
      this.time = message.time;
      this.packageName = message.packageName;
      this.content_intent = message.content_intent;
      this.tag = message.tag;
      this.ongoing = message.ongoing;
      this.actions = copyOf(message.actions);
      this.ruleTag = message.ruleTag;
      this.type = message.type;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    /**
     * Null elements in contentLines are rejected here, at set time, rather than at build.
     */
    public Builder contentLines(List<String> contentLines) {
      this.contentLines = checkForNulls(contentLines);
      return this;
    }

    public Builder subText(String subText) {
      this.subText = subText;
      return this;
    }

    public Builder time(Long time) {
      this.time = time;
      return this;
    }

    public Builder packageName(String packageName) {
      this.packageName = packageName;
      return this;
    }

    /**
     * Nested content intent; its equals and hashCode feed into this message's.
     */
    public Builder content_intent(PendingIntentPackage content_intent) {
      this.content_intent = content_intent;
      return this;
    }

    public Builder tag(String tag) {
      this.tag = tag;
      return this;
    }

    public Builder ongoing(Boolean ongoing) {
      this.ongoing = ongoing;
      return this;
    }

    /**
     * Actions are compared and hashed element by element through ActionPackage, so their order
     * matters for equality.
     */
    public Builder actions(List<ActionPackage> actions) {
      this.actions = checkForNulls(actions);
      return this;
    }

    /**
     * Nested rule tag message; null leaves it unset.
     */
    public Builder ruleTag(RuleTagPackage ruleTag) {
      this.ruleTag = ruleTag;
      return this;
    }

    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    /**
     * Each call yields a fresh message; the builder stays usable and unchanged afterwards.
     */
    @Override
    public NotificationDataPackage build() {
      return new NotificationDataPackage(this);
    }
  }
}

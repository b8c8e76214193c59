/*
 * Tests one field of a JSONPath document: the field is read at "$." plus its path, and a primitive
 * value is matched by regex, else by keyword, else accepted outright. Objects and JSON null do not
 * match, and missing paths or other failures end as no match.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jayway.jsonpath.PathNotFoundException;
import com.brarofen.base.log.Log;

import java.util.regex.Pattern;

public class RuleValue implements Parcelable {

  public String field;

  public String regex;

  public String keyword;

  private transient Pattern pattern;

  public boolean apply(com.jayway.jsonpath.DocumentContext context) {
    try {
      // Rewrites the stored field once, e.g. "intent.action" becomes
      // "contentIntent.intent.action"; later calls no longer see the "intent." prefix.
      if (field.startsWith("intent.")) {
        field = "contentIntent." + field;
      }
      Object value = context.read("$." + field);
      if (value != null) {
        return applyValue(value);
      }
    } catch (PathNotFoundException e) {
    } catch (Exception e) {
      // A missing path returns false silently; other failures are printed and also return false.
      e.printStackTrace();
    }
    return false;
  }

  private boolean applyValue(Object value) {
    // Only com.google.gson.JsonElement values are matched; anything else is logged and fails.
    if (!(value instanceof com.google.gson.JsonElement)) {
      Log.e("RuleValue", "value not JsonElement!");
      return false;
    }

    if (value instanceof com.google.gson.JsonPrimitive) {
      return applyString(((com.google.gson.JsonPrimitive) value).getAsString());
    } else if (value instanceof com.google.gson.JsonArray) {
      // an array matches when any of its elements matches
      for (com.google.gson.JsonElement jo : (com.google.gson.JsonArray) value) {
        if (applyValue(jo)) {
          return true;
        }
      }
      return false;
    }
    return false;
  }

  private boolean applyString(String value) {
    boolean result;
    // Regex takes precedence over keyword; the pattern is compiled on first use and cached, and
    // find matches anywhere in the value rather than the whole string.
    if (!TextUtils.isEmpty(regex)) {
      if (pattern == null) {
        pattern = Pattern.compile(regex);
      }
      result = pattern.matcher(value).find();
    } else if (!TextUtils.isEmpty(keyword)) {
      result = value.contains(keyword);
    } else {
      result = true;
    }
    return result;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(field);
    dest.writeString(regex);
    dest.writeString(keyword);
    // The cached pattern is written too, so it is null in the parcel until first compiled.
    dest.writeSerializable(pattern);
  }

  public RuleValue() {
  }

  protected RuleValue(Parcel in) {
    this.field = in.readString();
    this.regex = in.readString();
    this.keyword = in.readString();
    this.pattern = (Pattern) in.readSerializable();
  }

  public static final Creator<RuleValue> CREATOR = new RuleValueCreator();

}

/*
 * Turns epoch-millisecond timestamps into short relative labels for notification items, with day
 * boundaries taken from a fixed GMT+8 offset. toDayNumber maps an instant to a whole-day index and
 * isSameDay compares two such indexes. formatRelativeTime uses both to choose between minutes,
 * hours, yesterday, month-day and month-year forms, reading its strings from the application
 * context.
 */
package com.brarofen.notification.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatUtils {

  /**
   * Day boundaries follow this zone, not the device zone, while the month, day and year shown in
   * labels come from a default-zone Calendar.
   */
  public static final TimeZone gmt8TimeZone;
  static {
    gmt8TimeZone = TimeZone.getTimeZone("GMT+8:00");
  }

  public static boolean isSameDay(long uT1, long uT2) {
    return (toDayNumber(uT1) == toDayNumber(uT2));
  }

  public static String formatRelativeTime(long time) {
    Context context = NIApp.getAppContext();
    long now = System.currentTimeMillis();
    long diff = now - time;
    //for the language such as "zh-CN" split into "zh"
    Calendar calendar = Calendar.getInstance();
    Date date = new Date(time);
    calendar.setTime(date);
    String timeInNotificationItem;
    String languageType = Locale.getDefault().getLanguage();
    if (isSameDay(now, time)) {
      if (diff < DateUtils.MINUTE_IN_MILLIS * 10) {
        timeInNotificationItem = context.getString(R.string.ni_time_just_now);
      } else if (diff < DateUtils.HOUR_IN_MILLIS) {
        timeInNotificationItem = context.getString(R.string.ni_time_minutes_ago,
            diff / DateUtils.MINUTE_IN_MILLIS);
      } else if (diff < DateUtils.DAY_IN_MILLIS) {
        timeInNotificationItem = context.getString(R.string.ni_time_hours_ago,
            diff / DateUtils.HOUR_IN_MILLIS);
      } else {
        timeInNotificationItem = "";
      }
    } else if (toDayNumber(now) - toDayNumber(time) == 1) {
      timeInNotificationItem = context.getString(R.string.ni_time_last_day);
    } else if (diff < DateUtils.DAY_IN_MILLIS * 365) {
      if(languageType.equals(Locale.CHINESE.getLanguage())) {
        timeInNotificationItem = context.getString(R.string.ni_time_month_day,
            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
      } else {
        timeInNotificationItem = String.format(Locale.getDefault(), "%tb %te", date, date);
      }
    } else { // 365 days or more ago
      if(languageType.equals(Locale.CHINESE.getLanguage())) {
        timeInNotificationItem = context.getString(R.string.ni_time_year_month,
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
      } else {
        timeInNotificationItem = String.format(Locale.getDefault(), "%tb %tY", date, date);
      }
    }
    return timeInNotificationItem;
  }

  /**
   * Shifts the instant by the zone offset and then divides by one day; for example 57,600,000 plus
   * 28,800,000 equals 86,400,000, giving day 1.
   */
  public static long toDayNumber(long timeInMillis) {
    return (timeInMillis + gmt8TimeZone.getOffset(timeInMillis)) / DateUtils.DAY_IN_MILLIS;
  }
}

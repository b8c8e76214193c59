/*
 * Builds a notification title: the app's label in bold, then two spaces and the notification's
 * title or content.
 */
package com.brarofen.notification.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.AppLoader;
import com.brarofen.notification.model.NINotification;

public class NotificationTitleFormatter {

  public static CharSequence buildTitle(NINotification ni){
    String packageName = ni.packageName;
    // With no app info or an empty label, the method returns null instead of a title.
    AppLoader.AppInfo appInfo = NIApp.getAppState().getService(AppLoader.class).getAppInfo(packageName);
    CharSequence appTitle = (appInfo != null) ? appInfo.title : null;
    CharSequence niTitle = null;
    if (!TextUtils.isEmpty(appTitle)) {
      // A title equal to the label falls back to the content: label "Mail", title "Mail", content
      // "2 new" gives "Mail  2 new".
      if (!TextUtils.isEmpty(ni.title) && !TextUtils.equals(ni.title, appTitle)) {
        niTitle = ni.title;
      } else {
        niTitle = ni.content;
      }
      return joinBoldTitle(appTitle, niTitle);
    }
    return null;
  }

  private static CharSequence joinBoldTitle(CharSequence appTitle, CharSequence niTitle) {
    SpannableString text;
    if (TextUtils.isEmpty(niTitle)) {
      text = new SpannableString(appTitle);
    } else {
      text = new SpannableString(new StringBuilder().append(appTitle).append("  ").append(niTitle).toString());
    }
    // Bold spans exactly the label's characters, which is why the label is always placed first.
    text.setSpan(new StyleSpan(Typeface.BOLD), 0, appTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    return text;
  }
}

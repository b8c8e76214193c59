/*
 * Turns a posted status-bar notification into an NINotification record holding its title, body
 * text, readable lines, ids, timestamp, content intent and clickable actions. convert inflates the
 * notification's RemoteViews once. It passes that view tree to both line collection and action
 * collection, so both read the same widgets. Pending intents are unpacked into plain fields
 * through JavaCalls lookups by name; failures are printed and skipped, so a partly filled record
 * is still returned. Text comes first from the API 19 extras, then from the ticker text or the
 * inflated views.
 */
package com.brarofen.notification.model.converter;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.brarofen.base.reflect.JavaCalls;
import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NINotification.Action;
import com.brarofen.notification.model.NINotification.ComponentPackage;
import com.brarofen.notification.model.NINotification.IntentPackage;
import com.brarofen.notification.model.NINotification.PendingIntentPackage;
import com.brarofen.notification.util.IntentUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StatusBarNotificationConverter implements Converter2<StatusBarNotification, NINotification> {

  @Override
  public NINotification convert(StatusBarNotification sbNotification) {
    Notification notification = sbNotification.getNotification();
    // Null when there is no contentView or applying it throws; later steps then skip view-based
    // lines and getActions returns null.
    View contentView = inflateContentView(notification);

    NINotification niNotification = new NINotification();
    niNotification.packageName = sbNotification.getPackageName();
    niNotification.title = getTitle(notification);
    niNotification.content = getContent(notification);
    niNotification.contentLines = collectContentLines(notification, contentView);

    niNotification.contentIntent = toPendingIntentPackage(notification.contentIntent);

    niNotification.notificationId = sbNotification.getId();
    niNotification.notificationTag = sbNotification.getTag();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
      // The key is only read on API 20 and above; on older devices notificationKey keeps its
      // default.
      niNotification.notificationKey = sbNotification.getKey();
    }
    niNotification.ongoing = sbNotification.isOngoing();

    niNotification.when = notification.when;
    long now = System.currentTimeMillis();
    // A future or non-positive timestamp is replaced by the current time, e.g. when 0 becomes now,
    // so the stored time is never zero, negative or later than conversion time.
    if (niNotification.when > now || niNotification.when <= 0) {
      niNotification.when = now;
    }
    niNotification.number = notification.number;

    // Both forms are needed: the RemoteViews supplies the click targets, the inflated tree
    // supplies the label text.
    niNotification.actions = getActions(notification.contentView, contentView);

    // Stores the live PendingIntent alongside the unpacked copy held in contentIntent.
    niNotification.contentPendingIntent = notification.contentIntent;

    return niNotification;
  }

  private static String getTitle(Notification notification) {
    // Extras are only read from API 19 on; below that no title is found and null is returned.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
      return title != null ? title.toString() : null;
    }
    return null;
  }

  private static String getContent(Notification notification) {
    CharSequence content = null;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && notification.extras != null) {
      content = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    // Falls back to the ticker text when the extras hold no text or an empty one, or on devices
    // before API 19.
    if (TextUtils.isEmpty(content)) {
      content = notification.tickerText;
    }

    return content != null ? content.toString() : null;
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  private static String[] getTextLines(Notification notification) {
    if (notification.extras != null) {
      CharSequence[] lines = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
      if (lines != null && lines.length > 0) {
        String[] array = new String[lines.length];
        for (int i = 0; i < lines.length; i++) {
          CharSequence line = lines[i];
          if (line != null) {
            array[i] = line.toString();
          }
        }
        return array;
      }
    }
    return null;
  }

  private static View inflateContentView(Notification notification) {
    // RemoteViews.apply builds real views on this thread, and Android view code can create
    // Handlers that need a Looper, so one is prepared if the thread has none.
    if (Looper.myLooper() == null) {
      Looper.prepare();
    }
    Context context = NIApp.getAppContext();
    RemoteViews contentView = notification.contentView;
    if (contentView != null) {
      try {
        // A null parent inflates the layout unattached; any failure is printed and treated as no
        // view.
        return contentView.apply(context, null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return null;
  }

  /**
   * Gathers body text, text lines and view texts into a HashSet, so duplicates collapse and the
   * returned order is not kept. The title is taken out of the view texts so it is not repeated as
   * a line; List.remove drops only its first occurrence.
   */
  private static List<String> collectContentLines(Notification notification, View contentView) {
    Set<String> lines = new HashSet<String>();
    String content = getContent(notification);
    String[] textLines = getTextLines(notification);
    if (!TextUtils.isEmpty(content)) {
      lines.add(content);
    }
    if (textLines != null) {
      lines.addAll(Arrays.asList(textLines));
    }
    if (contentView != null) {
      List<String> views = collectViewTexts(contentView);

      String title = getTitle(notification);
      if (!TextUtils.isEmpty(title) && !views.isEmpty()) {
        views.remove(title);
      }

      lines.addAll(views);
    }

    return new ArrayList<String>(lines);
  }

  /**
   * Walks the view tree depth first and returns the trimmed, non-empty text of each TextView in
   * child order; views that are neither TextView nor ViewGroup add nothing.
   */
  private static List<String> collectViewTexts(View view) {
    List<String> lines = new ArrayList<String>();

    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (!TextUtils.isEmpty(text)) {
        String line = text.toString().trim();
        if (!line.isEmpty()) {
          lines.add(line);
        }
      }
    } else if (view instanceof ViewGroup) {
      ViewGroup vg = (ViewGroup) view;
      for (int i = 0; i < vg.getChildCount(); i++) {
        lines.addAll(collectViewTexts(vg.getChildAt(i)));
      }
    }

    return lines;
  }

  private static PendingIntentPackage toPendingIntentPackage(PendingIntent pendingIntent) {
    // Returns null for no intent; otherwise a package is returned even when every lookup below
    // fails.
    if (pendingIntent == null) {
      return null;
    }
    PendingIntentPackage result = new PendingIntentPackage();

    try {
      // A failure here, including a null intent that makes toIntentPackage throw, is printed and
      // leaves intent, intentUri and originalIntent unset.
      Intent intent = (Intent) JavaCalls.callMethod(pendingIntent, "getIntent");
      result.intent = toIntentPackage(intent);
      result.intentUri = IntentUtils.toUri(intent, 0);
      result.originalIntent = intent;
    } catch (Exception e) {
      e.printStackTrace();
    }

    Boolean isActivity = null;
    try {
      isActivity = (Boolean) JavaCalls.callMethodOrThrow(pendingIntent, "isActivity");
    } catch (Exception ignored) {
    }
    // isActivity keeps its default unless the call returned a Boolean.
    if (isActivity != null) {
      result.isActivity = isActivity;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      // getCreatorPackage exists only from API 17; on earlier devices creatorPackage stays unset.
      result.creatorPackage = pendingIntent.getCreatorPackage();
    }
    return result;
  }

  /**
   * Copies the intent into string fields; extras values become their toString form, and null
   * values stay null in the map.
   */
  private static IntentPackage toIntentPackage(Intent intent) {
    IntentPackage result = new IntentPackage();

    result.action = intent.getAction();
    result.data = intent.getDataString();
    result.packageName = intent.getPackage();
    ComponentName componentName = intent.getComponent();
    if (componentName != null) {
      result.component = new ComponentPackage();
      result.component.packageName = componentName.getPackageName();
      result.component.className = componentName.getClassName();
    }
    result.type = intent.getType();
    if (intent.getCategories() != null) {
      result.categories = new ArrayList<String>(intent.getCategories());
    }
    if (intent.getExtras() != null) {
      Map<String, Object> extrasMap = IntentUtils.bundleToMap(intent.getExtras());
      result.extras = new HashMap<String, String>();
      for (Map.Entry<String, Object> entry : extrasMap.entrySet()) {
        result.extras.put(entry.getKey(), entry.getValue() == null ? null
            : entry.getValue().toString());
      }
    }

    return result;
  }

  private List<Action> getActions(RemoteViews contentView, View realContentView) {
    // Returns null when either view form is missing or mActions is not a List, but an empty list
    // when that List is empty.
    if (contentView == null || realContentView == null) {
      return null;
    }

    List<Action> actions = new ArrayList<Action>();
    Object mActions = JavaCalls.getField(contentView, "mActions");
    if (!(mActions instanceof List<?>)) {
      return null;
    }

    List<?> actionList = (List<?>) mActions;
    if (CollectionUtils.isEmpty(actionList)) {
      return actions;
    }

    for (Object action : actionList) {
      // Only entries whose class simple name is SetOnClickPendingIntent become actions; other
      // entries are skipped, as are matches with no pendingIntent.
      String className = action.getClass().getSimpleName();
      if (!"SetOnClickPendingIntent".equals(className)) {
        continue;
      }
      PendingIntent pendingIntent = (PendingIntent) JavaCalls.getField(action, "pendingIntent");
      if (pendingIntent == null) {
        continue;
      }

      Action newAction = new Action();
      newAction.pendingIntent = toPendingIntentPackage(pendingIntent);
      Integer viewId = (Integer) JavaCalls.getField(action, "viewId");
      if (viewId != null) {
        // The viewId locates the widget in the inflated tree; if it is a TextView its text becomes
        // the action title, otherwise the title stays unset.
        View view = realContentView.findViewById(viewId);
        if (view instanceof TextView) {
          CharSequence label = ((TextView) view).getText();
          if (label != null) {
            newAction.title = label.toString();
          }
        }
      }
      actions.add(newAction);
    }
    return actions;
  }
}

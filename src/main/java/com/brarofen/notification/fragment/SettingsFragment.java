/*
 * Preferences screen backed by the "pref_settings" shared preferences file. It shows the app
 * version, hides the god-mode category unless that mode is enabled, handles clicks on the
 * permission, feedback and god-mode entries, and keeps the spam notification style summary in step
 * with its stored value. A change to that style also updates the spam notification controller and
 * logs a setting event. The change listener is registered in onViewCreated and removed in
 * onDestroy.
 */
package com.brarofen.notification.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.View;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.notification.R;
import com.brarofen.notification.activity.GodModeActivity;
import com.brarofen.notification.alarm.SpamNotificationController;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.IntentRouter;
import com.brarofen.notification.statistics.StatisticsManager.Event;
import com.brarofen.notification.util.ClickCounter;
import com.brarofen.notification.util.NotificationSettings;
import com.brarofen.notification.util.SystemSettingHelper;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The file name has to be set before the XML is inflated so that these preferences read from
    // and write to that file.
    getPreferenceManager().setSharedPreferencesName("pref_settings");
    addPreferencesFromResource(R.xml.settings);
  }

  @Override
  public void onDestroy() {
    getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    super.onDestroy();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Preference versionPreference = findPreference("version");
    versionPreference.setTitle(getString(R.string.setting_title_version, SystemUtil.getVersionName(getActivity())));
    PreferenceCategory godmodeCategory = (PreferenceCategory) findPreference("godmode_category");
    // The category is removed when god mode is off; the null check covers a preference screen
    // without it.
    if (godmodeCategory != null && !NotificationSettings.isGodModeEnabled(getActivity())) {
      getPreferenceScreen().removePreference(godmodeCategory);
    }
    new ClickCounter().attach(versionPreference, new VersionClickCallback(this));
    // The summary is set once up front, because the listener registered below fires only on later
    // changes.
    updateSummary(getPreferenceManager().getSharedPreferences());
    getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
    // Returning true marks the click as handled; any other key falls through to the default
    // handling.
    switch (preference.getKey()) {
      case "permission":
        SystemSettingHelper.openNotificationSettings();
        return true;
      case "feedback":
        NIApp.getAppState().getService(IntentRouter.class).openFeedback(getActivity(), null, null);
        return true;
      case "godmode":
        Intent intent = new Intent(getActivity(), GodModeActivity.class);
        NIApp.getAppState().getService(IntentRouter.class).startIntent(getActivity(), intent);
        return true;
    }
    return super.onPreferenceTreeClick(preferenceScreen, preference);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    // isAdded guards getActivity and getResources, since the listener stays registered until
    // onDestroy.
    if (isAdded() && "spam_notification_style".equals(key)) {
      updateSummary(prefs);
      // The controller is updated and the event is labelled using the style just stored.
      NIApp.getAppState().getService(SpamNotificationController.class).updateState();
      NIApp.getStatistics().trackEvent(new Event.Builder()
          .setCategory("setting")
          .setAction("spam_notification_style")
          .setLabel(NotificationSettings.getSpamNotificationStyle(getActivity()))
          .build());
    }
  }

  private void updateSummary(SharedPreferences prefs) {
    String[] spamNotificationStyleKeys = getResources().getStringArray(R.array.notification_style_keys);
    String[] spamNotificationStyles = getResources().getStringArray(R.array.notification_style_list);
    // A missing value falls back to the first style key, and the summary is the label at the same
    // index, so a key at index 2 shows the third label; a stored key that is not in the list
    // leaves the summary unchanged.
    String spamNotificationStyleKey = prefs.getString("spam_notification_style", spamNotificationStyleKeys[0]);
    Preference spamNotificationStylePref = findPreference("spam_notification_style");
    if (spamNotificationStylePref != null) {
      for (int i = 0; i < spamNotificationStyleKeys.length; ++i) {
        if (spamNotificationStyleKeys[i].equals(spamNotificationStyleKey)) {
          spamNotificationStylePref.setSummary(spamNotificationStyles[i]);
          break;
        }
      }
    }
  }
}

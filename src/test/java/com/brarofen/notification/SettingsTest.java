/*
 * Opens SettingsActivity, finds its preference fragment by tag, and works it through
 * Device.tapSetting. The checks cover the effects that follow: saved flags in
 * NotificationSettings, preference summaries, started services, and intents recorded by Start.
 * Start.run advances the main looper, so timed behaviour (the permission guide's delays and the
 * tap counter's reset) is tested by running fixed spans of time.
 */
package com.brarofen.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.widget.TextView;

import com.brarofen.notification.activity.GodModeActivity;
import com.brarofen.notification.activity.SettingDialogActivity;
import com.brarofen.notification.activity.SettingsActivity;
import com.brarofen.notification.alarm.SpamNotificationService;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.util.NotificationSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

  /**
   * The settings screen's preference fragment is registered under the tag "feedback".
   */
  static PreferenceFragment openSettings() throws Exception {
    return (PreferenceFragment) Device.open(new Intent(NIApp.getAppContext(),
        SettingsActivity.class)).getFragmentManager().findFragmentByTag("feedback");
  }

  @Test
  public void permissionOpensListenerSettingsWithTheGuideOverIt() throws Exception {
    openSettings();
    // The permission setting starts the system listener settings, which Start records in outside
    // because it resolves outside the app.
    Device.tapSetting("permission");
    assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
        Start.outside.get(0).getAction());
    // The guide activity appears over the settings after a delay, within 500 ms of looper time.
    Start.run(500);
    SettingDialogActivity guide = (SettingDialogActivity) Start.top();
    assertEquals(guide.getString(R.string.system_setting_description_notification),
        ((TextView) guide.findViewById(R.id.text)).getText().toString());

    // A tap on the guide does not finish it at once; it finishes within the next 600 ms.
    guide.findViewById(R.id.root).performClick();
    assertFalse(guide.isFinishing());
    Start.run(600);
    assertTrue(guide.isFinishing());
  }

  @Test
  public void choicesUpdateSpamStyleSummarySpamNotificationAndSwitches() throws Exception {
    PreferenceFragment settings = openSettings();
    Device.tapSetting("spam_notification_style");
    // Item 1 of the style dialog selects the ongoing style.
    shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
    // the dialog's own dismiss is posted to its window, which Robolectric doesn't attach
    ShadowDialog.getLatestDialog().dismiss();
    Start.run(100);

    assertTrue(NotificationSettings.isOngoingStyle(settings.getActivity()));
    assertEquals(settings.getString(R.string.setting_style_ongoing),
        settings.findPreference("spam_notification_style").getSummary());
    Intent service = null;
    // Drains all started services and keeps only the last one, which must be the spam service
    // started with the new style.
    for (Intent i; (i = shadowOf(settings.getActivity()).getNextStartedService()) != null; ) {
      service = i;
    }
    assertEquals(SpamNotificationService.class.getName(), service.getComponent().getClassName());
    assertEquals("start", service.getAction());
    // The start command carries ongoing=true for the chosen style.
    assertTrue(service.getBooleanExtra("ongoing", false));

    // Each of the three switches starts on, so one tap each leaves all three off.
    Device.tapSetting("show_setting_on_bundle");
    Device.tapSetting("selected_content_on");
    Device.tapSetting("preview_on");
    assertFalse(NotificationSettings.isShowSettingOnBundle(settings.getActivity())
        || NotificationSettings.isSelectedContentOn(settings.getActivity())
        || NotificationSettings.isPreviewOn(settings.getActivity()));
  }

  @Test
  public void godModeEntryAndVersionTapsOpenGodModeOnceUnlocked() throws Exception {
    PreferenceFragment settings = openSettings();
    assertEquals("Version 1.0", settings.findPreference("version").getTitle());
    // The god mode entry is not shown until god mode is enabled.
    assertNull(settings.findPreference("godmode"));
    for (int i = 0; i < 5; i++) {
      Device.tapSetting("version");
    }
    // Five taps on version do nothing while god mode is locked.
    assertEquals(SettingsActivity.class, Start.top().getClass());

    // With god mode enabled, a newly opened settings screen shows the entry, and the version taps
    // work.
    NotificationSettings.setGodModeEnabled(NIApp.getAppContext(), true);
    openSettings();
    Device.tapSetting("godmode");
    assertEquals(GodModeActivity.class, Start.top().getClass());
    Start.top().finish();
    // four quick taps, a pause that resets the count, then five quick taps
    for (int i = 0; i < 4; i++) {
      Device.tapSetting("version");
    }
    // A 1.1-second pause resets the tap count, so four earlier taps plus one do not open god mode.
    Start.run(1100);
    Device.tapSetting("version");
    assertEquals(SettingsActivity.class, Start.top().getClass());
    for (int i = 0; i < 4; i++) {
      Device.tapSetting("version");
    }
    // That single tap plus four more make five in a row, which opens god mode.
    assertEquals(GodModeActivity.class, Start.top().getClass());
  }
}

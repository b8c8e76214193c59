/*
 * Walks a fresh install from the launcher intent through the splash, the onboarding steps, the
 * grant of notification access and the first sort, ending at an empty inbox that is the only
 * activity in the task.
 */
package com.brarofen.notification;

import static com.brarofen.notification.Device.find;
import static com.brarofen.notification.Device.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.provider.Settings;

import com.brarofen.notification.activity.InboxActivity;
import com.brarofen.notification.activity.NuxActivity;
import com.brarofen.notification.app.NIApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The first run, from the launcher through onboarding to the inbox. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnboardingTest {

  @Test
  public void firstRunGoesThroughSplashStepsAndAccessToTheInbox() throws Exception {
    Start.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(NIApp.getAppContext().getPackageName()));
    // Half a second in, the splash still hides the first step's text. Two more seconds bring up
    // the step whose next button is tapped.
    Start.run(500);
    assertEquals(NuxActivity.class, Start.top().getClass());
    assertNull(find("One inbox for all")); // the splash
    Start.run(2000);
    tap(Start.top().findViewById(R.id.next_view));
    assertNotNull(find("Sorted for you"));
    tap(Start.top().findViewById(R.id.next_view));
    assertNotNull(find("Allow access"));
    tap(find("Allow"));
    // Allow must leave the app for the system's notification listener settings, recorded as the
    // first launch outside the app.
    assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
        Start.outside.get(0).getAction());
    tap(Start.top().findViewById(R.id.root)); // the guide over the settings
    Device.grantAccess();
    Start.run(500);
    assertNotNull(find("All set")); // back from the settings
    assertEquals(NuxActivity.class, Start.top().getClass());
    tap(find("Start"));
    assertNotNull(find("Sorting your notifications…"));
    // The clock advances in one-second steps, at most twenty, until the inbox is on top.
    for (int i = 0; i < 20 && !(Start.top() instanceof InboxActivity); i++) {
      Start.run(1000);
    }
    // Onboarding must have finished itself, leaving only the inbox in the task.
    assertEquals(1, Start.task.size());
    assertEquals(InboxActivity.class, Start.top().getClass());
    assertNotNull(find("No notifications yet"));
  }
}

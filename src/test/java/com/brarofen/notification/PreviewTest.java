/*
 * Checks the web preview opened from a spam row whose notification yields a link. It covers what
 * the preview loads, its refresh, share and open-app buttons, and its dismissal by dragging or by
 * back. openSpamWithRows posts a news digest and a shop sale, waits until both are stored, and
 * opens the spam screen. openPreview taps the digest's row and returns the preview view found by
 * its id.
 */
package com.brarofen.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** A row whose notification carries a link opens the web preview (Robolectric's WebView). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h880dp")
public class PreviewTest {

  /**
   * The address the preview must load for the digest post.
   */
  static final String LINK = "http://c.3g.163.com/nc/qa/light/homepage.html#2017-03-02-1";

  /** The spam screen with a news digest (its parser builds a link from the title) and a shop. */
  static Activity openSpamWithRows() throws Exception {
    Device.grantAccess();
    Device.post("com.netease.light", 1, "2017/03/02/早报", "Morning digest", Device.NOW);
    Device.post("com.example.shop", 2, "Big sale", "All shoes half price", Device.NOW);
    Device.await(() -> NIApp.getAppState().getService(NotificationRepository.class)
        .getTotalCount() == 2);
    return Device.open(Device.router().spamIntent(0));
  }

  static View openPreview(Activity activity) throws Exception {
    Device.tap(Device.row(Device.find("2017/03/02/早报")));
    return activity.findViewById(R.id.swipe);
  }

  static void drag(View view, float dy) throws Exception {
    // Sends a down event, three evenly spaced moves and an up event, dragging straight down by dy
    // pixels over 40 ms. It then runs half a second so the drag's outcome settles before the
    // caller looks.
    long t = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
    for (int i = 1; i <= 3; i++) {
      view.dispatchTouchEvent(
          MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 200 + dy * i / 3, 0));
    }
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 200 + dy, 0));
    Start.run(500);
  }

  @Test
  public void linkRowOpensThePreviewThatRefreshesSharesAndOpensTheApp() throws Exception {
    Activity spam = openSpamWithRows();
    // The shop post yields no link, so its row's preview icon is hidden.
    assertEquals(View.GONE, Device.in("Big sale", R.id.preview_icon).getVisibility());
    View preview = openPreview(spam);
    WebView web = preview.findViewById(R.id.webView);
    assertEquals(LINK, shadowOf(web).getLastLoadedUrl());
    // The loaded digest page gets the script that opens that day's paper; a homepage address
    // without a date (a title with neither 早报 nor 晚报) gets none.
    shadowOf(web).getWebViewClient().onPageFinished(web, LINK);
    assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
    // A page address without the fragment is passed in; the test asserts nothing about its result.
    shadowOf(web).getWebViewClient().onPageFinished(web, LINK.substring(0, LINK.indexOf('#')));

    // Refresh must count as exactly one more reload on the WebView.
    int loads = shadowOf(web).getReloadInvocations();
    Device.tap(preview.findViewById(R.id.refresh));
    assertEquals(loads + 1, shadowOf(web).getReloadInvocations());

    // Write permission is granted before sharing. The share intent is read from EXTRA_INTENT of
    // the first launch outside the app.
    shadowOf(spam.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Device.tap(preview.findViewById(R.id.share));
    Intent share = Start.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    Uri shot = share.getParcelableExtra(Intent.EXTRA_STREAM);
    assertTrue(new File(shot.getPath()).length() > 0);
    // Android hands a file:// share on only for apps that target SDK 23 or lower.
    assertEquals("file", shot.getScheme());
    assertTrue(spam.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.N);

    // Open app must launch the notification's component outside the app and close the preview.
    Device.tap(preview.findViewById(R.id.open_app));
    assertEquals("com.netease.light/.Main",
        Start.outside.get(1).getComponent().flattenToShortString());
    assertNull(spam.findViewById(R.id.swipe));
  }

  @Test
  public void dragAndBackDismissThePreview() throws Exception {
    Activity spam = openSpamWithRows();
    View preview = openPreview(spam);
    // A 40 px drag leaves the preview in place, while a 300 px drag dismisses it.
    drag(preview, 40);
    assertNotNull(spam.findViewById(R.id.swipe));
    drag(preview, 300);
    assertNull(spam.findViewById(R.id.swipe));

    openPreview(spam);
    // Back closes the preview but does not finish the spam screen.
    spam.onBackPressed();
    Start.run(500);
    assertNull(spam.findViewById(R.id.swipe));
    assertFalse(spam.isFinishing());
  }
}

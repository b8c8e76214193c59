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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.listener.NINotificationListenerService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import server.Servers;

/** A row whose notification carries a link opens the web preview (Robolectric's WebView). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class)
public class PreviewTest {

  static final String LINK = "http://c.3g.163.com/nc/qa/light/homepage.html#2017-03-02-1";

  @BeforeClass
  public static void startServers() {
    System.setProperty("ni.server", "http://127.0.0.1:" + Servers.start(0).getAddress().getPort());
  }

  /** The spam screen with a news digest (its parser builds a link from the title) and a shop. */
  static Activity openSpamWithRows() throws Exception {
    NINotificationListenerService listener = Screens.bindListener();
    Screens.post(listener, "com.netease.light", 1, "2017/03/02/早报", "Morning digest",
        new Intent("open.light"));
    Screens.post(listener, "com.example.shop", 2, "Big sale", "All shoes half price",
        new Intent("open.shop"));
    Screens.await(() -> NIApp.getAppState().getService(
        com.brarofen.notification.app.main.NotificationRepository.class).getTotalCount() == 2);
    Activity spam = Screens.open(new Intent(Intent.ACTION_VIEW, Uri.parse("ni://spam"))
        .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
    Screens.run(500);
    return spam;
  }

  static View openPreview(Activity activity) throws Exception {
    Screens.click(Screens.row(activity, "2017/03/02/早报", 0));
    Screens.run(400);
    return activity.findViewById(R.id.swipe);
  }

  static void drag(View view, float dy) {
    long t = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
    for (int i = 1; i <= 3; i++) {
      view.dispatchTouchEvent(
          MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 200 + dy * i / 3, 0));
    }
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 200 + dy, 0));
  }

  @Test
  public void linkRowOpensThePreviewThatRefreshesSharesAndOpensTheApp() throws Exception {
    Activity spam = openSpamWithRows();
    View shop = Screens.row(spam, "Big sale", 0);
    assertEquals(View.GONE, shop.findViewById(R.id.preview_icon).getVisibility());
    View preview = openPreview(spam);
    WebView web = preview.findViewById(R.id.webView);
    assertEquals(LINK, shadowOf(web).getLastLoadedUrl());

    int loads = shadowOf(web).getReloadInvocations();
    Screens.click(preview.findViewById(R.id.refresh));
    assertEquals(loads + 1, shadowOf(web).getReloadInvocations());

    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Screens.click(preview.findViewById(R.id.share));
    Intent share = Screens.next().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    Uri shot = share.getParcelableExtra(Intent.EXTRA_STREAM);
    assertTrue(new File(shot.getPath()).length() > 0);

    Screens.click(preview.findViewById(R.id.open_app));
    assertEquals("open.light", Screens.next().getAction());
    Screens.run(500);
    assertNull(spam.findViewById(R.id.swipe));
  }

  @Test
  public void dragAndBackDismissThePreview() throws Exception {
    Activity spam = openSpamWithRows();
    View preview = openPreview(spam);
    drag(preview, 40);
    Screens.run(500);
    assertNotNull(spam.findViewById(R.id.swipe));
    drag(preview, 300);
    Screens.run(500);
    assertNull(spam.findViewById(R.id.swipe));

    openPreview(spam);
    spam.onBackPressed();
    Screens.run(500);
    assertNull(spam.findViewById(R.id.swipe));
    assertFalse(spam.isFinishing());
  }
}

/*
 * Checks the content category's inbox, which shows notifications and then a header followed by
 * articles fetched from the server that ni.server points at. articles() waits for rules, opens the
 * screen, waits for the header and returns the row titles below it. The tests compare those titles
 * with the stub feeds, or first switch to the light source through the god-mode screen. The last
 * test instead points ni.server at a server with no handlers.
 */
package com.brarofen.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.brarofen.notification.activity.GodModeActivity;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NotificationPriority;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

/** The "content" category's inbox appends articles (stubs/server/feed.json, light.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ContentFeedTest {

  static Activity openContent() throws Exception {
    return Device.open(Device.router().categoryIntent("content", 0));
  }

  /** The article rows under the header, once the category has loaded. */
  static List<String> articles() throws Exception {
    // The screen is opened only after the rules have loaded.
    Device.rulesLoaded();
    String header = openContent().getString(R.string.inbox_selected_content_title);
    Device.await(() -> Device.titles().contains(header));
    // The header can show before every article row is bound, so the app runs a little longer.
    Start.run(300);
    List<String> titles = Device.titles();
    // The await above ensures the header is in the list, so indexOf cannot give -1 here.
    return titles.subList(titles.indexOf(header) + 1, titles.size());
  }

  /** An article with a picture but no template type is left out, not the whole feed. */
  @Test
  public void feedArticlesWithAPictureInATextTemplateAreAppended() throws Exception {
    assertEquals(Arrays.asList("Rain returns to the coast", "Rail fares rise in May",
        "New library opens"), articles());
  }

  /** The first four of the newest report's articles; the one without an image is left out. */
  @Test
  public void lightApiSwitchAppendsTheNewestReportsArticles() throws Exception {
    // The switch on the god-mode screen changes the article source before the category opens.
    Device.tap(Device.open(new Intent(NIApp.getAppContext(), GodModeActivity.class))
        .findViewById(R.id.use_light_api));
    assertEquals(Arrays.asList("Markets calm", "Snow in the north", "Museum reopens"),
        articles());
  }

  @Test
  public void failingFeedLeavesTheCategoryWithoutArticles() throws Exception {
    Device.rulesLoaded();
    // A saved news notification gives the screen a row to wait for, since no article rows will
    // arrive.
    NINotification news = ModelTest.notification("com.tencent.mm", null, 1000L,
        NotificationPriority.NORMAL);
    news.category = NotificationRuleManager.NEWS;
    news.title = "Evening paper";
    ModelTest.save(news);
    // Port 0 takes a free port, and with no handlers the server answers each request with an
    // error.
    HttpServer failing = HttpServer.create(new InetSocketAddress(0), 0);
    failing.start();
    System.setProperty("ni.server", "http://127.0.0.1:" + failing.getAddress().getPort());
    Activity content = openContent();
    Device.await(() -> Device.titles().contains("Evening paper"));
    assertFalse(Device.titles().contains(content.getString(R.string.inbox_selected_content_title)));
    // Stops the server so its port is released for later tests.
    failing.stop(0);
  }
}

package com.brarofen.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceFragment;
import android.widget.EditText;

import com.brarofen.notification.activity.FeedbackActivity;
import com.brarofen.notification.activity.SettingsActivity;
import com.brarofen.notification.util.NotificationSettings;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import server.HelpDeskServer;
import server.Servers;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

  static HttpServer server;

  @BeforeClass
  public static void startServers() {
    server = Servers.start(0);
  }

  @Before
  public void pointAtServers() {
    System.setProperty("ni.server", "http://127.0.0.1:" + server.getAddress().getPort());
  }

  static FeedbackActivity send(String text) throws Exception {
    FeedbackActivity feedback = Screens.open(
        new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
    ((EditText) feedback.findViewById(R.id.edit_text)).setText(text);
    ((EditText) feedback.findViewById(R.id.email)).setText("ann@mail.example");
    Screens.click(feedback.findViewById(R.id.submit));
    return feedback;
  }

  static String string(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }

  @Test
  public void feedbackFromSettingsBecomesAHelpDeskTicket() throws Exception {
    SettingsActivity settings = Screens.open(
        new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
    Screens.run(100);
    Screens.tap((PreferenceFragment) settings.getFragmentManager().findFragmentByTag("feedback"),
        "feedback");
    FeedbackActivity feedback = Screens.open(Screens.next());
    ((EditText) feedback.findViewById(R.id.edit_text)).setText("Rows vanish");
    ((EditText) feedback.findViewById(R.id.email)).setText("ann@mail.example");
    int sent = HelpDeskServer.tickets.size();
    Screens.click(feedback.findViewById(R.id.submit));
    assertTrue(feedback.isFinishing());

    Screens.await(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals(string(R.string.feedback_toast_success), ShadowToast.getTextOfLatestToast());
    JsonObject ticket = HelpDeskServer.tickets.get(sent);
    assertEquals("Rows vanish", ticket.getAsJsonObject("comment").get("body").getAsString());
    assertEquals("ann@mail.example",
        ticket.getAsJsonObject("requester").get("email").getAsString());
  }

  @Test
  public void emptyTextShowsTheToastAndTheUnlockWordEnablesGodMode() throws Exception {
    FeedbackActivity feedback = send("  ");
    assertEquals(string(R.string.feedback_toast_empty), ShadowToast.getTextOfLatestToast());
    assertFalse(feedback.isFinishing());

    int sent = HelpDeskServer.tickets.size();
    send("whosyourdaddy");
    assertTrue(NotificationSettings.isGodModeEnabled(feedback));
    Screens.run(300);
    assertEquals(sent, HelpDeskServer.tickets.size());
  }

  @Test
  public void failingHelpDeskShowsTheFailureToast() throws Exception {
    // one that answers with an error, one that doesn't answer at all
    HttpServer failing = HttpServer.create(new InetSocketAddress(0), 0);
    failing.start();
    System.setProperty("ni.server", "http://127.0.0.1:" + failing.getAddress().getPort());
    send("Rows vanish");
    Screens.await(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals(string(R.string.feedback_toast_failed), ShadowToast.getTextOfLatestToast());

    failing.stop(0);
    ShadowToast.reset();
    send("Rows vanish");
    Screens.await(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals(string(R.string.feedback_toast_failed), ShadowToast.getTextOfLatestToast());
  }
}

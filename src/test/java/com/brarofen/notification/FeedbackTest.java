/*
 * Drives the feedback screen. send() opens it, fills the message and contact fields and taps
 * submit. The tests then check the toast, the requests the help-desk stub recorded, or the
 * god-mode setting. The server is reached through the ni.server property, which the last test
 * repoints so that sending fails.
 */
package com.brarofen.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.brarofen.notification.activity.FeedbackActivity;
import com.brarofen.notification.activity.SettingsActivity;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.util.NotificationSettings;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import server.HelpDeskServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

  /**
   * Each call launches a fresh feedback screen, and the tap on submit also runs the app for a
   * second.
   */
  static FeedbackActivity send(String text) throws Exception {
    FeedbackActivity feedback = (FeedbackActivity) Start.launch(
        new Intent(NIApp.getAppContext(), FeedbackActivity.class));
    ((EditText) feedback.findViewById(R.id.edit_text)).setText(text);
    ((EditText) feedback.findViewById(R.id.email)).setText("ann@mail.example");
    Device.tap(feedback.findViewById(R.id.submit));
    return feedback;
  }

  static String string(int id) {
    return NIApp.getAppContext().getString(id);
  }

  @Test
  public void feedbackFromSettingsBecomesAHelpDeskTicket() throws Exception {
    Device.open(new Intent(NIApp.getAppContext(), SettingsActivity.class));
    // Taps the settings entry keyed "feedback", which opens the feedback screen.
    Device.tapSetting("feedback");
    assertTrue(Start.top() instanceof FeedbackActivity);
    // The stub's list is shared across tests, so the count before sending gives the index of this
    // request.
    int sent = HelpDeskServer.tickets.size();
    FeedbackActivity feedback = send("Rows vanish");
    // The screen closes right after submit, and the result toast comes later, once the send
    // completes.
    assertTrue(feedback.isFinishing());

    Device.await(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals(string(R.string.feedback_toast_success), ShadowToast.getTextOfLatestToast());
    JsonObject ticket = HelpDeskServer.tickets.get(sent);
    // The typed text goes out as the comment body and the contact field as the requester's email.
    assertEquals("Rows vanish", ticket.getAsJsonObject("comment").get("body").getAsString());
    assertEquals("ann@mail.example",
        ticket.getAsJsonObject("requester").get("email").getAsString());
  }

  @Test
  public void emptyTextShowsTheToastAndTheUnlockWordEnablesGodMode() throws Exception {
    // Text of only spaces counts as empty: the empty toast shows and the screen stays open.
    FeedbackActivity feedback = send("  ");
    assertEquals(string(R.string.feedback_toast_empty), ShadowToast.getTextOfLatestToast());
    assertFalse(feedback.isFinishing());

    int sent = HelpDeskServer.tickets.size();
    // The unlock word turns on god mode instead of being sent, so the stub's count is unchanged.
    send("whosyourdaddy");
    assertTrue(NotificationSettings.isGodModeEnabled(feedback));
    assertEquals(sent, HelpDeskServer.tickets.size());
  }

  @Test
  public void failingHelpDeskShowsTheFailureToast() throws Exception {
    // one that answers with an error, one that doesn't answer at all
    HttpServer failing = HttpServer.create(new InetSocketAddress(0), 0);
    failing.start();
    System.setProperty("ni.server", "http://127.0.0.1:" + failing.getAddress().getPort());
    send("Rows vanish");
    Device.await(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals(string(R.string.feedback_toast_failed), ShadowToast.getTextOfLatestToast());

    // With the server stopped, the second send finds nothing listening on the port.
    failing.stop(0);
    // Clears the first toast so the await waits for the second attempt's own toast.
    ShadowToast.reset();
    send("Rows vanish");
    Device.await(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals(string(R.string.feedback_toast_failed), ShadowToast.getTextOfLatestToast());
  }
}

package com.brarofen.notification.util;

import android.content.Context;

import com.brarofen.base.utils.CipherUtil;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.http.NIHttpFactory;
import com.brarofen.notification.http.FeedbackApi;
import com.brarofen.notification.http.converter.PlainTextConverterFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.security.GeneralSecurityException;

import retrofit2.Retrofit;

/**
 * Sends the user's feedback to the help desk as a ticket. The request is signed with the app's
 * key over the body and the timestamp; FeedbackResponseCallback shows the result.
 */
public class ZendeskHelper {

  public void submitFeedback(Context context, String category, String content, String email) {
    String body = buildTicket(category, content, email);
    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    FeedbackApi api = new Retrofit.Builder().baseUrl(NIHttpFactory.serverUrl(FeedbackApi.FEEDBACK_URL))
        .addConverterFactory(PlainTextConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(FeedbackApi.class);
    api.feedback(sign(body, timestamp), timestamp, body)
        .subscribeOn(NIApp.getDefaultScheduler())
        .observeOn(NIApp.getMainScheduler())
        .subscribe(new FeedbackResponseCallback(this));
  }

  /** The ticket JSON: the category as subject and tag, the content as comment, the requester. */
  private static String buildTicket(String category, String content, String email) {
    JsonObject comment = new JsonObject();
    comment.addProperty("body", content);
    JsonObject requester = new JsonObject();
    requester.addProperty("email", email);
    JsonArray tags = new JsonArray();
    tags.add(category);
    JsonObject ticket = new JsonObject();
    ticket.addProperty("subject", category);
    ticket.add("comment", comment);
    ticket.add("requester", requester);
    ticket.add("tags", tags);
    JsonObject root = new JsonObject();
    root.add("ticket", ticket);
    return root.toString();
  }

  /** Hex HMAC-SHA256 of body + timestamp under the app's key. */
  private static String sign(String body, String timestamp) {
    try {
      return CipherUtil.hmacSha256(body + timestamp);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }
}

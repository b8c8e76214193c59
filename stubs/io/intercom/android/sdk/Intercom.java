// Stand-in for io.intercom.android.sdk.Intercom (Intercom SDK 3.x-5.x, not served by any
// registry). Intercom is a hosted support-chat service that is not rebuilt here: the client keeps
// the user it is given and logs the calls; displayMessenger shows no chat.
package io.intercom.android.sdk;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class Intercom {

  private static final String TAG = "Intercom";
  private static Intercom client;

  private boolean registered;
  private final Map<String, Object> userAttributes = new HashMap<String, Object>();

  private Intercom() {
  }

  public static void initialize(Application application, String apiKey, String appId) {
    client();
  }

  public static synchronized Intercom client() {
    if (client == null) {
      client = new Intercom();
    }
    return client;
  }

  public void registerUnidentifiedUser() {
    registered = true;
  }

  public void updateUser(Map<String, Object> attributes) {
    userAttributes.putAll(attributes);
  }

  public void displayMessenger() {
    android.util.Log.i(TAG, "messenger not available (stand-in); user registered: " + registered
        + ", attributes: " + userAttributes);
  }
}

// Stand-in for com.google.android.gms.analytics.Tracker (Google Play services analytics, served
// only by Google's own Maven repository). There is no analytics server here: each hit, with the
// tracker's id and current screen, is written to the device log.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

  private static final String TAG = "GAv4";

  private final String trackingId;
  private String screenName;

  Tracker(String trackingId) {
    this.trackingId = trackingId;
  }

  public void enableExceptionReporting(boolean enable) {
  }

  public void setScreenName(String screenName) {
    this.screenName = screenName;
  }

  public void send(Map<String, String> params) {
    Map<String, String> hit = new HashMap<String, String>(params);
    hit.put("&tid", trackingId);
    if (screenName != null) {
      hit.put("&cd", screenName);
    }
    android.util.Log.v(TAG, "hit: " + hit);
  }
}

package com.brarofen.notification.util;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Intent helpers.
 */
public class IntentUtils {

  public static String toUri(Intent intent, int flags) {
    return intent.toUri(flags);
  }

  /** Copies the bundle's entries into a map; values keep their types. */
  public static Map<String, Object> bundleToMap(Bundle bundle) {
    Map<String, Object> map = new HashMap<String, Object>();
    for (String key : bundle.keySet()) {
      map.put(key, bundle.get(key));
    }
    return map;
  }
}

/*
 * Detects once, in the static initializer, which system ROM the device runs. It reads the system
 * build.prop through PropertyReader and checks vendor-specific keys, then Build.MANUFACTURER.
 * getRom only returns the cached result. The checks run in a fixed priority order, so a device
 * matching several of them gets the first match. Two branches also record a version: a number
 * parsed from a version name in the first branch, and a display version string in the third.
 */
package com.brarofen.notification.util;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.brarofen.base.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceCompat {

  private static PropertyReader propertyReader;
  private static ROM rom;
  private static String romVersion;
  private static int miuiVersion;

  /**
   * Returns "" when the display id is missing or contains no digits.
   */
  private static String parseDisplayVersion(PropertyReader propertyReader) {
    String rom = "";
    String romVersion = propertyReader.getProperty("ro.build.display.id");
    if(!TextUtils.isEmpty(romVersion)) {
      Matcher m = Pattern.compile("(\\d+)(\\.(\\d+))?(\\.(\\d+))?").matcher(romVersion);
      if(m.find()) {
        rom = m.group();
      }
    }
    return rom;
  }

  public enum ROM {
    MIUI,
    FLYME,
    YUNOS,
    SMARTISAN,
    SAMSUNG,
    HUAWEI,
    OTHERS,
  }

  static {
    try {
      // A failure to read build.prop is caught inside the reader's constructor and leaves the
      // properties empty. Detection then falls through to the manufacturer checks or ROM.OTHERS.
      propertyReader = PropertyReader.open();
      if (propertyReader.getProperty("ro.miui.ui.version.code", null) != null
          || propertyReader.getProperty("ro.miui.ui.version.name", null) != null
          || propertyReader.getProperty("ro.miui.internal.storage", null) != null) {
        rom = ROM.MIUI;
        try {
          // Drops the first character of the version name, so "V8" gives 8. A missing name
          // defaults to "V5", and any parse failure also gives 5.
          miuiVersion =
              Integer.parseInt(propertyReader.getProperty("ro.miui.ui.version.name", "V5")
                  .substring(1));
        } catch (Exception ignored) {
          miuiVersion = 5;
        }
      } else if (propertyReader.getProperty("ro.yunos.isrom", null) != null
          || propertyReader.getProperty("ro.yunos.platform", null) != null
          || propertyReader.getProperty("ro.yunos.update.version", null) != null) {
        rom = ROM.YUNOS;
      } else if ("flyme".equals(propertyReader.getProperty("ro.build.user"))) {
        rom = ROM.FLYME;
        romVersion = parseDisplayVersion(propertyReader);
      } else if ("smartisan".equals(propertyReader.getProperty("ro.product.brand"))
          || propertyReader.getProperty("ro.smartisan.version", null) != null) {
        rom = ROM.SMARTISAN;
      } else if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
        rom = ROM.SAMSUNG;
      } else if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
        rom = ROM.HUAWEI;
      } else {
        rom = ROM.OTHERS;
      }
    } catch (IOException e) {
      rom = ROM.OTHERS;
    }
  }

  /**
   * Thin wrapper over java.util.Properties. The one-argument getProperty returns null for absent
   * keys, while the two-argument form returns the given default.
   */
  private static class PropertyReader {
    private final Properties properties;

    /**
     * Loads every key into memory and logs each key-value pair. A read failure leaves the set
     * empty instead of failing construction.
     */
    private PropertyReader() throws IOException {
      properties = new Properties();
      FileInputStream in = null;
      try {
        in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        properties.load(in);
        for (Object key : properties.keySet()) {
          if (key instanceof String) {
            Log.d("properties", (String) key + " : " + properties.getProperty((String) key));
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        // Closed in finally so the stream is released on both success and failure; a close error
        // is ignored.
        if (in != null) {
          try {
            in.close();
          } catch (IOException ignored) {
          }
        }
      }
    }

    public String getProperty(String key) {
      return properties.getProperty(key);
    }

    public String getProperty(String key, String defaultValue) {
      return properties.getProperty(key, defaultValue);
    }

    public static PropertyReader open() throws IOException {
      return new PropertyReader();
    }
  }

  public static ROM getRom() {
    return rom;
  }
}

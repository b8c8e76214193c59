/*
 * Collects device and build facts once, at construction, and keeps them in final fields: a device
 * identifier, the distribution channel, the package version name and code, the current process
 * name and the screen sides. Each reader catches its own lookup failures and falls back to a
 * default ("debug", an empty string or 0), so a missing asset or failed package lookup yields a
 * default rather than an exception. NIApp builds one in onCreate and uses its process name to
 * choose the per-process state.
 */
package com.brarofen.notification.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.brarofen.base.utils.IOUtils;
import com.brarofen.udid.UDIDUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class AppInfo {

  private final String udid;
  private final String channel;
  private final String versionName;
  private final String processName;

  private final int versionCode;
  private final int screenShortSide;
  private final int screenLongSide;

  public AppInfo(Context context) {
    udid = UDIDUtil.getUdid(context);
    channel = readChannel(context);
    versionName = readVersionName(context);
    versionCode = readVersionCode(context);
    processName = readProcessName(context);
    // Sides are stored by length rather than by axis so they do not depend on orientation: a
    // 1080x1920 portrait screen and a 1920x1080 landscape one both give short side 1080 and long
    // side 1920.
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    if (dm.heightPixels < dm.widthPixels) {
      screenShortSide = dm.heightPixels;
      screenLongSide = dm.widthPixels;
    } else {
      screenShortSide = dm.widthPixels;
      screenLongSide = dm.heightPixels;
    }
  }

  public String getUdid() {
    return udid;
  }

  public String getChannel() {
    return channel;
  }

  public String getVersionName() {
    return versionName;
  }

  public int getVersionCode() {
    return versionCode;
  }

  public String getProcessName() {
    return processName;
  }

  // Reads the channel from assets/channel.mf, "debug" when it is missing or empty.
  private static String readChannel(Context context) {
    String channel = "debug";
    AssetManager am;
    try {
      // If the asset manager cannot be obtained, the default is returned directly and no reader is
      // opened.
      am = context.getAssets();
    } catch (RuntimeException ex) {
      return channel;
    }
    BufferedReader br = null;
    try {
      br = new BufferedReader(new InputStreamReader(am.open("channel.mf")));
      // Only the first line is used; an empty file makes readLine return null, which isEmpty
      // treats as empty, so the default is restored.
      channel = br.readLine();
      if (TextUtils.isEmpty(channel)) {
        channel = "debug";
      }
    } catch (IOException ex) {
      ex.printStackTrace();
      channel = "debug";
    } finally {
      IOUtils.close(br);
    }
    return channel;
  }

  private static int readVersionCode(Context context) {
    // Stays 0 when the package lookup fails.
    int versionCode = 0;
    try {
      PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
          0);
      versionCode = pi.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
    return versionCode;
  }

  private static String readVersionName(Context context) {
    try {
      PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
          0);
      return pi.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
    // Reached only when the package lookup failed.
    return "";
  }

  private static String readProcessName(Context context) {
    // Matches this process's pid against the running processes; when none matches the result is an
    // empty string, which NIApp maps to its blank state.
    int pid = android.os.Process.myPid();
    ActivityManager mActivityManager = (ActivityManager) context
        .getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager
        .getRunningAppProcesses();
    for (final ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
      if (process.pid == pid) {
        return process.processName;
      }
    }
    return "";
  }


}

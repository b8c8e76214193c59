package com.brarofen.notification.daemon;

import android.content.Context;

/**
 * Stand-in for the app's keep-alive daemon starter, whose code is not in the tree: a plain
 * stand-in that lets DaemonStartAction run. It starts nothing; the process is kept by the
 * listener binding, the alarms and MonitorLauncher.
 */
public class DaemonStarter {

  public static void start(Context context) {
  }
}

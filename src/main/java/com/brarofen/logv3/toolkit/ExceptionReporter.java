package com.brarofen.logv3.toolkit;

import android.util.Log;

/**
 * Stand-in for the in-house logv3 library's exception upload (its server is not available):
 * writes the report to the system log, tagged with the client's module, product and channel.
 */
public class ExceptionReporter {

  public static void report(Throwable throwable) {
    LogManager manager = LogManager.getInstance();
    String client = "logv3";
    if (manager != null && manager.config instanceof ClientInfoProvider) {
      ClientInfoProvider info = (ClientInfoProvider) manager.config;
      client = info.getModuleName() + "/" + info.getProduct() + "/" + info.getChannel();
    }
    Log.e("ExceptionReporter", client, throwable);
  }
}

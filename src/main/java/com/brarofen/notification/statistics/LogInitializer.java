/*
 * Initialises the logging toolkit's LogManager with the given context and config, then keeps the
 * resulting singleton instance.
 */
package com.brarofen.notification.statistics;

import android.content.Context;

import com.brarofen.logv3.LogConfig;
import com.brarofen.logv3.toolkit.LogManager;

public class LogInitializer {

  private LogManager logger;

  public LogInitializer(Context context, LogConfig config) {
    LogManager.init(context, config);
    logger = LogManager.getInstance();
  }

}

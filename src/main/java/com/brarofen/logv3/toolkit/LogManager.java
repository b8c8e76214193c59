package com.brarofen.logv3.toolkit;

import android.content.Context;

import com.brarofen.logv3.LogConfig;

/**
 * Stand-in for the in-house logv3 library's entry point (not in the tree): keeps the config of
 * the one shared instance. getInstance returns null before init.
 */
public class LogManager {

  private static LogManager instance;

  final LogConfig config;

  private LogManager(LogConfig config) {
    this.config = config;
  }

  public static synchronized void init(Context context, LogConfig config) {
    instance = new LogManager(config);
  }

  public static synchronized LogManager getInstance() {
    return instance;
  }
}

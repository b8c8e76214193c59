package com.brarofen.base.utils;

/**
 * Time spans in milliseconds.
 */
public final class DateUtil {

  public static final long MINUTE = 60 * 1000L;

  private DateUtil() {
  }
}

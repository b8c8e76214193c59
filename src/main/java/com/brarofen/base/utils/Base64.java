/*
 * Forwards every call to android.util.Base64, so the flags, the output and the
 * IllegalArgumentException thrown on malformed input are all the platform's own.
 */
package com.brarofen.base.utils;

/**
 * Base64 with the flags of android.util.Base64 (e.g. 10 = URL_SAFE | NO_WRAP).
 */
public final class Base64 {

  private Base64() {
  }

  public static String encodeToString(byte[] input, int flags) {
    return android.util.Base64.encodeToString(input, flags);
  }

  public static byte[] decode(String str, int flags) {
    return android.util.Base64.decode(str, flags);
  }

  public static byte[] decode(byte[] input, int flags) {
    return android.util.Base64.decode(input, flags);
  }
}

package com.brarofen.base.utils;

import android.content.Context;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the rules traffic, the bundled rules asset and the stored rule appliers.
 * The app's key lives here only; anything that must read or write the same data (such as a
 * replacement rules server) takes it from getAESKey.
 */
public final class CipherUtil {

  private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
  /** The app's 128-bit AES key, as hex. */
  private static final String AES_KEY = "4c333ce2ed44e30a442a2ca1f2594ee9";

  private CipherUtil() {
  }

  /** Returns the app's AES key. The context is not needed for it and may be null. */
  public static byte[] getAESKey(Context context) {
    byte[] key = new byte[AES_KEY.length() / 2];
    for (int i = 0; i < key.length; i++) {
      key[i] = (byte) Integer.parseInt(AES_KEY.substring(i * 2, i * 2 + 2), 16);
    }
    return key;
  }

  public static byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
    return doFinal(Cipher.ENCRYPT_MODE, data, key);
  }

  public static byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
    return doFinal(Cipher.DECRYPT_MODE, data, key);
  }

  /** Hex HMAC-SHA256 of the text under the app's key: the help desk's request signature. */
  public static String hmacSha256(String text) throws GeneralSecurityException {
    Mac mac = Mac.getInstance("HmacSHA256");
    mac.init(new SecretKeySpec(getAESKey(null), "HmacSHA256"));
    StringBuilder hex = new StringBuilder();
    for (byte b : mac.doFinal(text.getBytes(Charset.forName("UTF-8")))) {
      hex.append(String.format("%02x", b & 0xff));
    }
    return hex.toString();
  }

  private static byte[] doFinal(int mode, byte[] data, byte[] key)
      throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance(TRANSFORMATION);
    cipher.init(mode, new SecretKeySpec(key, "AES"));
    return cipher.doFinal(data);
  }
}

/*
 * getDBValue serializes with Gson, encrypts with the key CipherUtil returns for the app context,
 * and Base64-encodes with flag 10. fromString reverses those steps with the same flag and key, so
 * both sides must change together. A GeneralSecurityException is printed and then ignored, so a
 * write yields an empty string and a read yields null. The key comes from NIApp.getAppContext(),
 * so the application context must be available before either call.
 */
package com.brarofen.notification.rule.converter;

import com.google.gson.Gson;
import com.brarofen.base.utils.Base64;
import com.brarofen.base.utils.CipherUtil;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.model.RuleApplier;

import java.security.GeneralSecurityException;

// Stores the applier as AES-encrypted, Base64-encoded JSON.
public class RuleApplierConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, RuleApplier> {
  private Gson gson = new Gson();

  @Override
  public String getDBValue(RuleApplier validator) {
    String json = gson.toJson(validator, RuleApplier.class);
    // Stays empty when encryption fails, so RuleAdapter stores an empty string rather than NULL in
    // that case.
    String str = "";
    try {
      str = Base64.encodeToString(
        CipherUtil.encrypt(json.getBytes(), CipherUtil.getAESKey(NIApp.getAppContext()))
        , 10);
    } catch (GeneralSecurityException e) {
      e.printStackTrace();
    }
    return str;
  }

  public RuleApplier fromString(String encryptValidator) {
    byte[] decodeValidator = Base64.decode(encryptValidator, 10);
    RuleApplier validator = null;
    try {
      byte[] decrytValidator = CipherUtil.decrypt(decodeValidator, CipherUtil.getAESKey(NIApp.getAppContext()));
      // Decoded with the platform default charset, matching json.getBytes() in getDBValue.
      String json = new String(decrytValidator);
      validator = gson.fromJson(json, RuleApplier.class);
    } catch (GeneralSecurityException e) {
      e.printStackTrace();
    }
    return validator;
  }
}

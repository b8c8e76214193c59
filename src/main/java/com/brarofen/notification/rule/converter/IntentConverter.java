/*
 * Stores an Intent as the bytes ParcelableUtil produces and rebuilds it through Intent.CREATOR.
 * Any exception in either direction is caught and yields null, so a failed write stores NULL and a
 * failed read loads a null Intent.
 */
package com.brarofen.notification.rule.converter;

import android.content.Intent;

import com.brarofen.notification.util.ParcelableUtil;

public class IntentConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<byte[], Intent> {
  @Override
  public byte[] getDBValue(Intent intent) {
    try {
      return ParcelableUtil.marshall(intent);
    } catch (Exception e) {
      return null;
    }
  }

  public Intent fromBytes(byte[] bytes) {
    try {
      return ParcelableUtil.unmarshall(bytes, Intent.CREATOR);
    } catch (Exception e) {
      return null;
    }
  }
}

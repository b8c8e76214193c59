package com.brarofen.notification.rule.converter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.ByteArrayOutputStream;

/**
 * Stores a Bitmap as PNG bytes. Null stays null, and bytes that do not decode read as null.
 */
public class BitmapConverter extends TypeConverter<byte[], Bitmap> {
  @Override
  public byte[] getDBValue(Bitmap bitmap) {
    if (bitmap == null) {
      return null;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    return out.toByteArray();
  }

  public Bitmap fromBytes(byte[] bytes) {
    return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
  }
}

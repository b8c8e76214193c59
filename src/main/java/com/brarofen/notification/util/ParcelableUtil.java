package com.brarofen.notification.util;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableUtil {
  /**
   * Serialize a Parcelable object to a byte array.
   * @param parcelable the object to serialize
   * @return returns the byte array of a Parcelable object
   */
  public static byte[] marshall(Parcelable parcelable) {
    // Returns null if writeToParcel or marshall throws.
    byte[] bytes = null;
    try {
      Parcel parcel = Parcel.obtain();
      parcelable.writeToParcel(parcel, 0);
      bytes = parcel.marshall();
      parcel.recycle();
    } catch (Exception e) {
      if (e != null) {
        e.printStackTrace();
      }
    }
    return bytes;
  }

  /**
   * Convert a byte array to a Parcel object. It's caller's responsibility to
   * free the Parcel object after use.
   * @param data The byte array to deserialize
   * @return A new Parcel object, with its data set from the input byte array.
   */
  public static Parcel toParcel(final byte[] data) {
    // Null input gives null rather than an empty Parcel.
    if (null == data) {
      return null;
    }
    Parcel parcel = null;
    try {
      Parcel obtained = Parcel.obtain();
      obtained.unmarshall(data, 0, data.length);
      // The position is reset to 0 because unmarshall leaves it at the end; without this,
      // createFromParcel would read nothing.
      obtained.setDataPosition(0);
      parcel = obtained;
    } catch (Exception e) {
      if (e != null) {
        e.printStackTrace();
      }
    }
    return parcel;
  }

  /**
   * Convert a Parcel byte array back to a Parcelable object.
   * @param bytes The byte array to convert from.
   * @param creator Parcelable creator class.
   * @return the Parcelable object from the byte array.
   */
  public static <T> T unmarshall(final byte[] bytes, Parcelable.Creator<T> creator) {
    final Parcel parcel = toParcel(bytes);
    // Null or unreadable bytes give null instead of calling the creator.
    if (parcel == null) {
      return null;
    } else {
      try {
        return creator.createFromParcel(parcel);
      } finally {
        parcel.recycle();
      }
    }
  }
}

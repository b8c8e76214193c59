package com.brarofen.notification.util;

import android.content.Intent;

import com.xiaomi.xmpush.thrift.ad;

public class PushPayloadParser {

  /**
   * Returns null whenever parsing throws, so callers must check for null before use.
   */
  public static com.xiaomi.xmpush.thrift.o parsePushPayload(Intent intent) {
    byte[] payloadBytes = intent.getByteArrayExtra("mipush_payload");
    com.xiaomi.xmpush.thrift.o pushModel = new com.xiaomi.xmpush.thrift.o();
    try {
      ad.a(pushModel, payloadBytes);
    } catch (Exception e) {
      pushModel = null;
    }
    return pushModel;
  }

}

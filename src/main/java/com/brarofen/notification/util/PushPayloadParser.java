/*
 * Decodes the bytes under the "mipush_payload" intent extra into a push SDK thrift container,
 * returning null when the conversion throws.
 */
package com.brarofen.notification.util;

import android.content.Intent;

import com.xiaomi.xmpush.thrift.XmPushActionContainer;
import com.xiaomi.xmpush.thrift.XmPushThriftSerializeUtils;

public class PushPayloadParser {

  public static XmPushActionContainer parsePushPayload(Intent intent) {
    byte[] payloadBytes = intent.getByteArrayExtra("mipush_payload");
    XmPushActionContainer pushModel = new XmPushActionContainer();
    try {
      XmPushThriftSerializeUtils.convertByteArrayToThriftObject(pushModel, payloadBytes);
    } catch (Exception e) {
      pushModel = null;
    }
    return pushModel;
  }

}

// Stand-in for com.xiaomi.xmpush.thrift.PushMetaInfo (Xiaomi MiPush SDK, not served by any
// registry): only the extra key/value pairs of a pushed message.
package com.xiaomi.xmpush.thrift;

import java.util.Map;

public class PushMetaInfo {

  public Map<String, String> extra;
}

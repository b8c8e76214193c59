// Stand-in for com.xiaomi.xmpush.thrift.XmPushActionContainer (Xiaomi MiPush SDK, not served by
// any registry): the pushed message as HupuUrlResolver reads it, only its meta info.
package com.xiaomi.xmpush.thrift;

public class XmPushActionContainer {

  public PushMetaInfo metaInfo;
}

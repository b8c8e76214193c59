/*
 * Supplies the client identity values the logging toolkit's ClientInfoProvider asks for, under the
 * "notification_inbox" module. Product, module, channel and device id are captured once at
 * construction. Account id, user id, user name and callback are null, and extra info is an empty
 * string.
 */
package com.brarofen.notification.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.brarofen.base.config.GlobalConfig;
import com.brarofen.logv3.callback.LogCallback;
import com.brarofen.logv3.model.packages.ClientPackage.Product;
import com.brarofen.logv3.toolkit.ClientInfoProvider;
import com.brarofen.udid.UDIDUtil;

public class InboxLogger extends ClientInfoProvider {


  private final Product product;
  private final String module;
  private final String deviceId;
  private final String channel;
  private final String accountId;

  public InboxLogger(Context context) {
    this.product = Product.ANDROID_NOTIFICATION;
    this.module = "notification_inbox";
    // The channel is read once here, so a later change to the last channel is not reported by this
    // instance.
    this.channel = GlobalConfig.getLastChannel();
    this.deviceId = UDIDUtil.getUdid(context);
    // Always null here, so getAccountId returns null.
    this.accountId = null;
  }

  /**
   * Falls back to reading the UDID again when it was empty at construction.
   */
  @Override
  protected String getUdid() {
    return TextUtils.isEmpty(this.deviceId) ? UDIDUtil.getUdid(GlobalConfig.getAppContext())
        : this.deviceId;
  }

  @Override
  protected Product getProduct() {
    return this.product;
  }

  @Override
  public String getModuleName() {
    return this.module;
  }

  @Override
  protected String getExtraInfo() {
    return "";
  }

  @Override
  protected String getChannel() {
    return this.channel;
  }

  @Override
  protected String getAccountId() {
    return this.accountId;
  }

  @Override
  protected String getUserId() {
    return null;
  }

  @Override
  protected String getUserName() {
    return null;
  }

  @Override
  public LogCallback getCallback() {
    return null;
  }

}

package com.brarofen.logv3.toolkit;

import com.brarofen.logv3.LogConfig;
import com.brarofen.logv3.model.packages.ClientPackage.Product;

/**
 * Stand-in for the in-house logv3 library's client description (not in the tree). The app
 * subclasses it; ExceptionReporter reads it.
 */
public abstract class ClientInfoProvider implements LogConfig {

  protected abstract String getUdid();

  protected abstract Product getProduct();

  protected abstract String getExtraInfo();

  protected abstract String getChannel();

  protected abstract String getAccountId();

  protected abstract String getUserId();

  protected abstract String getUserName();
}

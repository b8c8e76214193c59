package com.brarofen.logv3;

import com.brarofen.logv3.callback.LogCallback;

/**
 * Stand-in for the maker's in-house logv3 library, which is not in the tree: the client settings
 * that LogManager.init takes. Only the members this app uses.
 */
public interface LogConfig {

  String getModuleName();

  LogCallback getCallback();
}

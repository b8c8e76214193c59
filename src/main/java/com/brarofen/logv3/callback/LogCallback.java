package com.brarofen.logv3.callback;

/**
 * Stand-in for the in-house logv3 library's upload callback (not in the tree). The app hands none
 * in, so it has no members here.
 */
public interface LogCallback {
}

package com.brarofen.logv3.model.packages;

/**
 * Stand-in for the in-house logv3 library's client package (not in the tree): only the product
 * that this app names.
 */
public class ClientPackage {

  public enum Product {
    ANDROID_NOTIFICATION
  }
}

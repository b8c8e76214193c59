/*
 * Bundling modes for a category; NICategory parcels these by ordinal, so declaration order
 * matters.
 */
package com.brarofen.notification.model;

public enum BundleType {
  INSTANT, DAILY, NONE
}

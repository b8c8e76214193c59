package com.android.internal.util;

/**
 * Host side: the framework interface that Fresco 0.6.1 calls, present on the Android versions the
 * app targets and gone from the SDK 35 framework jar that Robolectric runs.
 */
public interface Predicate<T> {
  boolean apply(T t);
}

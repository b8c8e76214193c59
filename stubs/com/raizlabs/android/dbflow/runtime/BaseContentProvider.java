// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.runtime;

/**
 * Holds only the PropertyConverter type that the app's table classes declare.
 */
public abstract class BaseContentProvider {

  /** Marks a table's property lookup; the app's implementations declare no members. */
  public interface PropertyConverter {
  }
}

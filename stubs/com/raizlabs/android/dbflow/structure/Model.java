// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.structure;

/**
 * A row type that a ModelAdapter maps to a table.
 */
public interface Model {
}

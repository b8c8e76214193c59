/*
 * Three levels that the category dialog maps to its switches: IMPORTANT is shown alone, BUNDLE is
 * shown in a bundle, and SPAM is hidden.
 */
package com.brarofen.notification.model;

public enum CategoryPriority {

  IMPORTANT,
  BUNDLE,
  SPAM,

}

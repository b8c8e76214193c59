/*
 * Notification priorities; NICategory parcels them by ordinal, so order must stay fixed.
 */
package com.brarofen.notification.model;

public enum NotificationPriority {
  IMPORTANT, NORMAL, SPAM, @Deprecated BUNDLE
}

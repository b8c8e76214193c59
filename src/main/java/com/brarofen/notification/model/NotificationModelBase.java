/*
 * Empty package-private base class with no fields or methods of its own.
 */
package com.brarofen.notification.model;

class NotificationModelBase {
}

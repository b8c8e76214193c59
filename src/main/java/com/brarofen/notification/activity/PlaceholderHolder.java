/*
 * Declares an empty package-private class with no fields, constructors or methods of its own.
 */
package com.brarofen.notification.activity;

class PlaceholderHolder {
}

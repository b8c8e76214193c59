/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.brarofen.notification.app;

class AppPlaceholder {
}

/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.brarofen.roshan.base.model.packages;

class Filler {
}

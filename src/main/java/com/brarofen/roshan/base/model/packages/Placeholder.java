/*
 * Declares an empty package-private class, with no fields, constructors or methods.
 */
package com.brarofen.roshan.base.model.packages;

class Placeholder {
}

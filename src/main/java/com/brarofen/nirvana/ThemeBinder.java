package com.brarofen.nirvana;

/**
 * Binds theme rules to a view; a card releases its binding when it leaves the window.
 */
public interface ThemeBinder {

  void unbind();
}

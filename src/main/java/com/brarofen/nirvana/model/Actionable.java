package com.brarofen.nirvana.model;

/**
 * Something that opens a target when clicked: an intent URI or a web URL.
 */
public interface Actionable {

  String getIntent();

  String getUrl();
}

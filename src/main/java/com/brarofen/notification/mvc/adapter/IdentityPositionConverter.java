/*
 * Returns header-section positions unchanged, since header rows begin at adapter position 0.
 */
package com.brarofen.notification.mvc.adapter;

class IdentityPositionConverter implements SectionedListAdapter.PositionConverter {

  final SectionedListAdapter adapter;

  IdentityPositionConverter(SectionedListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public int convert(int position) {
    return position;
  }

}

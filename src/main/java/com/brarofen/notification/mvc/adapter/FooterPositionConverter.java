/*
 * Maps footer-section positions to adapter positions past all headers and data: with 2 headers and
 * 5 items, footer 1 becomes 8.
 */
package com.brarofen.notification.mvc.adapter;

class FooterPositionConverter implements SectionedListAdapter.PositionConverter {

  final SectionedListAdapter adapter;

  FooterPositionConverter(SectionedListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public int convert(int position) {
    return adapter.getHeaderCount() + position + adapter.getDataCount();
  }

}

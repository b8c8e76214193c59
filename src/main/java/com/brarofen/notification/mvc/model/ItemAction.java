/*
 * Extends ViewAction with a second entry point that runs the action against a sectioned list
 * adapter.
 */
package com.brarofen.notification.mvc.model;

import com.brarofen.notification.mvc.adapter.SectionedListAdapter;

public interface ItemAction extends ViewAction {

  public void performOn(SectionedListAdapter adapter);
}

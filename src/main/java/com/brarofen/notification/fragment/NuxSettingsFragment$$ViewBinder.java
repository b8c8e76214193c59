/*
 * Fills NuxSettingsFragment's nine view fields from its layout by id, each required so a missing
 * view throws, and unbind sets the same nine back to null.
 */
package com.brarofen.notification.fragment;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brarofen.notification.R;

public class NuxSettingsFragment$$ViewBinder<T extends com.brarofen.notification.fragment.NuxSettingsFragment>
    implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    target.infoPanel = finder.findRequiredView(source, R.id.info_panel, "field 'infoPanel'");
    // Both action buttons and the checkbox go through castView because their fields are TextView
    // and CheckBox; the other six are plain View fields stored uncast.
    target.actionButtonOff = finder.castView(finder.findRequiredView(source, R.id.action_button_off, "field 'actionButtonOff'"), R.id.action_button_off, "field 'actionButtonOff'");
    target.permissionOff = finder.findRequiredView(source, R.id.permission_off, "field 'permissionOff'");
    target.actionButtonOn = finder.castView(finder.findRequiredView(source, R.id.action_button_on, "field 'actionButtonOn'"), R.id.action_button_on, "field 'actionButtonOn'");
    target.permissionOn = finder.findRequiredView(source, R.id.permission_on, "field 'permissionOn'");
    target.checkBox = finder.castView(finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'"), R.id.checkbox, "field 'checkBox'");
    target.checkBoxLayout = finder.findRequiredView(source, R.id.checkbox_layout, "field 'checkBoxLayout'");
    target.swipeTip = finder.findRequiredView(source, R.id.swipe_tip, "field 'swipeTip'");
    target.dotImage = finder.findRequiredView(source, R.id.image_dot, "field 'dotImage'");
  }

  /**
   * After unbind no field points at the old views, so each later use needs a fresh bind first.
   */
  @Override public void unbind(T target) {
    target.infoPanel = null;
    target.actionButtonOff = null;
    target.permissionOff = null;
    target.actionButtonOn = null;
    target.permissionOn = null;
    target.checkBox = null;
    target.checkBoxLayout = null;
    target.swipeTip = null;
    target.dotImage = null;
  }
}

/*
 * Binds the spam description card's view by tinting its background with the primary color,
 * whatever the item is.
 */
package com.brarofen.notification.fragmnet_v2;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.mvc.binding.IdBinder;
import com.brarofen.notification.mvc.model.RuleItem;

class SpamDescriptionBinder implements IdBinder {
  final InboxSpamFragment.SpamDescriptionCard card;

  SpamDescriptionBinder(InboxSpamFragment.SpamDescriptionCard card) {
    this.card = card;
  }

  @Override
  public int getViewId() {
    return 0;
  }

  @Override
  public void bind(View view, RuleItem item) {
    int color = NIApp.getAppContext().getResources().getColor(R.color.ni_color_primary);
    // A ShapeDrawable is tinted through its Paint and a GradientDrawable through setColor. Other
    // background types are left as they are, and so is a null background, because both instanceof
    // checks fail on null.
    if (view.getBackground() instanceof ShapeDrawable) {
      ((ShapeDrawable) view.getBackground()).getPaint().setColor(color);
    } else if (view.getBackground() instanceof GradientDrawable) {
      ((GradientDrawable) view.getBackground()).setColor(color);
    }
  }

  /**
   * Nothing is undone on unbind, so the tint stays on the view.
   */
  @Override
  public void unbind(View view) {
  }
}

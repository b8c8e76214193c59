/*
 * Contract for filling a view from a RuleItem and resetting it again for reuse.
 */
package com.brarofen.notification.mvc.binding;

import android.view.View;

import com.brarofen.notification.mvc.model.RuleItem;

public interface Binder2 {

  void bind(View view, RuleItem model);

  void unbind(View view);

}

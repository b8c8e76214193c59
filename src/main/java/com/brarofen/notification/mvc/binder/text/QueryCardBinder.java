/*
 * Base for card_view binders that need the row's AQuery. BinderViewHolder.putBinder injects the
 * AQuery when it registers the binder, so query is null before that.
 */
package com.brarofen.notification.mvc.binder.text;

import com.androidquery.AQuery;
import com.brarofen.notification.R;
import com.brarofen.notification.mvc.binding.IdBinder;

public abstract class QueryCardBinder implements IdBinder {
  protected AQuery query;

  public void setQuery(AQuery query) {
    this.query = query;
  }

  @Override
  public int getViewId() {
    return R.id.card_view;
  }
}

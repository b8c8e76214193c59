/*
 * ButterKnife binder for FeedbackFragment: it looks up the required edit_text and email views,
 * casts them into the target's fields, and sends clicks on submit through a SubmitClickListener.
 * unbind nulls both fields, so they must not be used afterwards.
 */
package com.brarofen.notification.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.brarofen.notification.R;

public class FeedbackFragment$$ViewBinder<T extends FeedbackFragment>
  implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the given description, if the id is not found in source.
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
    view = finder.findRequiredView(source, R.id.email, "field 'editEmail'");
    target.editEmail = finder.castView(view, R.id.email, "field 'editEmail'");
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    view.setOnClickListener(
      new SubmitClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.editText = null;
    target.editEmail = null;
  }
}

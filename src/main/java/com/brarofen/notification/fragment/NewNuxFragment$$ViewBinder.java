/*
 * Fills NewNuxFragment's seven view fields and its three step colours from a ButterKnife finder,
 * and clears the view fields again on unbind.
 */
package com.brarofen.notification.fragment;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.brarofen.notification.R;

public class NewNuxFragment$$ViewBinder<T extends com.brarofen.notification.fragment.NewNuxFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each findRequiredView looks up the id in source, and castView assigns the result to the
    // field's declared type; the quoted field name appears in the error raised when a required
    // view is missing.
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.bottomLayout = finder.castView((View) finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'"), R.id.bottom_layout, "field 'bottomLayout'");
    target.titleView = finder.castView((View) finder.findRequiredView(source, R.id.title_view, "field 'titleView'"), R.id.title_view, "field 'titleView'");
    target.descriptionView = finder.castView((View) finder.findRequiredView(source, R.id.description_view, "field 'descriptionView'"), R.id.description_view, "field 'descriptionView'");
    target.nextButton = finder.castView((View) finder.findRequiredView(source, R.id.next_view, "field 'nextButton'"), R.id.next_view, "field 'nextButton'");
    target.actionButton = finder.castView((View) finder.findRequiredView(source, R.id.action_button, "field 'actionButton'"), R.id.action_button, "field 'actionButton'");
    target.pageIndicator = finder.castView((View) finder.findRequiredView(source, R.id.page_indicator, "field 'pageIndicator'"), R.id.page_indicator, "field 'pageIndicator'");
    // The colours are read through the same source's context, so they come from the resources that
    // the bound views were inflated with.
    Resources res = finder.getContext(source).getResources();
    target.colorStep1 = res.getColor(R.color.nux_color_step1);
    target.colorStep2 = res.getColor(R.color.nux_color_step2);
    target.colorStep3 = res.getColor(R.color.nux_color_step3);
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the three colour ints are plain values and hold no
    // reference to the view tree.
    target.recyclerView = null;
    target.bottomLayout = null;
    target.titleView = null;
    target.descriptionView = null;
    target.nextButton = null;
    target.actionButton = null;
    target.pageIndicator = null;
  }
}

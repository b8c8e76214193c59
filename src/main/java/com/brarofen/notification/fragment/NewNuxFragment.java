/*
 * Three-step onboarding screen: a list of sample notification cards above a bottom panel whose
 * title, text, colour and buttons change with each step. onViewCreated binds the views, sets up
 * the card adapter and shows step one, and the next button then walks from step one to two to
 * three, logging a ui event at each step. loadData fills the cards from resource arrays. Step
 * three's text depends on whether notification permission is on, and it is refreshed on resume and
 * on every emission of the service's state observable, so it follows permission changes made while
 * the screen was away.
 */
package com.brarofen.notification.fragment;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationServiceProxy;
import com.brarofen.notification.mvc.adapter.SubListAdapter;
import com.brarofen.notification.mvc.binding.BinderViewHolder;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.ui2.NotificationPermissions;
import com.brarofen.notification.statistics.StatisticsManager.Event;
import com.brarofen.notification.ui.PageIndicator;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NewNuxFragment extends AsyncLoadFragment {

  @Bind(R.id.recycler_view)
  RecyclerView recyclerView;

  @Bind(R.id.bottom_layout)
  ViewGroup bottomLayout;

  @Bind(R.id.title_view)
  TextView titleView;

  @Bind(R.id.description_view)
  TextView descriptionView;

  @Bind(R.id.next_view)
  ImageView nextButton;

  @Bind(R.id.action_button)
  TextView actionButton;

  @Bind(R.id.page_indicator)
  PageIndicator pageIndicator;

  @BindColor(R.color.nux_color_step1)
  int colorStep1;

  @BindColor(R.color.nux_color_step2)
  int colorStep2;

  @BindColor(R.color.nux_color_step3)
  int colorStep3;

  /**
   * Current step, from 1 to 3; refreshStepThree rewrites the panel only while this is 3.
   */
  private int currentStep = 1;

  boolean initialized = false;

  /**
   * Last permission state read by refreshStepThree, updated on every call whatever the step.
   */
  boolean notificationEnabled = false;

  SubListAdapter<RuleItem> adapter;
  private Disposable loadDisposable;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Views must be bound before the lines below, because showStepOne writes to them straight
    // away.
    ButterKnife.bind(this, view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter = new NuxCardAdapter();
    recyclerView.setAdapter(adapter);
    // One page per step; the page index is the step minus one.
    pageIndicator.setPageCount(3);
    showStepOne();

    // Every emission from the service re-checks permission on the main thread; the subscription is
    // disposed in onDestroyView so callbacks stop once the view is gone.
    loadDisposable = NIApp.getAppState().getService(NotificationServiceProxy.class)
        .stateObservableFor(0)
        .observeOn(NIApp.getMainScheduler())
        .subscribe(bundle -> refreshStepThree());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (loadDisposable != null && !loadDisposable.isDisposed()) {
      loadDisposable.dispose();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Permission is re-read on every resume, but the text changes only when the screen is on step
    // three.
    refreshStepThree();
  }

  @Override
  protected void loadData() {
    // The arrays are read by the same index, so the bodies array must have at least as many
    // entries as the titles array.
    Resources resources = getResources();
    String[] titles = resources.getStringArray(R.array.nux_notification_titles);
    String[] bodys = resources.getStringArray(R.array.nux_notification_bodies);
    TypedArray icons = resources.obtainTypedArray(R.array.nux_notification_icons);
    List<RuleItem> items = new ArrayList<>();
    for (int i = 0; i < titles.length; i++) {
      RuleItem item = new RuleItem();
      // view type 1 is the single notification card
      item.viewType = 1;
      // The key is the row index as text, such as "0" or "1"; tag holds the icon's resource id as
      // text, and an icon entry that is not a resource becomes "0".
      item.key = String.valueOf(i);
      item.title = titles[i];
      item.description = bodys[i];
      item.tag = String.valueOf(icons.getResourceId(i, 0));
      items.add(item);
    }
    // All icon ids have been copied into the items before the TypedArray is recycled; it must not
    // be read after this.
    icons.recycle();
    adapter.setItems(items);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_nux_new;
  }

  /**
   * Because it only touches the panel on step three, calling this on steps one and two just
   * refreshes notificationEnabled.
   */
  final void refreshStepThree() {
    notificationEnabled = NotificationPermissions.isPermissionEnabled(NIApp.getAppContext());
    if (currentStep == 3) {
      if (notificationEnabled) {
        titleView.setText(R.string.nux_step_3_on_title);
        descriptionView.setText(R.string.nux_step_3_on_body);
        actionButton.setText(R.string.nux_step_3_on_action);
      } else {
        titleView.setText(R.string.nux_step_3_title);
        descriptionView.setText(R.string.nux_step_3_body);
        actionButton.setText(R.string.nux_step_3_action);
      }
    }
  }

  private void showStepOne() {
    currentStep = 1;
    pageIndicator.setCurrentPage(0);
    nextButton.setVisibility(View.VISIBLE);
    actionButton.setVisibility(View.GONE);
    // The item animator is set once here; the later steps keep it.
    recyclerView.setItemAnimator(new NuxItemAnimator());
    titleView.setText(R.string.nux_step_1_title);
    descriptionView.setText(R.string.nux_step_1_body);
    bottomLayout.setBackgroundColor(colorStep1);
    // Each step replaces the next button's listener, so the same button first goes from step 1 to
    // 2 and then from 2 to 3.
    nextButton.setOnClickListener(view -> showStepTwo());
    NIApp.getStatistics().trackEvent(new Event.Builder()
        .setCategory("ui").setAction("nux_step1").build());
  }

  final void showStepTwo() {
    currentStep = 2;
    // Step one set its colour directly; from here on each step fades the background from the
    // previous step's colour.
    animateBackground(bottomLayout, colorStep1, colorStep2);
    pageIndicator.setCurrentPage(1);
    nextButton.setVisibility(View.VISIBLE);
    actionButton.setVisibility(View.GONE);
    titleView.setText(R.string.nux_step_2_title);
    descriptionView.setText(R.string.nux_step_2_body);
    nextButton.setOnClickListener(view -> showStepThree());
    NIApp.getStatistics().trackEvent(new Event.Builder()
        .setCategory("ui").setAction("nux_step2").build());
  }

  final void showStepThree() {
    currentStep = 3;
    animateBackground(bottomLayout, colorStep2, colorStep3);
    pageIndicator.setCurrentPage(2);
    nextButton.setVisibility(View.GONE);
    // On the last step the next arrow is swapped for the action button.
    actionButton.setVisibility(View.VISIBLE);
    // This runs after currentStep becomes 3, so the permission-dependent text is actually written.
    refreshStepThree();
    actionButton.setOnClickListener(new NuxActionClickListener(this));
    NIApp.getStatistics().trackEvent(new Event.Builder()
        .setCategory("ui").setAction("nux_step3").build());
  }


  private void animateBackground(View target, int from, int to) {
    // ArgbEvaluator blends the two colours channel by channel over 220 ms, and each animation
    // frame is written to target's background.
    final ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
        from, to).setDuration(220);
    animator.addUpdateListener(animation -> target.setBackgroundColor((int) animation.getAnimatedValue()));
    animator.start();
  }

  /**
   * Card adapter for the list: view type 1 inflates a single card whose icon is bound by
   * NuxIconBinder, type 2 inflates a bundled card, and any other type makes createBinderViewHolder
   * return null.
   */
  static class NuxCardAdapter extends SubListAdapter<RuleItem> {

    private NuxCardAdapter() {}

    @Override
    protected BinderViewHolder createBinderViewHolder(ViewGroup parent, int viewType) {
      BinderViewHolder holder = null;
      switch (viewType) {
        case 1:
          holder = new BinderViewHolder(LayoutInflater.from(parent.getContext())
              .inflate(R.layout.view_card_nux_notification, parent, false))
              .setBinder(R.id.icon_view, new NuxIconBinder(this));
          break;
        case 2:
          holder = new BinderViewHolder(LayoutInflater.from(parent.getContext())
              .inflate(R.layout.view_card_nux_bundle_notification, parent, false));
          break;
      }
      return holder;
    }

    @Override
    public int getItemViewType(int position) {
      // Each item's own viewType selects its layout; loadData sets 1 on every item.
      return getItems().get(position).viewType;
    }

  }
}

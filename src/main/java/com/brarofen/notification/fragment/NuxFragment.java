/*
 * Intro pager with three pages. onViewCreated hands the pages to a NuxPagerAdapter, links the
 * indicator, and registers a page listener, which it then calls once for page 0 since registering
 * alone does not report the page already shown. showView and hideView fade single views in and
 * out.
 */
package com.brarofen.notification.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarofen.notification.R;
import com.brarofen.notification.ui.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class NuxFragment extends Fragment {

  @Bind(R.id.view_pager) ViewPager viewPager;
  @Bind(R.id.indicator) PageIndicator indicator;
  @Bind(R.id.image) ImageView imageView;
  @Bind(R.id.permission_on) View permissionOn;
  private ViewPager.OnPageChangeListener pageListener;

  Handler handler;

  // Let the helper classes in this package reach the private fade animations
  static void access$1500(NuxFragment fragment, View view) {
    fragment.showView(view);
  }

  static void access$1600(NuxFragment fragment, View view) {
    fragment.hideView(view);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // handler is assigned only here, so it is null until onCreate(Bundle) has run.
    handler = new Handler();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_nux, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    List<NuxPage> pages = createPages();
    NuxPagerAdapter adapter = new NuxPagerAdapter(this, q());
    adapter.setPages(pages);
    viewPager.setAdapter(adapter);
    indicator.setViewPager(viewPager, adapter);
    pageListener = new NuxPageListener(this, adapter, pages);
    viewPager.addOnPageChangeListener(pageListener);
    pageListener.onPageSelected(0);
  }

  private List<NuxPage> createPages() {
    List<NuxPage> result = new ArrayList<>();
    result.add(new NuxPage(R.drawable.nux1, R.string.nux_ni_block, R.string.nux_ni_block_tip));
    result.add(
        new NuxPage(R.drawable.nux2, R.string.nux_ni_category, R.string.nux_ni_category_tip));
    // The third page passes 0 for image, title and tip.
    result.add(new NuxPage(0, 0, 0));
    return result;
  }

  private void hideView(final View view) {
    // Only a visible view fades out; alpha is set to 1 first so the fade always starts from
    // opaque, and FadeOutListener receives the view for the end of the fade.
    if (view.getVisibility() == View.VISIBLE) {
      view.setAlpha(1.0f);
      view.animate().alpha(0.0f).setListener(new FadeOutListener(this, view)).start();
    }
  }

  private void showView(final View view) {
    // Only a non-visible view fades in; it becomes visible at alpha 0 before animating, so it
    // never appears at full opacity first.
    if (view.getVisibility() != View.VISIBLE) {
      view.setVisibility(View.VISIBLE);
      view.setAlpha(0.0f);
      view.animate().alpha(1.0f).setListener(new FadeInListener(this, view)).start();
    }
  }
}

/*
 * Base screen that wraps each subclass layout in a shared shell of toolbar, status bar stub,
 * content frame and navigation stub, and colours a stub view in place of the system status bar.
 * onCreate has to run its steps in order: window flags and bar heights are read first, then the
 * shell is inflated and bound, and then the stubs are sized from those heights. The setContentView
 * overloads send subclass content into the content frame. Subclasses hook in through getUpIntent
 * for back navigation from a task root and getPageUri for page tracking on each start.
 */
package com.brarofen.notification.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;

public class BaseActivity extends FragmentActivity {

  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.center_title_view) TextView centerTitleView;
  @Bind(R.id.content_frame) FrameLayout contentFrame;

  @Bind(R.id.toolbar_decor) View toolbarDecorView;
  @Bind(R.id.status_bar_stub) View statusBarStub;
  @Bind(R.id.navigation_stub) View navigationStub;

  /**
   * Cleared by applyWindowInsets when there is no status bar; while it is false, setStatusBarColor
   * does nothing and hideToolbar adds no layout rule.
   */
  private boolean statusBarTinted = true;
  /**
   * Nothing in this class sets it true, so setupStubs takes its else branch and hides the
   * navigation stub.
   */
  private boolean navigationBarTinted = false;

  /**
   * Filled by applyWindowInsets on KitKat and later and left at 0 below it; a negative value means
   * the bar is absent.
   */
  int statusBarHeight = 0;
  int navigationBarHeight = 0;
  
  private boolean pageReportEnabled = true;

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must come before the layout and setupStubs, because it reads the bar heights the stubs are
    // sized from and may turn tinting off.
    applyWindowInsets();
    // Calls the superclass directly, because this class's own overloads put content into
    // contentFrame, which does not exist until this layout is inflated.
    super.setContentView(R.layout.activity_base);
    // Fills toolbar, contentFrame and the stubs; every later call in onCreate dereferences them.
    ButterKnife.bind(this);

    getToolbar().setBackgroundResource(R.color.white);
    getToolbar().setTitleTextColor(getResources().getColor(R.color.ni_text_color_primary));
    setStatusBarColorRes(R.color.white);
    setupStubs();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Runs on every start, including a return from another activity, so the page is reported each
    // time it becomes visible again.
    reportPageView();
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // The activity is the root of the task, which will be destroyed by itself when it finishes. In
    // this situation, we may use the up intent to recreate an upper task stack.
    if (!isTaskRoot()) {
      super.onBackPressed();
    } else {
      // Subclasses return the intent for the screen above them; the default null keeps normal back
      // behaviour.
      Intent upIntent = getUpIntent();
      if (upIntent == null) {
        super.onBackPressed();
      } else {
        // With CLEAR_TOP, an instance of the target already running in the task is brought forward
        // and the activities above it are closed, so no duplicate is stacked.
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(upIntent);
        finish();
      }
    }
  }

  @Override
  public final void setContentView(int layoutResID) {
    // Old children are removed first, so repeated calls replace the content instead of stacking
    // it.
    contentFrame.removeAllViews();
    getLayoutInflater().inflate(layoutResID, contentFrame);
  }

  @Override
  public final void setContentView(View view) {
    contentFrame.removeAllViews();
    contentFrame.addView(view);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params) {
    contentFrame.removeAllViews();
    contentFrame.addView(view, params);
  }

  protected Intent getUpIntent() {
    return null;
  }

  private void applyWindowInsets() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      Window win = getWindow();
      statusBarHeight = SystemUtil.getStatusBarHeight(this);
      if (statusBarHeight < 0) { // no status bar: drop the translucent flag and the tint
        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        statusBarTinted = false;
      }
      navigationBarHeight = SystemUtil.getNavigationBarHeight(this);
      if (navigationBarHeight < 0) { // no navigation bar: drop the translucent flag and the tint
        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        navigationBarTinted = false;
      }
    }
  }

  private void setupStubs() {
    // The status bar stub is hidden here in every case; the height set below only takes effect if
    // something later makes it visible.
    hideStatusBarStub();

    // need status bar and navigation bar to reserve space
    if (navigationBarTinted && navigationBarHeight > 0) {
      statusBarStub.getLayoutParams().height = statusBarHeight;
      navigationStub.getLayoutParams().height = navigationBarHeight;
    } else {
      navigationStub.setVisibility(View.GONE);
    }
  }

  public Toolbar getToolbar() {
    return toolbar;
  }

  public View getContentFrame() {
    return contentFrame;
  }

  /**
   * Returns this so it can be chained, as in hideToolbar().hideStatusBarStub().
   */
  public BaseActivity hideToolbar() {
    toolbar.setVisibility(View.GONE);
    toolbarDecorView.setVisibility(View.GONE);
    // Once the toolbar is gone, the content frame is anchored below the status bar stub so the
    // content starts under the coloured strip.
    if (statusBarTinted) {
      ((RelativeLayout.LayoutParams) contentFrame.getLayoutParams())
          .addRule(RelativeLayout.BELOW, R.id.status_bar_stub);
    }
    return this;
  }

  public BaseActivity hideStatusBarStub() {
    statusBarStub.setVisibility(View.GONE);
    return this;
  }

  @Override
  public void setTitle(CharSequence title) {
    // Both title views get the same text, so they stay in step.
    toolbar.setTitle(title);
    centerTitleView.setText(title);
  }

  @Override
  public void setTitle(int titleId) {
    toolbar.setTitle(titleId);
    centerTitleView.setText(titleId);
  }

  protected final void setBackNavigation() {
    toolbar.setNavigationIcon(R.drawable.ic_back_black);
    toolbar.setNavigationOnClickListener(new BackPressClickListener(this));
  }

  protected String getPageUri() {
    return null;
  }
  
  /**
   * Nothing is sent when reporting is disabled or when the subclass returns no page URI, which is
   * the default.
   */
  protected final void reportPageView() {
    if (!pageReportEnabled) {
      return;
    }
    String uri = getPageUri();
    if (uri != null) {
      NIApp.getStatistics().trackPage(uri);
    }
  }

  protected final void setStatusBarColorRes(int color) {
    // Resolves a colour resource id to its colour value before applying it.
    setStatusBarColor(getResources().getColor(color));
  }

  protected final void setStatusBarColor(int color) {
    // When tinting is off, the stub keeps its previous colour and the call has no effect.
    if (statusBarTinted) {
      statusBarStub.setBackgroundColor(color);
    }
  }
}

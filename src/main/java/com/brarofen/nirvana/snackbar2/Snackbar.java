/*
 * Builds a notification bar from an inflated layout holding a tip text and an action text, and
 * takes it off screen with an animation. Attaching to a window marks it as showing. hide() then
 * clears the flag, disables the action and plays a 300 ms exit animation whose end calls remove()
 * to detach the bar from its parent. Since hide() acts only while showing, repeated calls start a
 * single exit animation.
 */
package com.brarofen.nirvana.snackbar2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarofen.nirvana.R;

public class Snackbar extends RelativeLayout {
  /**
   * 展示的tip内容
   */
  private TextView tipView;
  /**
   * 操作按钮的文字内容
   */
  private TextView actionView;
  /**
   * 目标view
   */
  private View target;
  /**
   * 操作栏是否正在显示
   */
  private boolean showing;
  /**
   * 操作栏显示的时长
   */
  private int duration;
  /**
   * 操作栏的高度
   */
  private int barHeight;

  public Snackbar(Context context) {
    super(context);
    initViews(context);
  }

  public Snackbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public Snackbar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews(context);
  }

  /**
   * 加载布局并初始化视图
   */
  private void initViews(Context context) {
    // Inflating with attachToRoot true puts the layout's children directly under this layout,
    // which is why findViewById on this view finds the tip and action views below.
    LayoutInflater.from(context).inflate(R.layout.nirvana_design_layout_snackbar2, this, true);
    this.tipView = (TextView) findViewById(R.id.tip);
    this.actionView = (TextView) findViewById(R.id.action);
    this.barHeight = context.getResources().getDimensionPixelSize(
        R.dimen.nirvana_sliding_bar_height);
    this.showing = false;
    // A clickable bar consumes touches instead of passing them to views beneath it.
    setClickable(true);
  }

  public void setTarget(View target) {
    this.target = target;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public TextView getTipView() {
    return tipView;
  }

  public TextView getActionView() {
    return actionView;
  }

  public CharSequence getActionText() {
    return this.actionView.getText();
  }

  public CharSequence getTipText() {
    return this.tipView.getText();
  }

  /**
   * 隐藏操作栏
   */
  public void hide() {
    if (showing) {
      showing = false;
      // Disabling the action first stops clicks while the bar is still visible during the exit
      // animation.
      actionView.setEnabled(false);
      animateOut();
    }
  }

  /**
   * 动画隐藏操作栏
   */
  private void animateOut() {
    Animation animation =
        AnimationUtils.loadAnimation(getContext(), R.anim.nirvana_design_snackbar_out);
    // Overrides whatever duration the animation resource sets.
    animation.setDuration(300);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        remove();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    startAnimation(animation);
  }

  /**
   * 移除操作栏
   */
  final void remove() {
    clearAnimation();
    ViewGroup decorView = (ViewGroup) getParent();
    // A null parent means the bar is already detached, so only the flag is reset.
    if (decorView != null) {
      decorView.removeView(this);
    }
    showing = false;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // hide() does nothing until this has run.
    showing = true;
  }

  private Runnable dismissTask = new DismissRunnable(this);

}

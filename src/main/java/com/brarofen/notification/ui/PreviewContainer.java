/*
 * Frame that hosts a web view and a toolbar and lets the user drag them vertically to dismiss the
 * preview. onInterceptTouchEvent claims a single-pointer drag past touch slop only when the web
 * view cannot scroll that way itself. onTouchEvent then moves both views with the finger and fades
 * the background, and on release slides them out past 100 dp or springs them back. The animating
 * flag, cleared by the animation listeners, blocks new animations and swallows gestures that begin
 * mid-animation.
 */
package com.brarofen.notification.ui;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.brarofen.notification.R;
import com.brarofen.notification.util.DisplayUtil;

public class PreviewContainer extends FrameLayout {
  public interface PreviewContainerListener {
    void onAnimationStart();

    void onAnimationEnd();

    void onShown();

    void onDismissed();
  }

  WebView webView;
  View backgroundView;
  private View toolbar;
  /**
   * Web view translation at ACTION_DOWN; drag offsets are added to it so a drag starting from a
   * shifted position stays continuous.
   */
  private float startTranslationY;

  private float touchSlop;

  /**
   * Copy of the down event, used to measure drag distance in raw screen Y, which does not change
   * as these views are translated.
   */
  private MotionEvent downEvent;
  boolean animating = false;
  /**
   * Latched at each ACTION_DOWN from animating; while set, every event of that gesture is consumed
   * and ignored.
   */
  private boolean interceptLocked = false;
  /**
   * True while the gesture may still be claimed as a preview drag; cleared by extra pointers or
   * when the web view can scroll on its own.
   */
  private boolean tracking = false;
  private int topThreshold;
  private int bottomThreshold;

  PreviewContainerListener animListener;

  private enum Direction {
    TOP, BOTTOM
  };

  /**
   * Null until a move passes touch slop; dismiss forces BOTTOM.
   */
  private Direction direction;

  public PreviewContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initThresholds(context);
  }

  public PreviewContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    initThresholds(context);
  }

  public PreviewContainer(Context context) {
    super(context);
    initThresholds(context);
  }

  private void initThresholds(Context context) {
    // Both thresholds are 100 dp passed through DisplayUtil.dpToPx; the slop comes from the system
    // view configuration.
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    topThreshold = (int) DisplayUtil.dpToPx(context, 100);
    bottomThreshold = (int) DisplayUtil.dpToPx(context, 100);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    ensureViews();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    ensureViews();

    boolean intercept = false;

    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // An animation running when a gesture starts locks out that whole gesture, not just the
      // events arriving while it runs.
      interceptLocked = animating;
    }

    if (interceptLocked) {
      return true;
    }

    if (!isEnabled()) {
      return intercept;
    }

    // Multi-touch gives up the drag and leaves the events to the children.
    if (event.getPointerCount() > 1) {
      tracking = false;
      return false;
    }

    switch (MotionEventCompat.getActionMasked(event)) {
      case MotionEvent.ACTION_DOWN: {
        downEvent = MotionEvent.obtain(event);
        startTranslationY = ViewCompat.getTranslationY(webView);
        tracking = true;
        break;
      }

      case MotionEvent.ACTION_MOVE: {
        if (downEvent == null) {
          break;
        }

        // Upward movement past the slop means TOP, downward means BOTTOM; inside the slop nothing
        // is decided yet.
        if (event.getRawY() - downEvent.getRawY() < 0 - touchSlop) {
          direction = Direction.TOP;

        } else if (event.getRawY() - downEvent.getRawY() > touchSlop) {
          direction = Direction.BOTTOM;
        } else {

          break;
        }

        if (!tracking) {
          break;
        }

        // If the web view can still scroll in the drag direction, the gesture is left to it.
        if (atScrollLimit()) {

          tracking = false;
          break;
        }

        intercept = true;
        break;
      }

      case MotionEvent.ACTION_POINTER_DOWN:
      case MotionEvent.ACTION_POINTER_UP:
        tracking = false;
        break;

    }

    return intercept;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean event_handled = false;

    if (interceptLocked) {
      return true;
    }

    if (!isEnabled()) {
      return false;
    }

    if (atScrollLimit()) {
      tracking = false;
    }

    // An untracked gesture springs the views back to rest and is not consumed.
    if (!tracking) {
      animateBack();
      return false;
    }

    switch (event.getAction()) {

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        event_handled = true;

        if (direction == Direction.TOP) {
          // An upward release while the web view can still scroll starts no animation.
          if (atScrollLimit()) {
            break;
          }

          // A release past 100 dp in the drag direction slides the preview out and anything
          // shorter springs it back; a null direction follows the downward rule.
          if (event.getRawY() - downEvent.getRawY() < 0 - topThreshold) {
            animateOut();
          } else {
            animateBack();
          }
        } else {
          if (event.getRawY() - downEvent.getRawY() > bottomThreshold) {
            animateOut();
          } else {
            animateBack();
          }
        }
        break;

      case MotionEvent.ACTION_MOVE: {
        int webViewHeight = webView.getHeight();
        float offset = event.getRawY() - downEvent.getRawY();

        // The offset is clamped to the drag direction and to one web view height, so a TOP drag
        // stays between -height and 0.
        if (direction == Direction.TOP) {
          if (offset > 0) {
            offset = 0;
          } else if (offset < -webViewHeight) {
            offset = -webViewHeight;
          }
        } else if (direction == Direction.BOTTOM) {
          if (offset < 0) {
            offset = 0;
          } else if (offset > webViewHeight) {
            offset = webViewHeight;
          }
        } else {
          return true;
        }
        if (backgroundView != null) {
          // The background fades with the distance dragged: height 1000 and offset -250 give alpha
          // 0.75, before startTranslationY is added.
          ViewCompat.setAlpha(backgroundView, 1.0f - Math.abs(offset / webViewHeight));
        }

        offset += startTranslationY;
        setContentY(offset);
        event_handled = true;
        break;
      }

      case MotionEvent.ACTION_POINTER_DOWN:
      case MotionEvent.ACTION_POINTER_UP:
        tracking = false;
        break;
      default:
        event_handled = true;
        break;
    }

    return event_handled;
  }

  final void setContentY(float translationY) {
    ViewCompat.setTranslationY(webView, translationY);
    ViewCompat.setTranslationY(toolbar, translationY);
  }

  /**
   * Animates both views from their current translation back to 0 and the background alpha up to 1
   * over 300 ms; PreviewContainerCloseListener applies the end values and clears animating.
   */
  private void animateBack() {
    if (animating) {
      return;
    }

    animating = true;
    ensureViews();

    float startY = ViewCompat.getTranslationY(webView);
    float startAlapha = 0.0f;
    float endAlpha = 0.0f;

    if (backgroundView != null) {
      startAlapha = ViewCompat.getAlpha(backgroundView);
      endAlpha = 1.0f;
    }

    ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    animator.setDuration(300L);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    animator.addUpdateListener(new PreviewContainerUpdateListener(this, startY, startAlapha,
        endAlpha));
    animator.addListener(new PreviewContainerCloseListener(this, endAlpha));
    animator.start();
  }

  /**
   * Resumes the web view and slides the container in from the bottom on a hardware layer;
   * PreviewContainerAnimationListener clears animating and drops the layer when the slide ends.
   */
  public void show() {
    if (animating) {
      return;
    }

    animating = true;
    ensureViews();

    webView.onResume();
    ViewCompat.setLayerType(webView, View.LAYER_TYPE_HARDWARE, null);

    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fragment_slide_in_bottom);
    anim.setAnimationListener(new PreviewContainerAnimationListener(this));
    anim.setDuration(300L);
    startAnimation(anim);

    if (backgroundView != null) {
      backgroundView.setAlpha(1.0f);

      Animation bgAnim =
          AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
      bgAnim.setDuration(300L);
      backgroundView.startAnimation(bgAnim);
    }
  }

  public void dismiss() {
    // animateOut reads direction for its end position, so dismissal always leaves downward.
    direction = Direction.BOTTOM;
    animateOut();
  }

  private void animateOut() {
    if (animating) {
      return;
    }

    // Disabling makes both touch handlers ignore events until the container is enabled again.
    setEnabled(false);
    animating = true;
    ensureViews();

    ViewCompat.setLayerType(webView, View.LAYER_TYPE_HARDWARE, null);

    float startAlpha = 0.0f;
    float startY = ViewCompat.getTranslationY(webView);
    // The end position is one web view height above or below the screen, by drag direction.
    float endY = direction == Direction.TOP ? -webView.getHeight() : webView.getHeight();

    if (backgroundView != null) {
      startAlpha = ViewCompat.getAlpha(backgroundView);
    }

    ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    animator.setInterpolator(new DecelerateInterpolator());
    animator.setDuration(300L);
    animator.addUpdateListener(new PreviewAnimatorUpdateListener(this, startY, endY,
        startAlpha));
    animator.addListener(new PreviewAnimatorListener(this, endY));
    animator.start();
  }

  private void ensureViews() {
    if (webView == null) {
      webView = (WebView) findViewById(R.id.webView);
    }

    if (toolbar == null) {
      toolbar = findViewById(R.id.preview_toolbar);
    }
  }

  /**
   * True when the web view is not pushed down and its content can still scroll in the drag
   * direction: for TOP, more than 5 px of scaled content lies below the visible area; otherwise,
   * scrollY is above 0.
   */
  private boolean atScrollLimit() {
    if (ViewCompat.getTranslationY(webView) > 0) {
      return false;
    }

    if (direction == Direction.TOP) {
      if (!(webView.getContentHeight() * webView.getScale()
          - (webView.getHeight() + webView.getScrollY()) > 5.0f)) {
        return false;
      }
    } else {
      if (webView.getScrollY() <= 0) {
        return false;
      }
    }

    return true;
  }

  public void setOnAnimListener(PreviewContainerListener listener) {
    this.animListener = listener;
  }

  public void setBackgroundView(View backgroundView) {
    this.backgroundView = backgroundView;
  }
}

/*
 * Splash screen that slides its icon up into place while fading it in, then hands the end of that
 * animation to SplashAnimatorListener.
 */
package com.brarofen.notification.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarofen.notification.R;
import com.brarofen.notification.util.DisplayUtil;

public class SplashFragment extends Fragment {

  @Bind(R.id.icon_view) View iconView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_splash, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // The icon starts 80 dp low and half transparent; after a 300 ms delay it moves to 0 and full
    // opacity over 1000 ms, easing out with a decelerate factor of 1.25.
    iconView.setTranslationY(DisplayUtil.dpToPx(getActivity(), 80));
    iconView.setAlpha(0.5f);
    iconView.animate()
        .translationY(0)
        .alpha(1.0f)
        .setInterpolator(new DecelerateInterpolator(1.25f))
        .setStartDelay(300)
        .setDuration(1000)
        .setListener(new SplashAnimatorListener(this));
  }
}

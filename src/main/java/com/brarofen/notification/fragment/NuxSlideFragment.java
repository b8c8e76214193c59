package com.brarofen.notification.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.binder.InfoPanelBinder;
import com.brarofen.notification.mvc.model.CardModel;

public class NuxSlideFragment extends Fragment {

  @Bind(R.id.info_panel) View infoPanel;

  private CardModel model;

  /**
   * Title and subtitle travel in the arguments bundle under "title" and "subtitle". b(Bundle)
   * reads these same keys.
   */
  public static NuxSlideFragment newInstance(String title, String subtitle) {
    NuxSlideFragment fragment = new NuxSlideFragment();
    Bundle args = new Bundle();
    args.putString("title", title);
    args.putString("subtitle", subtitle);
    fragment.g(args);
    return fragment;
  }

  @Override
  public void b(Bundle savedInstanceState) {
    super.b(savedInstanceState);
    // The model is built only here from the arguments. InfoPanelBinder in a(View, Bundle) binds
    // it, so it must be set first.
    model = new CardModel();
    model.title = j().getString("title");
    model.subtitle = j().getString("subtitle");
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_nux_slide, container, false);
  }

  @Override
  public void a(View view, Bundle savedInstanceState) {
    super.a(view, savedInstanceState);
    ButterKnife.bind(this, view);

    new InfoPanelBinder(infoPanel).bind(this.model);
  }
}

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
   * Title and subtitle travel in the arguments bundle under "title" and "subtitle". onCreate(Bundle)
   * reads these same keys.
   */
  public static NuxSlideFragment newInstance(String title, String subtitle) {
    NuxSlideFragment fragment = new NuxSlideFragment();
    Bundle args = new Bundle();
    args.putString("title", title);
    args.putString("subtitle", subtitle);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The model is built only here from the arguments. InfoPanelBinder in onViewCreated(View, Bundle) binds
    // it, so it must be set first.
    model = new CardModel();
    model.title = getArguments().getString("title");
    model.subtitle = getArguments().getString("subtitle");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_nux_slide, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);

    new InfoPanelBinder(infoPanel).bind(this.model);
  }
}

/*
 * Shows the categories as cards in a paged list that loads only page 0, through the
 * RuleCategoryAdapter made by createAdapter. onViewCreated sets the item factory and decoration,
 * turns off change animations and starts the adapter listening. f stops it again, so the two calls
 * pair up over the view's life.
 */
package com.brarofen.notification.fragmnet_v2;

import android.os.Bundle;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.CategoryManager;
import com.brarofen.notification.mvc.adapter.ItemAdapter;
import com.brarofen.notification.mvc.fragment.PagedListFragment;
import com.brarofen.notification.mvc.model.CardModel;

import java.util.List;

import rx.Observable;

public class RuleCategoryFragment extends PagedListFragment<CardModel> {

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // adapter is the RuleCategoryAdapter returned by createAdapter, and the casts here and in f
    // rely on that.
    adapter.setItemFactory(new RuleCategoryItemFactory(), true);

    // Turning change animations off stops items that update in place from cross-fading; the call
    // applies only when the animator is a SimpleItemAnimator.
    if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
    recyclerView.addItemDecoration(new RuleCategoryItemDecoration(getActivity()));
    ((RuleCategoryAdapter) adapter).startListening();
  }

  @Override
  public void f() {
    super.f();
    ((RuleCategoryAdapter)adapter).stopListening();
  }

  @Override
  protected ItemAdapter<CardModel> createAdapter() {
    return new RuleCategoryAdapter();
  }

  @Override
  protected Observable<List<CardModel>> loadData(int page) {
    // Every category arrives in page 0, so any later page gets Observable.b() instead of a second
    // load.
    if (page > 0) {
      return Observable.b();
    }
    return NIApp.getManagers().get(CategoryManager.class)
        .getCategories().c(new CategoryCardMapper(this));
  }

}

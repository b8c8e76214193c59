/*
 * Paged list of spam notifications: each page loads 20 SPAM entries from the repository and maps
 * them through SpamMapper into rows for a NotificationAdapter.
 */
package com.brarofen.notification.fragment;

import android.os.Bundle;
import android.view.View;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.model.NINotification.Type;
import com.brarofen.notification.mvc.adapter.ItemAdapter;
import com.brarofen.notification.mvc.fragment.PagedListFragment;
import com.brarofen.notification.mvc.model.ListItem;
import com.brarofen.notification.ui.InboxItemDecoration;

import java.util.List;

import rx.Observable;

public class NotificationListFragment extends PagedListFragment<ListItem> {

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView.getItemAnimator().a(false);
    recyclerView.addItemDecoration(new InboxItemDecoration(view.getContext()));
    ((NotificationAdapter) adapter).register();
  }

  @Override
  public void e() {
    super.e();
    ((NotificationAdapter) adapter).refresh();
    // Besides refreshing the adapter, each refresh also runs a query for notifications in the
    // DELETING state.
    NIApp.getComponents().get(NotificationRepository.class).queryAll(Type.DELETING).h();
  }

  @Override
  protected ItemAdapter<ListItem> createAdapter() {
    // Uses the same SPAM type that loadPage queries.
    return new NotificationAdapter(Type.SPAM);
  }

  @Override
  protected Observable<List<ListItem>> loadPage(int page) {
    // The offset is page times 20, so page 2 reads entries 40 through 59.
    return NIApp.getComponents().get(NotificationRepository.class).query(Type.SPAM, page * 20, 20)
        .c(new SpamMapper(this));
  }
}

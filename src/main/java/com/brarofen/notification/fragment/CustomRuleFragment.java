/*
 * Deprecated list of custom rules split into a not-blocked section and a blocked section, loaded
 * as a single page and shown through a CustomRuleAdapter.
 */
package com.brarofen.notification.fragment;

import android.os.Bundle;
import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.RuleRepository;
import com.brarofen.notification.model.NINotification.Type;
import com.brarofen.notification.mvc.adapter.ItemAdapter;
import com.brarofen.notification.mvc.fragment.PagedListFragment;
import com.brarofen.notification.mvc.model.ListItem;

import java.util.List;

import rx.Observable;

@Deprecated
public class CustomRuleFragment extends PagedListFragment<ListItem> {
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((CustomRuleAdapter) adapter).register();
  }

  @Override public void e() {
    super.e();
    ((CustomRuleAdapter) adapter).refresh();
  }

  @Override protected ItemAdapter<ListItem> createAdapter() {
    return new CustomRuleAdapter();
  }

  @SuppressWarnings("unchecked")
  @Override
  protected Observable<List<ListItem>> loadPage(int page) {
    // Every row comes in page 0; later pages return Observable.b() without touching the
    // repository.
    if (page > 0) {
      return Observable.b();
    }
    ListItem notSpam = new ListItem();
    // Both header rows use type 5 and carry only a localized title.
    notSpam.type = 5;
    notSpam.title = NIApp.getAppContext().getString(R.string.label_not_blocked);
    ListItem spam = new ListItem();
    spam.type = 5;
    spam.title = NIApp.getAppContext().getString(R.string.label_blocked);

    // NOT_SPAM rules pass through the filter, mapper and click listener and are paired with the
    // not-blocked header, then SPAM rules filtered by SpamFilter are paired with the blocked
    // header, and both parts are joined into one list.
    return NIApp.getComponents().get(RuleRepository.class).queryRules(Type.NOT_SPAM)
        .d(new NotSpamFilter(this))
        .a(new RuleNotificationMapper(this))
        .b(new RuleClickListener(this))
        .b(notSpam)
        .c(NIApp.getComponents().get(RuleRepository.class).queryRules(Type.SPAM)
            .d(new SpamFilter(this))
            .b(spam))
        .j();
  }
}

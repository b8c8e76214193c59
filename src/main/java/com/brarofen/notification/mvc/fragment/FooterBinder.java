/*
 * Binds the load-more footer row by showing or hiding its progress bar according to the owning
 * fragment's loading state, which is read fresh on each bind.
 */
package com.brarofen.notification.mvc.fragment;

import android.view.View;

import com.androidquery.AQuery;
import com.brarofen.notification.R;
import com.brarofen.notification.mvc.binding.IdBinder;
import com.brarofen.notification.mvc.model.RuleItem;

class FooterBinder implements IdBinder {

    final PagedListFragment.LoadMoreFooter footer;

    FooterBinder(PagedListFragment.LoadMoreFooter footer) {
        this.footer = footer;
    }

    @Override
    public int getViewId() {
        return R.id.card_view;
    }

    @Override
    public void bind(View view, RuleItem ruleItem) {
        AQuery aq = new AQuery(view);
        // IDLE isn't listed, so it falls to default and shows the spinner, as LOADING does; only
        // NO_MORE and ERROR hide it.
        switch (footer.getFragment().loadingState) {
            default:
            case LOADING:
                aq.id(R.id.progress_bar).visibility(View.VISIBLE);
                break;
            case NO_MORE:
            case ERROR:
                aq.id(R.id.progress_bar).visibility(View.GONE);
        }
    }

    @Override
    public void unbind(View view) {
        // nothing
    }
}

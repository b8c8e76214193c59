/*
 * Base for item actions that keeps the adapter given to performOn and maps a clicked view back to
 * its data index.
 */
package com.brarofen.notification.mvc.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarofen.notification.mvc.adapter.SectionedListAdapter;
import com.brarofen.notification.util.RecyclerViewUtils;

public abstract class BaseAction implements ItemAction {

    protected SectionedListAdapter adapter;

    @Override
    public void performOn(SectionedListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Walks up to the item root and converts its adapter position through toDataIndex. It returns
     * NO_POSITION when no root with RecyclerView layout params is found.
     */
    protected int getPosition(View v) {
        View itemView = RecyclerViewUtils.findRecyclerItemRoot(v);
        if (itemView != null && itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            return adapter.toDataIndex(lp.getViewAdapterPosition());
        } else {
            return RecyclerView.NO_POSITION;
        }
    }
}

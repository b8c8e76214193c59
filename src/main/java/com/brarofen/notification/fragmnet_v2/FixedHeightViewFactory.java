package com.brarofen.notification.fragmnet_v2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.notification.mvc.adapter.SectionedListAdapter;
import com.brarofen.notification.mvc.binding.BinderViewHolder;

/**
 * List section whose view holders each wrap a blank View of fixed height that spans the full
 * width.
 */
public class FixedHeightViewFactory extends SectionedListAdapter.Section {
    private int height;

    public FixedHeightViewFactory(int height) {
        super(true);
        this.height = height;
    }

    @Override
    public BinderViewHolder createViewHolder(ViewGroup parent) {
        View emptyView = new View(parent.getContext());
        // The height is passed in pixels exactly as given to the constructor.
        // RecyclerView.LayoutParams are used because the view is added straight to the
        // RecyclerView.
        emptyView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));
        return new BinderViewHolder(emptyView);
    }
}

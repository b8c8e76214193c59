/*
 * An ItemModel whose type holds a drawable id, with the same adapter tracking and position lookup
 * as BaseAction. performOn stores the adapter, and getPosition turns a clicked view into a data
 * index.
 */
package com.brarofen.notification.mvc.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarofen.notification.mvc.adapter.SectionedListAdapter;
import com.brarofen.notification.util.RecyclerViewUtils;

public abstract class ButtonAction extends ItemModel implements ItemAction {

        /**
         * Null until performOn is called, so getPosition needs performOn to have run first.
         */
        protected SectionedListAdapter adapter;

        public ButtonAction(int drawableRes) {
            super(drawableRes);
        }

        @Override
    public void performOn(SectionedListAdapter adapter) {
            this.adapter = adapter;
        }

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

/*
 * Deferred task that shows the category-setting tip bubble beside a given view, pointing right,
 * inside the activity's window frame.
 */
package com.brarofen.notification.fragmnet_v2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.util.TipsHelper;

class CategorySettingTipsRunnable implements Runnable {
    final InboxAllFragment.CategoryCardAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final View view;

    CategorySettingTipsRunnable(InboxAllFragment.CategoryCardAdapter adapter, RecyclerView.ViewHolder holder, View view) {
        this.adapter = adapter;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void run() {
        // The holder's item view context must be an Activity or the cast throws; the tip is
        // attached to the view with id window_frame, and its text is read through the app context.
        new TipsHelper((ViewGroup) ((Activity) this.holder.itemView.getContext()).findViewById(R.id.window_frame)).show(this.view, NIApp.getAppContext().getString(R.string.inbox_tips_category_setting), TipsHelper.Direction.RIGHT, null);
    }
}

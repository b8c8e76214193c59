/*
 * Shows a dialog of actions for one RuleItem: a first row that marks the group spam or takes it
 * out of spam, followed by labelled lists of categories. newInstance stores the model in a static
 * field, and onCreateView reads it to build the title and the item list. A RecyclerView with a
 * SectionedListAdapter and a divider decoration shows the list. Action rows are wrapped so the
 * dialog dismisses after the action runs, and the divider decoration reads the adapter's items to
 * decide where to draw.
 */
package com.brarofen.notification.fragmnet_v2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarofen.appicon.AppUriUtil;
import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.AppLoader;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.model.BundleType;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.mvc.adapter.SectionedListAdapter;
import com.brarofen.notification.mvc.binding.BinderViewHolder;
import com.brarofen.notification.mvc.model.MarkImportantAction;
import com.brarofen.notification.mvc.model.MarkSpamAction;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.mvc.model.ViewAction;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class CustomSettingsDialogFragment extends DialogFragment {

  /**
   * Shared by every instance of the fragment, so each newInstance call replaces the model for any
   * dialog still open.
   */
  static RuleItem model;

  @Bind(R.id.title_view) TextView titleView;
  @Bind(R.id.action_list) RecyclerView recyclerView;
  private ActionAdapter adapter;

  public static CustomSettingsDialogFragment newInstance(RuleItem model) {
    CustomSettingsDialogFragment fragment = new CustomSettingsDialogFragment();
    CustomSettingsDialogFragment.model = model;
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, 0);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A dialog restored in a new process has lost the static model, so it closes.
    if (model == null) {
      dismiss();
      return null;
    }
    View view = inflater.inflate(R.layout.fragment_dialog_custom_setting, container, false);
    ButterKnife.bind(this, view);

    // The title is set only when the model has a notification group. It uses the app title if
    // AppLoader knows the package and falls back to the package name otherwise.
    if (model.notificationGroup != null) {
      AppLoader.AppInfo app =
          NIApp.getAppState().getService(AppLoader.class).getAppInfo(model.notificationGroup.groupKey.packageName);
      if (app != null) {
        titleView.setText(getContext().getString(R.string.inbox_custom_setting_title, app.title));
      } else {
        titleView.setText(getContext().getString(R.string.inbox_custom_setting_title, model.notificationGroup.groupKey.packageName));
      }
    }
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new ActionAdapter();
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
    // The item list is built only after the adapter and decoration are attached, and it is built
    // fresh on each view creation.
    adapter.setItems(buildItems());

    return view;
  }

  /**
   * Produces the list in this order: the action row at index 0, then the optional bundle label and
   * the rows from the first category pass, then the "other category" label, then the rows from the
   * second pass. For example, if the first pass adds two rows and sets hasBundleCategory, the list
   * begins action, label, row, row, label.
   */
  private List<RuleItem> buildItems() {

    List<RuleItem> itemList = new ArrayList<>();
    // Both titles in this branch use MarkImportantAction. "Mark as bundle" is shown when the
    // model's category has a bundle type, and "mark as important" otherwise.
    if (NotificationRuleManager.isGroupSpam(model.notificationGroup)) {
      RuleItem ruleItem = new RuleItem();
      if (model.category.bundleType != BundleType.NONE) {
        ruleItem.title = getString(R.string.action_mark_as_bundle);
      } else {
        ruleItem.title = getString(R.string.action_mark_as_important);
      }
      ruleItem.tag = AppUriUtil.buildResourceUri(R.drawable.ic_inbox_all);
      // View type 4 marks card rows and 5 marks label rows; the adapter and the divider drawing
      // both rely on these two values.
      ruleItem.viewType = 4;
      ruleItem.rowItem = new ActionClickWrapper(new MarkImportantAction(model));
      itemList.add(ruleItem);
    } else {
      RuleItem ruleItem = new RuleItem();
      ruleItem.title = getString(R.string.action_mark_as_spam);
      ruleItem.tag = AppUriUtil.buildResourceUri(R.drawable.ic_inbox_spam);
      ruleItem.viewType = 4;
      ruleItem.rowItem = new ActionClickWrapper(new MarkSpamAction(model));
      itemList.add(ruleItem);
    }

    List<NICategory> categories =
        NIApp.getAppState().getService(NotificationRuleManager.class).getCategories();
    // Reset before the first pass; that pass receives this fragment and is read back right
    // afterwards to decide on the label.
    hasBundleCategory = false;
    // blockingForEach runs on the calling thread and returns only after every category is handled,
    // so the list and the flag are complete before the next step.
    Observable.fromIterable(categories).filter(new NonDefaultCategoryFilter(this))
        .blockingForEach(new CategoryGroupAdder(this, itemList));

    if (hasBundleCategory) {
      RuleItem ruleItem = new RuleItem();
      ruleItem.title = getString(R.string.inbox_custom_setting_to_bundle_category);
      ruleItem.viewType = 5;
      // Index 1 puts the label directly after the action row and before the rows the first pass
      // appended.
      itemList.add(1, ruleItem);
    }
    RuleItem ruleItem = new RuleItem();
    ruleItem.title = getString(R.string.inbox_custom_setting_to_other_category);
    ruleItem.viewType = 5;
    itemList.add(ruleItem);

    Observable.fromIterable(categories).filter(new NoneBundleCategoryFilter(this))
        .blockingForEach(new CategoryAdder(this, itemList));

    return itemList;
  }

  boolean hasBundleCategory = false;

  /**
   * Runs the wrapped action and then dismisses the dialog, so a tap on any action row closes it.
   */
  class ActionClickWrapper implements ViewAction {

    ViewAction target;

    public ActionClickWrapper(ViewAction action) {
      target = action;
    }

    @Override
    public void perform(View currentView) {
      target.perform(currentView);
      CustomSettingsDialogFragment.this.dismiss();
    }
  }

  protected class ActionAdapter extends SectionedListAdapter<RuleItem> {

    final CustomSettingsDialogFragment fragment = CustomSettingsDialogFragment.this;

    @Override
    protected int getDataItemViewType(int position) {
      // The row type comes from the item itself. Only 4 and 5 get a holder below; any other value
      // leaves the holder null.
      return getItems().get(position).viewType;
    }

    @Override
    protected BinderViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
      BinderViewHolder viewHolder = null;
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());

      switch (viewType) {
        case 4:
          // Card rows get binders on the card and icon views, each constructed with this adapter.
          viewHolder = new BinderViewHolder(inflater.inflate(R.layout.view_card_custom_setting_item, parent, false))
              .setBinder(R.id.card_view, new WindowDecorViewBinder(this))
              .setBinder(R.id.icon_view, new CategoryColorDecorator(this));
          break;
        case 5:
          viewHolder = new BinderViewHolder(inflater.inflate(R.layout.view_card_setting_label, parent, false));
          break;
      }

      return viewHolder;
    }
  }

  public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Requests the theme's list divider drawable; the constructor reads it once and recycles the
     * attribute array.
     */
    private final int[] attrs = new int[]{android.R.attr.listDivider};
    private Drawable divider = null;

    public DividerItemDecoration(Context context) {
      final TypedArray styledAttributes = context.obtainStyledAttributes(attrs);
      divider = styledAttributes.getDrawable(0);
      styledAttributes.recycle();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
      int left = parent.getPaddingLeft();
      int right = parent.getWidth() - parent.getPaddingRight();

      final int childCount = parent.getChildCount();
      for (int i = 0; i < childCount; i++) {
        final View child = parent.getChildAt(i);
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int top = child.getBottom() + params.bottomMargin;
        final int bottom = top + divider.getIntrinsicHeight();
        int position = parent.getChildAdapterPosition(child);
        RuleItem ruleItem = adapter.getItems().get(position);
        if (ruleItem.viewType == 5) continue;

        // The position check keeps the lookup of the next item inside the list for the last row.
        if (ruleItem.category != null && position < adapter.getItemCount() - 1 && adapter.getItems().get(position + 1).viewType == 4)
          continue;

        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
      }
    }
  }
}

/*
 * Paged list screen of notification rules: category rows (type 8) followed by per-app custom rule
 * groups, where each app header row (type 3) either shows its rule rows (type 4) right after it or
 * holds them only in its subItems, plus label rows (type 5). requestPage delivers everything as
 * page 0 by concatenating the category stream with the app stream, each passed through its own
 * doOnNext hook. Once the view exists the adapter subscribes to rule manager change events of
 * types 1 and 3 to update rows in place, and onDestroyView disposes those subscriptions, so the
 * two calls must stay paired.
 */
package com.brarofen.notification.fragmnet_v2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.appicon.AppUriUtil;
import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.AppLoader;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.fragment.RuleItemDecoration;
import com.brarofen.notification.model.CustomRuleGroup;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.mvc.adapter.SectionedListAdapter;
import com.brarofen.notification.mvc.binder.text.ActionButtonBinder;
import com.brarofen.notification.mvc.binder.text.CardActionBinder;
import com.brarofen.notification.mvc.binder.text.TintedIconBinder;
import com.brarofen.notification.mvc.binding.BinderViewHolder;
import com.brarofen.notification.mvc.fragment.PagedListFragment;
import com.brarofen.notification.mvc.model.PriorityToggleAction;
import com.brarofen.notification.mvc.model.RuleHeaderButtonAction;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.mvc.model.ToggleRuleAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.disposables.Disposable;

public class RuleAppFragment extends PagedListFragment<RuleItem>
{

  /**
   * Fixed section above the data, built with true passed to the Section constructor and carrying
   * the rules_hint string; its holder inflates the app rule header card with no binders attached.
   */
  private static class RuleHeaderItem extends SectionedListAdapter.Section
  {

    private RuleHeaderItem()
    {
      super(true);
      hint = NIApp.getAppContext().getString(R.string.rules_hint);
    }

    @Override
    public BinderViewHolder createViewHolder(ViewGroup parent)
    {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_rule_app_header, parent, false);
      return new BinderViewHolder(view);
    }
  }

  /**
   * Orders categories first by priority enum position, lower ordinal first, then by weight,
   * heavier first; e.g. equal priorities with weights 5 and 2 compare as 2 - 5 = -3, so the
   * weight-5 category sorts ahead.
   */
  static class CategoryComparator implements Comparator
  {

    @Override
    public int compare(Object first, Object second)
    {
      return compareCategories((NICategory) first, (NICategory) second);
    }

    public int compareCategories(NICategory c1, NICategory c2)
    {
      if (c1.priority != c2.priority)
      {
        return c1.priority.ordinal() - c2.priority.ordinal();
      } else
      {
        return c2.weight - c1.weight;
      }
    }
  }

  /**
   * Sectioned adapter whose flat item list mixes app headers, inline rule rows, category rows and
   * labels; the rule rows of an app sit directly after its header, and every method that walks
   * that run stops at the first row whose viewType is not 4.
   */
  public static class RuleAdapter extends SectionedListAdapter<RuleItem>
  {

    /**
     * Both subscriptions are held so unsubscribeRules can dispose them when the view goes away.
     */
    private Disposable ruleSubscription;
    private Disposable categorySubscription;

    /**
     * Type 1 events go through BundleItemMapper and type 3 events through CategoryMapper, with
     * mapping and observing both moved onto the main scheduler, where adapter rows may be changed.
     */
    private void subscribeRules()
    {
      ruleSubscription = NIApp.getAppState().getService(NotificationRuleManager.class)
          .getChangeEventsOfType(1)
          .observeOn(NIApp.getMainScheduler()).map(new BundleItemMapper(this))
          .subscribeWith(new BundleItemObserver(this));
      categorySubscription = NIApp.getAppState().getService(NotificationRuleManager.class)
          .getChangeEventsOfType(3)
          .observeOn(NIApp.getMainScheduler()).map(new CategoryMapper(this))
          .subscribeWith(new CategoryObserver(this));
    }

    /**
     * The null checks cover a call before subscribeRules ran; already disposed subscriptions are
     * skipped.
     */
    private void unsubscribeRules()
    {
      if (ruleSubscription != null && !ruleSubscription.isDisposed())
      {
        ruleSubscription.dispose();
      }
      if (categorySubscription != null && !categorySubscription.isDisposed())
      {
        categorySubscription.dispose();
      }
    }

    /**
     * Copies the new priority onto every category row (type 8) whose category key matches and
     * rebinds it; the loop does not stop at the first match, and rows of other types are left
     * alone.
     */
    public void updateCategory(NICategory category)
    {
      for (int i = 0; i < getDataCount(); i++)
      {
        RuleItem item = getItems().get(i);
        if (item.viewType == 8 && item.category != null && item.category.key.equals(category.key))
        {
          item.category.priority = category.priority;
          replaceItem(i, item);
        }
      }
    }

    /**
     * Finds the first inline rule row (type 4) whose rule has the same key and name, copies the
     * priority over, then refreshes that row and its app header; rule rows held only in an
     * expanded header's subItems are not in the item list, so this loop does not reach them.
     */
    void updateRuleItem(NotificationSetting rule)
    {
      for (int i = 0; i < getDataCount(); i++)
      {
        RuleItem item = getItems().get(i);
        if (item.viewType == 4 && item.appRule != null && item.appRule.key.equals(rule.key) && item.appRule.name.equals(rule.name))
        {
          item.appRule.priority = rule.priority;
          refreshRuleHeader(i);
          break;
        }
      }
    }

    /**
     * position indexes the data items and is turned into an adapter position by toAdapterPosition
     * before each notify; after redrawing the row, every following type-4 row up to the next other
     * type or the end of the list is redrawn too.
     */
    public void refreshItem(int position)
    {
      notifyItemChanged(toAdapterPosition(position));
      RuleItem item = getItems().get(position);
      if (item.expanded)
      {
        // Sub items are not in the list, so their actions are refreshed directly.
        for (RuleItem subItem : item.subItems)
        {
          if ((subItem.header instanceof PriorityToggleAction))
          {
            ((PriorityToggleAction) subItem.header).updateCheckbox();
          }

        }
      }
      // Past the end the lookup yields -1, which stops the loop without reading out of bounds.
      for (int i = position + 1; ((i < getItems().size() ? getItems().get(i).viewType : -1) == 4); i++)
      {
        notifyItemChanged(toAdapterPosition(i));
      }

    }

    /**
     * Updates the rule row's toggle and redraws it, then walks back to the nearest preceding app
     * header (type 3) to update that header's checkbox and redraw it; a negative position returns
     * at once.
     */
    public void refreshRuleHeader(int position)
    {
      if (position < 0)
      {
        return;
      }
      RuleItem item = getItems().get(position);
      if (item.header instanceof PriorityToggleAction)
      {
        ((PriorityToggleAction) item.header).updateCheckbox();
      }
      notifyItemChanged(toAdapterPosition(position));
      int headerPosition = findHeaderPosition(position);
      RuleItem header = getItems().get(headerPosition);
      if ((header.header instanceof RuleHeaderButtonAction))
      {
        ((RuleHeaderButtonAction) header.header).updateCheckbox();
      }
      notifyItemChanged(toAdapterPosition(headerPosition));
    }

    /**
     * Marks the app header expanded and removes the run of type-4 rows right after it, leaving
     * those rules only in its subItems; e.g. a header at 2 with rules at 3 and 4 and a category at
     * 5 counts 2 and removes positions 3 to 4.
     */
    public void expandGroup(int position)
    {
      RuleItem group = getItems().get(position);
      group.expanded = true;
      int removeCount = 0;
      for (int i = position + 1; ((i < getItems().size() ? getItems().get(i).viewType : -1) == 4); i++)
      {
        removeCount++;
      }

      // A header with no inline rule rows is only redrawn.
      if (removeCount > 0)
      {
        removeItemRange(position + 1, removeCount);
      }
      notifyItemChanged(toAdapterPosition(position));
    }

    /**
     * Clears the expanded flag and inserts the header's subItems right after it, the reverse of
     * expandGroup; a null or empty subItems list only redraws the header.
     */
    public void collapseGroup(int position)
    {
      getItems().get(position).expanded = false;
      if ((getItems().get(position).subItems != null) && (!getItems().get(position).subItems.isEmpty()))
      {
        insertItems(position + 1, getItems().get(position).subItems);
      }
      notifyItemChanged(toAdapterPosition(position));
    }

    /**
     * Scans backwards from the row above position for the nearest app header (type 3) and returns
     * its index, or -1 when none precedes it.
     */
    private int findHeaderPosition(int position)
    {
      for (int i = position - 1; i >= 0; i--)
      {
        int viewType = getItems().get(i).viewType;
        if (viewType == 3)
        {
          return i;
        }
      }

      return -1;
    }

    /**
     * The type stored on each RuleItem is passed straight through, so the values set in
     * buildRuleItems pick the layouts below.
     */
    @Override
    protected int getDataItemViewType(int position)
    {
      RuleItem item = getItems().get(position);
      return item.viewType;
    }

    /**
     * Maps each row type to a layout and binders: 3 is the app header with action button, card,
     * description and expand icon binders, 4 a rule row with only an action button, 8 a category
     * row with tinted icon and action button, 5 a plain label with none.
     */
    @Override
    protected BinderViewHolder createDataViewHolder(ViewGroup parent, int viewType)
    {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      switch (viewType)
      {
      default:
        break;
      case 3:
        return new BinderViewHolder(inflater.inflate(R.layout.view_card_custom_rule_header, parent, false))
            .setBinder(R.id.action_button, new ActionButtonBinder(this))
            .setBinder(R.id.card_view, new CardActionBinder(this))
            .setBinder(R.id.description_view, new CategoryRowDecorator(this))
            .putBinder(R.id.expand_icon_view, new ExpandableRowDecorator(this));
      case 4:
        return new BinderViewHolder(inflater.inflate(R.layout.view_card_custom_rule_item, parent, false))
            .setBinder(R.id.action_button, new ActionButtonBinder(this));
      case 8:
        return new BinderViewHolder(inflater.inflate(R.layout.view_card_rule_category, parent, false))
            .setBinder(R.id.icon_view, new TintedIconBinder())
            .setBinder(R.id.action_button, new ActionButtonBinder(this));
      case 5:
        return new BinderViewHolder(inflater.inflate(R.layout.view_card_label, parent, false));
      }

      return null;
    }
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Change animations are turned off so the frequent notifyItemChanged calls redraw rows in
    // place without a change animation.
    if ((this.recyclerView.getItemAnimator() instanceof android.support.v7.widget.SimpleItemAnimator))
    {
      ((android.support.v7.widget.SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
    this.recyclerView.addItemDecoration(new RuleItemDecoration(view.getContext()));
    adapter.addHeader(new RuleHeaderItem());
    ((RuleAdapter) adapter).subscribeRules();
  }

  /**
   * Disposes the rule change subscriptions started in onViewCreated, so events stop reaching the
   * adapter once its view is gone.
   */
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    ((RuleAdapter) adapter).unsubscribeRules();
  }

  @Override
  protected SectionedListAdapter<RuleItem> createAdapter()
  {
    return new RuleAdapter();
  }

  /**
   * Each emission of ruleChanges is flat-mapped by CategoryListMapper into a list of category
   * rows.
   */
  private io.reactivex.Observable<List<RuleItem>> loadCategories()
  {
    return NIApp.getAppState().getService(NotificationRuleManager.class).ruleChanges().flatMap(new CategoryListMapper(this));
  }

  /**
   * Moves to the default scheduler before turning the app list into custom rule groups and then
   * into rows, with sorted and groupCustomApp handed on to RuleGroupMapper.
   */
  private io.reactivex.Observable<List<RuleItem>> loadApps(io.reactivex.Observable<List<AppLoader.AppInfo>> sources, boolean groupCustomApp, boolean sorted)
  {
    return sources
        .observeOn(NIApp.getDefaultScheduler())
        .map(new CustomRuleGroupMapper(this))
        .map(new RuleGroupMapper(this, sorted, groupCustomApp));
  }

  @Override
  protected io.reactivex.Observable<List<RuleItem>> requestPage(int page)
  {
    // Everything arrives as page 0; any later page is an empty stream, so paging ends after the
    // first.
    if (page > 0)
    {
      return io.reactivex.Observable.empty();
    }
    // getAppList(true) runs on the calling thread when the page is requested, not on the default
    // scheduler, because just takes a value that is already computed.
    io.reactivex.Observable<List<RuleItem>> apps = loadApps(io.reactivex.Observable.<List<AppLoader.AppInfo>>just(
        NIApp.getAppState().getService(AppLoader.class).getAppList(true)), true, true);
    // concatWith subscribes to the app stream only after the category stream completes, so
    // category rows arrive before app rows.
    return loadCategories()
        .doOnNext(new CategoryHeaderInserter(this))
        .concatWith(apps.doOnNext(new AppHeaderInserter(this)));
  }

  /**
   * Builds the header row for one app's custom rule group and, unless that header ends up
   * expanded, the rule rows that follow it; the header keeps every rule row in subItems either
   * way, and rules tied to a category key have their NotificationSetting objects rewritten in
   * place.
   */
  static List<RuleItem> buildRuleItems(CustomRuleGroup group, boolean expand)
  {
    List<RuleItem> items = new ArrayList<>();
    RuleItem header = new RuleItem();
    header.viewType = 3;
    header.title = group.appInfo.title;
    header.tag = AppUriUtil.buildAppUri(group.packageName);
    header.customRuleGroup = group;
    items.add(header);

    List<RuleItem> subItems = new ArrayList<>();
    NotificationRuleManager ruleManager = NIApp.getAppState().getService(NotificationRuleManager.class);
    Set<String> rules = new HashSet<>();
    for (NotificationSetting rule : group.customRules)
    {
      rules.add(rule.name);
    }

    for (NotificationSetting rule : group.customRules)
    {
      // A rule tied to a category key becomes a plain rule for that key, unless the app already has one.
      if (!TextUtils.isEmpty(rule.categoryKey))
      {
        if (rules.contains(rule.categoryKey))
        {
          continue;
        }
        // Example: with rules A and B, where B has categoryKey C, B is renamed C, its key is
        // cleared and its priority reset to NORMAL; had its key been A it would have been skipped
        // above.
        rule.name = rule.categoryKey;
        rule.categoryKey = null;
        rule.priority = NotificationPriority.NORMAL;
      }

      RuleItem ruleItem = new RuleItem();
      ruleItem.viewType = 4;

      // A rule whose name matches no known category gets no row, so subItems can be shorter than
      // customRules.
      NICategory category = ruleManager.getCategory(rule.name);
      if (category != null)
      {
        ruleItem.title = category.name;
        ruleItem.appRule = rule;
        ruleItem.category = category;
        ruleItem.header = new PriorityToggleAction(ruleItem);
        subItems.add(ruleItem);
      }
    }

    header.subItems = subItems;
    // An app whose only row is the OTHERS rule is shown expanded with no row toggle and no
    // description; the size check runs first, so an empty subItems list never reaches get(0) and
    // takes the else branch with an empty description.
    if ((header.subItems.size() == 1) && (header.subItems.get(0).appRule.name.equals(NotificationRuleManager.OTHERS.key)))
    {
      header.expanded = true;
      header.rowItem = null;
    } else
    {
      // Otherwise the caller's flag decides, and the description joins the titles of all rows
      // except the OTHERS rule with commas, e.g. rows titled Mail and Chat plus the OTHERS rule
      // give Mail, Chat.
      header.expanded = expand;
      header.rowItem = new ToggleRuleAction(header);
      StringBuilder description = new StringBuilder();
      // won stays true only until the first title is written, so a separator goes between titles
      // and never before the first.
      boolean won = true;
      for (RuleItem subItem : header.subItems)
      {
        if (!subItem.appRule.name.equals(NotificationRuleManager.OTHERS.key))
        {
          if (!won)
          {
            description.append(", ");
          } else
          {
            won = false;
          }
          description.append(subItem.title);
        }
      }
      header.description = description.toString();
    }
    header.header = new RuleHeaderButtonAction(header);

    // The same RuleItem objects in subItems are added to the list, so an inline row and its entry
    // in subItems are one object.
    if (!header.expanded)
    {
      items.addAll(subItems);
    }
    return items;
  }

  /**
   * Linear search for a rule with the given name; TextUtils.equals treats two nulls as equal, so a
   * null name matches a rule whose name is null.
   */
  static boolean containsRule(Collection<NotificationSetting> ruleItems, String name)
  {
    for (NotificationSetting rule : ruleItems)
    {
      if (TextUtils.equals(name, rule.name))
      {
        return true;
      }
    }
    return false;
  }
}

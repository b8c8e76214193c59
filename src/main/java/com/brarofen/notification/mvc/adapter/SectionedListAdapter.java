/*
 * Lays out one RecyclerView list as header sections, then data items, then footer sections. Two
 * inner SectionAdapters hold the visible header and footer sections. Their change notifications
 * pass through ForwardingObserver, which shifts positions into this adapter's numbering before
 * re-notifying. Each row's view type carries its kind in bits 0x30000 and its section index or
 * data type in the low 16 bits. createBinderViewHolder decodes that value to pick the adapter that
 * builds the holder. Sections start hidden unless constructed visible, and appear or vanish as
 * setVisible changes.
 */
package com.brarofen.notification.mvc.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brarofen.notification.mvc.binding.BinderViewHolder;
import com.brarofen.notification.mvc.model.RuleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SectionedListAdapter<T extends RuleItem> extends SubListAdapter<T> {

  /**
   * Holds header sections; their positions equal adapter positions.
   */
  private SectionAdapter headerAdapter = new SectionAdapter();

  /**
   * Holds footer sections; their positions are offset by the header and data counts current when
   * each notification is forwarded.
   */
  private SectionAdapter footerAdapter = new SectionAdapter();

  public SectionedListAdapter() {
    // Any change within a section list, such as a section becoming visible, is reported through
    // these observers as a change of this adapter's rows.
    headerAdapter.registerAdapterDataObserver(new ForwardingObserver(new IdentityPositionConverter(
            this)));
    footerAdapter.registerAdapterDataObserver(new ForwardingObserver(new FooterPositionConverter(
            this)));
  }

  public void addHeader(Section header) {
    // The section joins the end of the header list; if it is not visible it takes no row until
    // setVisible(true).
    headerAdapter.addSection(header);
  }

  public void addFooter(Section footer) {
    footerAdapter.addSection(footer);
  }

  public int getHeaderCount() {
    return headerAdapter.getItemCount();
  }

  public int getFooterCount() {
    return footerAdapter.getItemCount();
  }

  public int getDataCount() {
    // items is null until the first set or insert, so the data count starts at 0.
    return items == null ? 0 : items.size();
  }

  @Override
  public int getItemCount() {
    return getHeaderCount() + getFooterCount() + getDataCount();
  }

  public int toDataIndex(int position) {
    return position - getHeaderCount();
  }

  @Override
  public int toAdapterPosition(int index) {
    // Overrides the inherited identity mapping so insert, remove and change notifications for data
    // items are shifted past the header rows, e.g. data index 0 with 2 headers notifies position
    // 2.
    return getHeaderCount() + index;
  }

  @Override
  public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    super.onViewAttachedToWindow(holder);
    int position = holder.getPosition();
    // Attachment is passed on only for header and footer rows, so a section can track whether it
    // is on screen.
    if (isHeaderPosition(position)) {
      headerAdapter.attachSection(toHeaderPosition(position));
    } else if (isFooterPosition(position)) {
      footerAdapter.attachSection(toFooterPosition(position));
    }
  }

  @Override
  public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
    int position = holder.getPosition();
    if (isHeaderPosition(position)) {
      headerAdapter.detachSection(toHeaderPosition(position));
    } else if (isFooterPosition(position)) {
      footerAdapter.detachSection(toFooterPosition(position));
    }
  }

  @Override
  protected BinderViewHolder createBinderViewHolder(ViewGroup parent, int viewType) {
    // The low 16 bits carry the section index or data type, and the high bits pick header, data or
    // footer; any other high value, including 0x30000, falls to the footer branch.
    int type = 0xffff & viewType;
    int viewTypeHigh = 0x30000 & viewType;
    if (viewTypeHigh == 0x00020000) {
      return headerAdapter.createBinderViewHolder(parent, type);
    }
    if (viewTypeHigh == 0) {
      // With the high bits zero the whole value is the data type, so passing viewType equals
      // passing type.
      return createDataViewHolder(parent, viewType);
    }
    return footerAdapter.createBinderViewHolder(parent, type);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Recording the holder here as well lets destroyViewHolders on this adapter also reach header
    // and footer holders bound through the section adapters.
    viewHolders.add(holder);
    if (isHeaderPosition(position)) {
      headerAdapter.onBindViewHolder(holder, toHeaderPosition(position));
    } else if (isDataPosition(position)) {
      super.onBindViewHolder(holder, toDataPosition(position));
    } else {
      footerAdapter.onBindViewHolder(holder, toFooterPosition(position));
    }
  }

  // Bits 0x30000 mark the kind of row: 0x20000 header, 0x10000 footer, 0 data.
  @Override
  public final int getItemViewType(int position) {
    int viewType;
    if (isHeaderPosition(position)) {
      // Example: the header section with index 3 gets type 0x20003.
      viewType = 0x00020000 | headerAdapter.getItemViewType(toHeaderPosition(position));
    } else if (isDataPosition(position)) {
      int dataItemViewType = getDataItemViewType(toDataPosition(position));
      // The limit keeps the data type out of the kind bits, which would otherwise make a data row
      // decode as a header or footer.
      if (dataItemViewType > 0xffff) {
        throw new IllegalStateException("item view type can not exceed 0xffff");
      }
      viewType = 0x00000000 | dataItemViewType;
    } else {
      viewType = 0x00010000 | footerAdapter.getItemViewType(toFooterPosition(position));
    }
    return viewType;
  }

  protected abstract int getDataItemViewType(int position);

  protected abstract BinderViewHolder createDataViewHolder(ViewGroup item, int dataViewType);

  public static boolean isHeaderViewType(int viewType) {
    return (0x30000 & viewType) == 0x00020000;
  }

  public static boolean isFooterViewType(int viewType) {
    return (0x30000 & viewType) == 0x00010000;
  }

  /**
   * Positions outside every range, such as -1 or getItemCount(), satisfy none of the three tests.
   */
  public final boolean isHeaderPosition(int pos) {
    int index = toHeaderPosition(pos);
    return index >= 0 && index < getHeaderCount();
  }

  public final boolean isDataPosition(int pos) {
    int index = toDataPosition(pos);
    return index >= 0 && index < getDataCount();
  }

  public final boolean isFooterPosition(int pos) {
    int index = toFooterPosition(pos);
    return index >= 0 && index < getFooterCount();
  }

  public final int toHeaderPosition(int adapterPos) {
    return adapterPos;
  }

  public final int toDataPosition(int adapterPos) {
    return adapterPos - getHeaderCount();
  }

  public final int toFooterPosition(int adapterPos) {
    // Example: with 2 headers and 5 items, adapter position 7 is footer 0.
    return adapterPos - getHeaderCount() - getDataCount();
  }

  /**
   * Relays changes reported by a section adapter as changes of this adapter, converting each start
   * position with the given converter while counts pass through unchanged.
   */
  private class ForwardingObserver extends RecyclerView.AdapterDataObserver {

    private PositionConverter converter;

    public ForwardingObserver(PositionConverter converter) {
      this.converter = converter;
    }

    @Override
    public void onChanged() {
      notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
      notifyItemRangeChanged(converter.convert(positionStart), itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
      notifyItemRangeInserted(converter.convert(positionStart), itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
      notifyItemRangeRemoved(converter.convert(positionStart), itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
      notifyItemMoved(converter.convert(fromPosition), converter.convert(toPosition));
    }
  }

  interface PositionConverter {

    int convert(int position);

  }

  /**
   * Keeps every added section in sections, hidden ones included, while the inherited items list
   * holds only the visible ones. Each section's view type is its index, and sectionsById maps that
   * index back to the section that builds its holder.
   */
  private static final class SectionAdapter extends SubListAdapter<Section> implements
          SectionListener {

    private List<Section> sections = new ArrayList<Section>();

    private Map<Integer, Section> sectionsById = new HashMap<Integer, Section>();

    public void attachSection(int index) {
      // The index is a position among visible sections, as converted by the outer adapter.
      items.get(index).onAttached();
    }

    public void detachSection(int index) {
      items.get(index).onDetached();
    }

    @Override
    public boolean setItems(List<SectionedListAdapter.Section> items) {
      sections.clear();
      sections.addAll(items);
      List<Section> visibleSections = new ArrayList<Section>();
      for (int i = 0; i < sections.size(); i++) {
        Section section = sections.get(i);
        // Indices are reassigned to list order, so view types and sectionsById keys stay unique
        // after a reset.
        section.index = i;
        section.setListener(this);
        if (section.visible) {
          visibleSections.add(section);
        }
      }

      sectionsById.clear();
      for (Section s : items) {
        sectionsById.put(s.index, s);
      }

      // Only visible sections become rows; hidden ones stay in sections and can be inserted later
      // through setVisible.
      return super.setItems(visibleSections);
    }

    public void addSection(Section section) {
      addSection(section, false);
    }

    public void addSection(Section section, boolean asFirst) {
      // The new index is the number of sections already held, which keeps indices unique; with
      // asFirst the section goes to the front of both lists while keeping that highest index.
      section.index = sections.size();
      sectionsById.put(section.index, section);
      section.setListener(this);
      if (asFirst) {
        sections.add(0, section);
      } else {
        sections.add(section);
      }
      if (section.visible) {
        List<Section> list = new ArrayList<Section>();
        list.add(section);
        if (asFirst) {
          insertItems(0, list);
        } else {
          super.addItems(list);
        }
      }
    }

    @Override
    protected BinderViewHolder createBinderViewHolder(ViewGroup parent, int viewType) {
      // viewType here is the low 16 bits decoded by the outer adapter, that is the section index.
      return sectionsById.get(viewType).createViewHolder(parent);
    }

    @Override
    public int getItemViewType(int position) {
      List<Section> items = getItems();
      // Returns 0 when there is no list or no section at that position.
      if (items == null || items.get(position) == null) {
        return 0;
      }
      return items.get(position).index;
    }

    @Override
    public void onSectionChanged(Section section) {
      // Matches by index rather than by instance and notifies every visible row holding that
      // section.
      for (int i = 0; i < getItemCount(); i++) {
        if (items.get(i).index == section.index) {
          notifyItemChanged(i);
        }
      }
    }

    @Override
    public void onSectionVisibilityChanged(Section section) {
      if (section.visible) {
        // The insert position is the count of visible sections before this one in sections; e.g.
        // with A visible, B hidden and C visible, B becoming visible counts 1 and lands between A
        // and C.
        int offset = 0;
        for (int i = 0; i < sections.size(); i++) {
          if (sections.get(i).index == section.index) {
            break;
          }
          if (sections.get(i).visible) {
            offset++;
          }
        }
        insertItem(offset, section);
      } else {
        // removeItem finds the section by indexOf; if it is not in the visible list nothing is
        // removed.
        removeItem(section);
      }
      // Listeners are told only after the rows have been updated.
      for (Section.VisibilityListener listener : section.listeners) {
        listener.onVisibilityChanged(section);
      }
    }
  }

  private interface SectionListener {
    void onSectionChanged(Section section);

    void onSectionVisibilityChanged(Section section);
  }

  /**
   * A header or footer row that builds its own holder. It reaches its adapter only through the
   * listener set when it is added, so notifyChanged and setVisible update rows only after that.
   */
  public static abstract class Section extends RuleItem {

    /**
     * Hidden by default, so the no-argument constructor makes a section that shows no row until
     * made visible.
     */
    private boolean visible = false;

    private SectionListener listener;

    private List<VisibilityListener> listeners = new ArrayList<VisibilityListener>();

    private int index;

    private boolean attached;

    public Section() {
      this(false);
    }

    public Section(boolean visible) {
      this.visible = visible;
    }

    public abstract BinderViewHolder createViewHolder(ViewGroup parent);

    public void onAttached() {
      attached = true;
    }

    public void onDetached() {
      attached = false;
    }

    private void setListener(SectionListener listener) {
      this.listener = listener;
    }

    public void notifyChanged() {
      if (listener != null) {
        listener.onSectionChanged(this);
      }
    }

    public void setVisible(boolean visible) {
      // Only an actual change is reported, and the flag is set before the listener runs so the
      // adapter sees the new state.
      if (this.visible != visible) {
        this.visible = visible;
        if (listener != null) {
          listener.onSectionVisibilityChanged(this);
        }
      }
    }

    public interface VisibilityListener {
      void onVisibilityChanged(Section section);
    }
  }
}

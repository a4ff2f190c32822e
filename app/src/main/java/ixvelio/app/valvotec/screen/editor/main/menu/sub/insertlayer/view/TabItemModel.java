/*
 * Epoxy model for one insert-menu tab. It holds a tab item, a selected flag and a click listener
 * for an InsertTabItemView that is built in code and fills its parent in both directions. The
 * controller fills these fields, and addTo requires the item flag. The bind overloads copy the
 * fields into the view, and handlePostBind then renders them. equals and hashCode cover the item,
 * the selected flag and only whether a listener is present, so toggling selection alone makes the
 * model compare as changed.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import databinding.EditorSubMenuInsertItemTabBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.BitSet;

import util.HashUtils;

public final class TabItemModel extends EpoxyModel implements GeneratedModel {
    public WrappedEpoxyModelClickListener clickListener_OnModelClickListener = null;
    public TabItem item_TabItem;
    public boolean itemSelected_Boolean = false;
    public final BitSet boundFlags;

    public TabItemModel() {
        // Bit 0 records that the item was set. Only that bit is checked in addTo.
        BitSet bitSet = new BitSet(3);
        this.boundFlags = bitSet;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object view, int position) {
        // Throws if the model was mutated after being added to the controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(Object view, int position) {
        // Reads the item, selection and listener from the view's fields, which the two bind
        // overloads fill from this model.
        InsertTabItemView insertTabItemView = (InsertTabItemView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        EditorSubMenuInsertItemTabBinding binding = insertTabItemView.binding;
        binding.imageView.setImageResource(insertTabItemView.getItem().imageRes);
        binding.titleView.setText(insertTabItemView.getItem().title);
        View indicator = binding.indicator;
        Intrinsics.checkNotNullExpressionValue(indicator, "indicator");
        // A selected tab shows the indicator. An unselected tab uses GONE rather than INVISIBLE,
        // so the indicator takes no space.
        indicator.setVisibility(insertTabItemView.itemSelected ? View.VISIBLE : View.GONE);
        // Also sets the root's selected state, so any selector drawables or colors on the root
        // follow the tab's selection.
        binding.rootView.setSelected(insertTabItemView.itemSelected);
        insertTabItemView.setOnClickListener(insertTabItemView.clickListener);
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!this.boundFlags.get(0)) {
            throw new IllegalStateException("A value is required for setItem");
        }
    }

    @Override
    public void bind(Object view, EpoxyModel previousModel) {
        InsertTabItemView insertTabItemView = (InsertTabItemView) view;
        // With no previous TabItemModel to compare against, all three fields are pushed to the
        // view.
        if (!(previousModel instanceof TabItemModel)) {
            insertTabItemView.setClickListener(this.clickListener_OnModelClickListener);
            insertTabItemView.setItemSelected(this.itemSelected_Boolean);
            insertTabItemView.setItem(this.item_TabItem);
            return;
        }
        TabItemModel tabItemModel = (TabItemModel) previousModel;
        WrappedEpoxyModelClickListener onModelClickListener = this.clickListener_OnModelClickListener;
        if ((onModelClickListener == null) != (tabItemModel.clickListener_OnModelClickListener == null)) {
            insertTabItemView.setClickListener(onModelClickListener);
        }
        boolean itemSelected = this.itemSelected_Boolean;
        // The flag is a primitive, so it is compared directly and pushed only when it flipped.
        if (itemSelected != tabItemModel.itemSelected_Boolean) {
            insertTabItemView.setItemSelected(itemSelected);
        }
        TabItem tabItem = this.item_TabItem;
        TabItem previousItem = tabItemModel.item_TabItem;
        // Pushes the item only when it is not equal to the previous one. When both are null
        // nothing is pushed; a set item followed by null pushes null.
        if (tabItem != null) {
            if (!tabItem.equals(previousItem)) {
                insertTabItemView.setItem(this.item_TabItem);
                return;
            }
            return;
        }
        if (previousItem != null) {
            insertTabItemView.setItem(this.item_TabItem);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TabItemModel)) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        TabItemModel tabItemModel = (TabItemModel) other;
        tabItemModel.getClass();
        TabItem tabItem = this.item_TabItem;
        if (tabItem == null ? tabItemModel.item_TabItem != null : !tabItem.equals(tabItemModel.item_TabItem)) {
            return false;
        }
        // A differing selected flag alone makes the models unequal, which lets Epoxy rebind when
        // only the selection moves.
        if (this.itemSelected_Boolean != tabItemModel.itemSelected_Boolean) {
            return false;
        }
        return (this.clickListener_OnModelClickListener == null) == (tabItemModel.clickListener_OnModelClickListener == null);
    }

    @Override
    public void bind(Object view) {
        InsertTabItemView insertTabItemView = (InsertTabItemView) view;
        insertTabItemView.setClickListener(this.clickListener_OnModelClickListener);
        insertTabItemView.setItemSelected(this.itemSelected_Boolean);
        insertTabItemView.setItem(this.item_TabItem);
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        return spanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullParameter(context, "context");
        InsertTabItemView insertTabItemView = new InsertTabItemView(context, null);
        // Height also matches the parent, unlike the stock rows, so the tab fills the height its
        // container gives it.
        insertTabItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return insertTabItemView;
    }

    @Override
    public int hashCode() {
        int hash = HashUtils.hash(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        TabItem tabItem = this.item_TabItem;
        // For example, with a base hash of 10, an item hash of 5, selected set and no listener,
        // the result is ((10 + 5) * 31 + 1) * 31 + 0 = 14446.
        return (this.clickListener_OnModelClickListener != null ? 1 : 0) + ((((hash + (tabItem != null ? tabItem.hashCode() : 0)) * 31) + (this.itemSelected_Boolean ? 1 : 0)) * 31);
    }

    /**
     * Resets only the view's listener field; the View's own click listener is replaced at the next
     * handlePostBind.
     */
    @Override
    public void unbind(Object view) {
        ((InsertTabItemView) view).setClickListener(null);
    }

    @Override
    public String toString() {
        return "TabItemViewModel_{item_TabItem=" + this.item_TabItem + ", itemSelected_Boolean=" + this.itemSelected_Boolean + ", clickListener_OnClickListener=" + this.clickListener_OnModelClickListener + "}" + super.toString();
    }
}

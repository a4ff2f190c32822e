/*
 * A FrameLayout cell that inflates the stock item layout into itself and holds the collection item
 * and click listener that its model sets. The setters only store values and touch no view.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import databinding.StockItemBinding;

import ixvelio.app.valvotec.data.editor.stock.StockCollectionItem;

/** One stock collection cell; StockCollectionItemModel fills it from the item and listener held here. */
public final class StockCollectionItemView extends FrameLayout {
    public final StockItemBinding binding;
    public View.OnClickListener clickListener;
    private StockCollectionItem item;

    public StockCollectionItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The layout is inflated into this frame, so the binding's views are children of it.
        binding = StockItemBinding.inflate(LayoutInflater.from(context), this);
    }

    public StockCollectionItem getItem() {
        return item;
    }

    public void setItem(StockCollectionItem item) {
        this.item = item;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}

/*
 * Epoxy model that shows one stock collection as a full-width row with its title and a preview
 * image. The controller sets the item and listener fields on the model, and addTo refuses the
 * model unless bit 0 of boundFlags is set. A bind overload copies the fields into a
 * StockCollectionItemView built in code, and handlePostBind reads them back from the view to set
 * the title, start an image load and attach the click listener. equals and hashCode compare the
 * item but only whether a listener is present.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.google.android.material.imageview.ShapeableImageView;

import databinding.StockItemBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.BitSet;

import ixvelio.app.valvotec.R;
import ixvelio.app.valvotec.data.editor.stock.StockCollectionItem;

import util.HashUtils;

public final class StockCollectionItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Only whether this is null enters equals, hashCode and the diffing bind, so replacing one
     * listener with another does not mark the model as changed.
     */
    public WrappedEpoxyModelClickListener clickListener_OnModelClickListener = null;
    public StockCollectionItem item_StockCollectionItem;
    public final BitSet boundFlags;

    public StockCollectionItemModel() {
        // Bit 0 is the item flag that addTo requires, and no other bit is read in this class.
        BitSet bitSet = new BitSet(2);
        this.boundFlags = bitSet;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object view, int position) {
        // Epoxy's check that the model was not mutated after being added to the controller; it
        // throws if it was.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(Object view, int position) {
        // Runs after one of the bind overloads, so the view already holds this model's item and
        // listener, and the row is drawn from the view's fields rather than from the model.
        StockCollectionItemView stockCollectionItemView = (StockCollectionItemView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        StockItemBinding binding = stockCollectionItemView.binding;
        binding.title.setText(stockCollectionItemView.getItem().getTitle());
        ShapeableImageView image = binding.image;
        Intrinsics.checkNotNullExpressionValue(image, "image");
        // Load the preview image into the view with a placeholder.
        String previewUrl = stockCollectionItemView.getItem().getPreviewUrl();
        coil.ImageLoader imageLoader = coil.Coil.imageLoader(image.getContext());
        coil.request.ImageRequest.Builder requestBuilder = new coil.request.ImageRequest.Builder(image.getContext());
        requestBuilder.data(previewUrl);
        requestBuilder.target(image);
        requestBuilder.placeholder(R.drawable.ic_image_place_holder);
        // The request runs asynchronously, and the placeholder drawable stays in the image until
        // the preview arrives.
        imageLoader.enqueue(requestBuilder.build());
        // Copies the stored listener onto the view itself; a null value removes any earlier
        // listener.
        stockCollectionItemView.setOnClickListener(stockCollectionItemView.clickListener);
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        // The base addTo runs first, then the debug hook, and only after both does the
        // missing-item check throw IllegalStateException.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!this.boundFlags.get(0)) {
            throw new IllegalStateException("A value is required for setItem");
        }
    }

    @Override
    public void bind(Object view, EpoxyModel previousModel) {
        StockCollectionItemView stockCollectionItemView = (StockCollectionItemView) view;
        // There is no comparable previous model, as on a first bind or after a different model
        // type, so both fields are pushed to the view.
        if (!(previousModel instanceof StockCollectionItemModel)) {
            stockCollectionItemView.setClickListener(this.clickListener_OnModelClickListener);
            stockCollectionItemView.setItem(this.item_StockCollectionItem);
            return;
        }
        StockCollectionItemModel stockCollectionItemModel = (StockCollectionItemModel) previousModel;
        WrappedEpoxyModelClickListener onModelClickListener = this.clickListener_OnModelClickListener;
        // Matches equals: the listener is pushed only when it goes from set to unset or back.
        if ((onModelClickListener == null) != (stockCollectionItemModel.clickListener_OnModelClickListener == null)) {
            stockCollectionItemView.setClickListener(onModelClickListener);
        }
        StockCollectionItem stockCollectionItem = this.item_StockCollectionItem;
        StockCollectionItem previousItem = stockCollectionItemModel.item_StockCollectionItem;
        // The item is pushed only when it differs by equals. When both are null nothing happens;
        // when the previous item was set and the current one is null, null is pushed.
        if (stockCollectionItem != null) {
            if (!stockCollectionItem.equals(previousItem)) {
                stockCollectionItemView.setItem(this.item_StockCollectionItem);
                return;
            }
            return;
        }
        if (previousItem != null) {
            stockCollectionItemView.setItem(this.item_StockCollectionItem);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof StockCollectionItemModel)) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        StockCollectionItemModel stockCollectionItemModel = (StockCollectionItemModel) other;
        stockCollectionItemModel.getClass();
        StockCollectionItem stockCollectionItem = this.item_StockCollectionItem;
        if (stockCollectionItem == null ? stockCollectionItemModel.item_StockCollectionItem != null : !stockCollectionItem.equals(stockCollectionItemModel.item_StockCollectionItem)) {
            return false;
        }
        return (this.clickListener_OnModelClickListener == null) == (stockCollectionItemModel.clickListener_OnModelClickListener == null);
    }

    @Override
    public void bind(Object view) {
        StockCollectionItemView stockCollectionItemView = (StockCollectionItemView) view;
        stockCollectionItemView.setClickListener(this.clickListener_OnModelClickListener);
        stockCollectionItemView.setItem(this.item_StockCollectionItem);
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Returns the full span count, so each row fills the whole width of a grid.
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
        StockCollectionItemView stockCollectionItemView = new StockCollectionItemView(context, null);
        stockCollectionItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return stockCollectionItemView;
    }

    @Override
    public int hashCode() {
        // The tail folds in the item hash and whether a listener is present. With a base hash of
        // 10, an item hash of 5 and a listener set, the result is (10 + 5) * 31 + 1 = 466.
        int hash = HashUtils.hash(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        StockCollectionItem stockCollectionItem = this.item_StockCollectionItem;
        return (this.clickListener_OnModelClickListener != null ? 1 : 0) + ((hash + (stockCollectionItem != null ? stockCollectionItem.hashCode() : 0)) * 31);
    }

    /**
     * Clears only the view's listener field. The listener set on the view by handlePostBind stays
     * until the next post-bind replaces it.
     */
    @Override
    public void unbind(Object view) {
        ((StockCollectionItemView) view).setClickListener(null);
    }

    @Override
    public String toString() {
        return "StockCollectionItemViewModel_{item_StockCollectionItem=" + this.item_StockCollectionItem + ", clickListener_OnClickListener=" + this.clickListener_OnModelClickListener + "}" + super.toString();
    }
}

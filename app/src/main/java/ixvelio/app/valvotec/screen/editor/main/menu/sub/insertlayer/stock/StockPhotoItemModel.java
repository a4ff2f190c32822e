/*
 * Epoxy model that shows one stock photo as a full-width row with the photo user's name and a
 * preview image. Fields set by the controller are copied into a StockPhotoItemView by a bind
 * overload. handlePostBind then renders them from the view: it sets the title text, queues a Coil
 * load with a placeholder and attaches the click listener. addTo throws unless the item flag is
 * set. Model equality, which drives the diffing bind, covers the item and only the presence of a
 * listener.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import ixvelio.app.valvotec.data.editor.stock.StockPhotoItem;
import ixvelio.app.valvotec.data.editor.stock.User;

import util.HashUtils;

public final class StockPhotoItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Compared only as null or non-null, so a fresh listener instance on every build does not
     * count as a change.
     */
    public WrappedEpoxyModelClickListener clickListener_OnModelClickListener = null;
    public StockPhotoItem item_StockPhotoItem;
    public final BitSet boundFlags;

    public StockPhotoItemModel() {
        // Bit 0 records that the item was set and is required by addTo before the model can be added.
        BitSet bitSet = new BitSet(2);
        this.boundFlags = bitSet;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object view, int position) {
        // Throws if the model's state changed between being added and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(Object view, int position) {
        // Both bind overloads have already run at this point, so getItem on the view returns the
        // item copied from this model.
        StockPhotoItemView stockPhotoItemView = (StockPhotoItemView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        StockItemBinding binding = stockPhotoItemView.binding;
        TextView title = binding.title;
        User user = stockPhotoItemView.getItem().getUser();
        String name = user != null ? user.getName() : null;
        // A missing user and a null name both give an empty title, so a recycled row never keeps
        // the previous photo's name.
        title.setText(name == null ? "" : name);
        ShapeableImageView image = binding.image;
        Intrinsics.checkNotNullExpressionValue(image, "image");
        // Load the preview image into the view with a placeholder.
        String previewUrl = stockPhotoItemView.getItem().getPreviewUrl();
        coil.ImageLoader imageLoader = coil.Coil.imageLoader(image.getContext());
        coil.request.ImageRequest.Builder requestBuilder = new coil.request.ImageRequest.Builder(image.getContext());
        requestBuilder.data(previewUrl);
        requestBuilder.target(image);
        requestBuilder.placeholder(R.drawable.ic_image_place_holder);
        // Loads asynchronously and shows the placeholder drawable until the preview is ready.
        imageLoader.enqueue(requestBuilder.build());
        // Installs the listener stored on the view; a null value removes the previous one.
        stockPhotoItemView.setOnClickListener(stockPhotoItemView.clickListener);
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        // The required-item check comes after the model is already added and validated, and it
        // throws IllegalStateException.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!this.boundFlags.get(0)) {
            throw new IllegalStateException("A value is required for setItem");
        }
    }

    @Override
    public void bind(Object view, EpoxyModel previousModel) {
        StockPhotoItemView stockPhotoItemView = (StockPhotoItemView) view;
        // With no previous StockPhotoItemModel to compare against, the listener and item are both
        // set unconditionally.
        if (!(previousModel instanceof StockPhotoItemModel)) {
            stockPhotoItemView.setClickListener(this.clickListener_OnModelClickListener);
            stockPhotoItemView.setItem(this.item_StockPhotoItem);
            return;
        }
        StockPhotoItemModel stockPhotoItemModel = (StockPhotoItemModel) previousModel;
        WrappedEpoxyModelClickListener onModelClickListener = this.clickListener_OnModelClickListener;
        // The listener is pushed only when its presence differs from the previous model's, in line
        // with equals.
        if ((onModelClickListener == null) != (stockPhotoItemModel.clickListener_OnModelClickListener == null)) {
            stockPhotoItemView.setClickListener(onModelClickListener);
        }
        StockPhotoItem stockPhotoItem = this.item_StockPhotoItem;
        StockPhotoItem previousItem = stockPhotoItemModel.item_StockPhotoItem;
        // Pushes the item only when it is not equal to the previous one, including the change from
        // a set item to null; two null items push nothing.
        if (stockPhotoItem != null) {
            if (!stockPhotoItem.equals(previousItem)) {
                stockPhotoItemView.setItem(this.item_StockPhotoItem);
                return;
            }
            return;
        }
        if (previousItem != null) {
            stockPhotoItemView.setItem(this.item_StockPhotoItem);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof StockPhotoItemModel)) {
            return false;
        }
        // The base EpoxyModel comparison runs before any field is compared.
        if (!super.equals(other)) {
            return false;
        }
        StockPhotoItemModel stockPhotoItemModel = (StockPhotoItemModel) other;
        stockPhotoItemModel.getClass();
        StockPhotoItem stockPhotoItem = this.item_StockPhotoItem;
        if (stockPhotoItem == null ? stockPhotoItemModel.item_StockPhotoItem != null : !stockPhotoItem.equals(stockPhotoItemModel.item_StockPhotoItem)) {
            return false;
        }
        return (this.clickListener_OnModelClickListener == null) == (stockPhotoItemModel.clickListener_OnModelClickListener == null);
    }

    @Override
    public void bind(Object view) {
        StockPhotoItemView stockPhotoItemView = (StockPhotoItemView) view;
        stockPhotoItemView.setClickListener(this.clickListener_OnModelClickListener);
        stockPhotoItemView.setItem(this.item_StockPhotoItem);
    }

    @Override
    public int getDefaultLayout() {
        // Views come only from buildView, so asking for a layout resource throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Each photo row spans every column of a grid.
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
        StockPhotoItemView stockPhotoItemView = new StockPhotoItemView(context, null);
        // The row matches the parent's width and wraps its content's height.
        stockPhotoItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return stockPhotoItemView;
    }

    @Override
    public int hashCode() {
        int hash = HashUtils.hash(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        StockPhotoItem stockPhotoItem = this.item_StockPhotoItem;
        // For example, with a base hash of 7, no item and no listener, the result is (7 + 0) * 31
        // + 0 = 217.
        return (this.clickListener_OnModelClickListener != null ? 1 : 0) + ((hash + (stockPhotoItem != null ? stockPhotoItem.hashCode() : 0)) * 31);
    }

    /**
     * Resets only the view's listener field; the listener on the View itself is next replaced in
     * handlePostBind.
     */
    @Override
    public void unbind(Object view) {
        ((StockPhotoItemView) view).setClickListener(null);
    }

    @Override
    public String toString() {
        return "StockPhotoItemViewModel_{item_StockPhotoItem=" + this.item_StockPhotoItem + ", clickListener_OnClickListener=" + this.clickListener_OnModelClickListener + "}" + super.toString();
    }
}

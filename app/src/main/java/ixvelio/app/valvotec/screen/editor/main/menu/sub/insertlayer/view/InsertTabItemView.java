/*
 * Custom view for one insert-menu tab that holds its data but does not render it. The constructor
 * inflates the layout and builds a binding over three required children, throwing if any child is
 * missing. The setters only store values, so nothing visible changes until the model's post-bind
 * step reads them back.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.EditorSubMenuInsertItemTabBinding;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.valvotec.R;

/**
 * Tab cell inflated from editor_sub_menu_insert_item_tab. Its item, selection and listener are
 * stored in fields and drawn by TabItemModel.handlePostBind.
 */
public final class InsertTabItemView extends ConstraintLayout {
    public final EditorSubMenuInsertItemTabBinding binding;
    public View.OnClickListener clickListener;
    public TabItem item;
    public boolean itemSelected;

    public InsertTabItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflates with this view as the root and attaches the children to it, so the lookups
        // below search inside this view.
        LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_insert_item_tab, this);
        // Tracks the id of the child being looked up, for the error message.
        int missingId = R.id.image_view;
        ImageView imageView = findViewById(R.id.image_view);
        // Children are looked up in order, and the binding is created only when all three exist.
        // For example, if image_view and indicator are found but tv_title is not, the exception
        // names tv_title.
        if (imageView != null) {
            missingId = R.id.indicator;
            View indicatorView = findViewById(R.id.indicator);
            if (indicatorView != null) {
                missingId = R.id.tv_title;
                TextView textView = findViewById(R.id.tv_title);
                if (textView != null) {
                    this.binding = new EditorSubMenuInsertItemTabBinding(this, imageView, indicatorView, textView);
                    return;
                }
            }
        }
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    /**
     * Throws UninitializedPropertyAccessException when read before setItem, so a bind must run
     * before anything draws the item.
     */
    public final TabItem getItem() {
        TabItem tabItem = this.item;
        if (tabItem != null) {
            return tabItem;
        }
        Intrinsics.throwUninitializedPropertyAccessException("item");
        throw null;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * Rejects null through the Kotlin parameter check, so once set, the field is never null.
     */
    public final void setItem(TabItem tabItem) {
        Intrinsics.checkNotNullParameter(tabItem, "<set-?>");
        this.item = tabItem;
    }

    /**
     * Only stores the flag; the indicator and selected state are updated later from it.
     */
    public final void setItemSelected(boolean itemSelected) {
        this.itemSelected = itemSelected;
    }
}

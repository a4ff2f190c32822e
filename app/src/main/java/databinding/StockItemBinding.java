/*
 * Inflates stock_item straight into parent and then finds title and image under that parent, since
 * the merged layout keeps no root of its own.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import ixvelio.app.valvotec.R;

/** Views of one stock photo or collection cell (layout stock_item, merged into its parent). */
public final class StockItemBinding {
    public final TextView title;
    public final ShapeableImageView image;

    private StockItemBinding(ViewGroup parent) {
        title = parent.findViewById(R.id.title);
        image = parent.findViewById(R.id.image);
    }

    public static StockItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflating into parent attaches the views to it at once. A second call on the same parent
        // adds a second set, and the lookups then find only one of them.
        inflater.inflate(R.layout.stock_item, parent);
        return new StockItemBinding(parent);
    }
}

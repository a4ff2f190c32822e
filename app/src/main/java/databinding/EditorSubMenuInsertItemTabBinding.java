/*
 * Holds the root, image, indicator and title of one insert-sheet tab. The caller passes all four
 * in, and they are stored once in final fields without any lookup here.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Views of one insert-sheet tab (layout editor_sub_menu_insert_item_tab). */
public final class EditorSubMenuInsertItemTabBinding {
    public final View rootView;
    public final ImageView imageView;
    public final View indicator;
    public final TextView titleView;

    public EditorSubMenuInsertItemTabBinding(View rootView, ImageView imageView, View indicator, TextView titleView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.indicator = indicator;
        this.titleView = titleView;
    }
}

/*
 * Inflates insert_layer without a parent and stores its root and child views, each found once by
 * id. The private constructor leaves inflate as the only factory, so every instance owns a freshly
 * inflated view tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.valvotec.R;

/** Views of the insert-layer sheet (layout insert_layer). */
public final class InsertLayerBinding {
    public final View root;
    public final ViewPager2 viewpager;
    public final TextView title;
    public final TextView titleFullScreen;
    public final View ivBack;
    public final View ivClose;
    public final View btnDone;
    public final View btnExpand;
    public final View viewIndicator;
    public final View llBottomTab;
    public final EpoxyRecyclerView rcvTab;

    private InsertLayerBinding(View root) {
        this.root = root;
        // An id missing from the layout leaves its field null. A view of another class at that id
        // makes the assignment throw a ClassCastException.
        viewpager = root.findViewById(R.id.viewpager);
        title = root.findViewById(R.id.title);
        titleFullScreen = root.findViewById(R.id.titleFullScreen);
        ivBack = root.findViewById(R.id.ivBack);
        ivClose = root.findViewById(R.id.ivClose);
        btnDone = root.findViewById(R.id.btnDone);
        btnExpand = root.findViewById(R.id.btnExpand);
        viewIndicator = root.findViewById(R.id.viewIndicator);
        llBottomTab = root.findViewById(R.id.llBottomTab);
        rcvTab = root.findViewById(R.id.rcvTab);
    }

    public static InsertLayerBinding inflate(LayoutInflater inflater) {
        return new InsertLayerBinding(inflater.inflate(R.layout.insert_layer, null, false));
    }
}

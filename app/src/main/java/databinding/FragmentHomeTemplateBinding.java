/*
 * Holds views that the caller looks up and passes in. Unlike HomeLayoutBinding, it finds nothing
 * itself, so whether a field can be null depends on the caller.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.epoxy.EpoxyRecyclerView;

/** The views of layout activity_home_template, looked up by HomeTemplateFragment. */
public final class FragmentHomeTemplateBinding {
    public final ConstraintLayout root;
    public final ImageView back;
    public final ImageButton ibMenu;
    public final ImageView ivProBadgeSetting;
    public final EpoxyRecyclerView rcvHomeService;

    /**
     * Order matters: back and ivProBadgeSetting are both ImageView, so swapped arguments still
     * compile.
     */
    public FragmentHomeTemplateBinding(ConstraintLayout root, ImageView back, ImageButton ibMenu, ImageView ivProBadgeSetting,
            EpoxyRecyclerView rcvHomeService) {
        this.root = root;
        this.back = back;
        this.ibMenu = ibMenu;
        this.ivProBadgeSetting = ivProBadgeSetting;
        this.rcvHomeService = rcvHomeService;
    }
}

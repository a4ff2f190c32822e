/*
 * Finds ibBack, tvTitle and rcvList in an inflated root by id once, in the constructor, and keeps
 * them; bind is the only way to make one.
 */
package ixvelio.app.valvotec.databinding;

import android.view.View;
import android.widget.TextView;
import com.airbnb.epoxy.EpoxyRecyclerView;
import ixvelio.app.valvotec.R;

/** The views of layout fragment_template_category. */
public final class FragmentTemplateCategoryBinding {
    public final View root;
    public final View ibBack;
    public final TextView tvTitle;
    public final EpoxyRecyclerView rcvList;

    private FragmentTemplateCategoryBinding(View root) {
        this.root = root;
        ibBack = root.findViewById(R.id.ibBack);
        tvTitle = root.findViewById(R.id.tvTitle);
        rcvList = root.findViewById(R.id.rcvList);
    }

    public static FragmentTemplateCategoryBinding bind(View root) {
        return new FragmentTemplateCategoryBinding(root);
    }
}

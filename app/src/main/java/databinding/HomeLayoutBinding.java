/*
 * Inflates home_layout and keeps its root along with the views found under it by id. The private
 * constructor leaves inflate as the only way to get one, and each lookup runs once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.valvotec.R;

/** The views of layout home_layout. */
public final class HomeLayoutBinding {
    public final View root;
    public final View vAddPhoto;
    public final ViewStub stubTutorial;
    public final View btnBack;
    public final ImageButton ibMenu;
    public final ImageView ivProBadgeSetting;
    public final EpoxyRecyclerView rcvHomeService;

    private HomeLayoutBinding(View root) {
        this.root = root;
        vAddPhoto = root.findViewById(R.id.vAddPhoto);
        stubTutorial = root.findViewById(R.id.stubTutorial);
        btnBack = root.findViewById(R.id.btnBack);
        ibMenu = root.findViewById(R.id.ibMenu);
        ivProBadgeSetting = root.findViewById(R.id.ivProBadgeSetting);
        rcvHomeService = root.findViewById(R.id.rcvHomeService);
    }

    public static HomeLayoutBinding inflate(LayoutInflater inflater) {
        // With no parent, the XML root's layout attributes are dropped, and the view stays
        // unattached until a caller adds it to a container.
        return new HomeLayoutBinding(inflater.inflate(R.layout.home_layout, null, false));
    }
}

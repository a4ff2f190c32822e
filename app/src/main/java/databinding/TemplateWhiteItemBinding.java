/*
 * Inflates template_white_item into the given parent and keeps that parent as root, with
 * container, thumbnail and title found inside it. The views are attached at inflation, so each
 * call adds another set to the parent. The private constructor leaves inflate as the only factory.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import ixvelio.app.valvotec.R;

/** The views of layout template_white_item (a merge layout) inside its parent. */
public final class TemplateWhiteItemBinding {
    public final ViewGroup root;
    public final View container;
    public final ImageView viewThumbnail;
    public final TextView title;

    private TemplateWhiteItemBinding(ViewGroup root) {
        this.root = root;
        container = root.findViewById(R.id.container);
        viewThumbnail = root.findViewById(R.id.view_thumbnail);
        title = root.findViewById(R.id.title);
    }

    public static TemplateWhiteItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.template_white_item, parent);
        return new TemplateWhiteItemBinding(parent);
    }
}

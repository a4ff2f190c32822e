package ixvelio.app.valvotec.util;

import android.graphics.Typeface;
import android.widget.TextView;
import ixvelio.app.valvotec.data.template.Font;

public final class FontUtils {
    /** Applies a text layer's font family by name, bold and italic as its style names them. */
    public static void applyFont(TextView view, Font font, String textStyle) {
        view.setTypeface(typeface(font, textStyle));
    }

    /** A text layer's font family by name, bold and italic as its style names them. */
    public static Typeface typeface(Font font, String textStyle) {
        int style = Typeface.NORMAL;
        if (textStyle != null && textStyle.toLowerCase().contains("bold")) style |= Typeface.BOLD;
        if (textStyle != null && textStyle.toLowerCase().contains("italic")) style |= Typeface.ITALIC;
        return Typeface.create(font != null ? font.getName() : null, style);
    }
}

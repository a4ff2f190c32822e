/*
 * Declares the size, horizontal padding and layout parameters a view-like object exposes.
 */
package ui;

import android.view.ViewGroup;

public interface Renderable {
    int getWidth();

    int getHeight();

    int getPaddingStart();

    int getPaddingEnd();

    ViewGroup.LayoutParams getLayoutParams();
}

/*
 * Builds a remembered EditorState inside a Compose composition, so the same instance survives
 * recompositions while its color comes from a state that is updated to the current default color
 * on every call.
 */
package app.compose;

import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.TweenSpec;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import graphics.ColorValue;

import androidx.compose.runtime.SnapshotStateKt;

import androidx.compose.runtime.State;

import units.Dimension;

public abstract class ComposeStates {

    /**
     * A linear tween of 15 ms with no start delay, kept as a shared constant.
     */
    public static final TweenSpec defaultStyle = new TweenSpec(15, 0, EasingKt.getLinearEasing());

    public static final EditorState rememberEditorState(Composer context) {
        ComposerImpl composer = (ComposerImpl) context;

        // Start and end calls must pair up: the outer group closes just before the return, and the
        // inner group around the remember step closes right after that step.
        composer.startReplaceableGroup(1635163520);
        long color = ColorValue.defaultColor;
        State colorState = SnapshotStateKt.rememberUpdatedState(new ColorValue(color), composer, 0);
        Boolean bounded = Boolean.TRUE;
        Dimension radius = new Dimension(Float.NaN);
        composer.startReplaceableGroup(511388516);
        // The non-short-circuit | makes both changed calls run, so the composer records each input
        // for comparison on the next composition.
        boolean changed = composer.changed(bounded) | composer.changed(radius);
        Object remembered = composer.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        // rebuild the remembered state when its inputs change or nothing is stored yet
        if (changed || remembered == empty) {
            remembered = new EditorState(true, Float.NaN, colorState);
            composer.updateRememberedValue(remembered);
        }
        composer.endReplaceableGroup();
        // The cast holds because only an EditorState is ever stored in this slot, either just
        // above or on an earlier call.
        EditorState state = (EditorState) remembered;
        composer.endReplaceableGroup();
        return state;
    }

}

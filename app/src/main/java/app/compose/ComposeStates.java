package app.compose;

import animation.Easings;
import animation.TweenAnimation;

import composition.ComposeContext;
import composition.ComposeContextImpl;

import graphics.ColorValue;

import markers.Sentinels;

import runtime.StateRemember;

import snapshot.ValueState;

import units.Dimension;

public abstract class ComposeStates {

    /**
     * One animation spec is built once and shared by all callers.
     */
    public static final TweenAnimation defaultStyle = new TweenAnimation(15, Easings.defaultEasing, 2);

    public static final EditorState rememberEditorState(ComposeContext context) {
        ComposeContextImpl composer = (ComposeContextImpl) context;

        // Group keys must stay constant across recompositions. Changing one drops the remembered
        // state.
        composer.startGroup(1635163520);
        long color = ColorValue.defaultColor;
        // The same state object is kept while its color value is updated on each composition.
        ValueState colorState = StateRemember.rememberUpdated(new ColorValue(color), composer);
        Boolean bounded = Boolean.TRUE;
        Dimension radius = new Dimension(Float.NaN);
        composer.startGroup(511388516);
        // A bitwise "|" is used so both changed() calls always run and record their inputs. A
        // short-circuit "||" would skip the second.
        boolean changed = composer.changed(bounded) | composer.changed(radius);
        Object remembered = composer.rememberedValue();
        Object empty = Sentinels.EMPTY;
        // rebuild the remembered state when its inputs change or nothing is stored yet
        if (changed || remembered == empty) {
            remembered = new EditorState(true, Float.NaN, colorState);
            composer.updateRememberedValue(remembered);
        }
        // Groups are ended in reverse order of starting: the inner group here, the outer one
        // below.
        composer.endGroup(false);
        EditorState state = (EditorState) remembered;
        composer.endGroup(false);
        return state;
    }

}

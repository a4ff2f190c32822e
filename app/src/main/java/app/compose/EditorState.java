package app.compose;

import androidx.compose.runtime.State;

/**
 * A ripple's settings as remembered by ComposeStates.rememberEditorState: whether it is bounded,
 * its radius, and its color, which follows the latest composition.
 */
public final class EditorState {
    public final boolean bounded;
    public final float radius;
    public final State color;

    public EditorState(boolean bounded, float radius, State color) {
        this.bounded = bounded;
        this.radius = radius;
        this.color = color;
    }
}

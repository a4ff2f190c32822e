package app.compose;

import androidx.compose.animation.core.SuspendAnimationKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * A ripple's animated values. Fading in brings alpha, radius and center to full; fading out
 * brings alpha back to zero.
 */
public final class StateHolder {
    public final MutableState<Float> alpha = SnapshotStateKt.mutableStateOf(0f, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<Float> radiusPercent = SnapshotStateKt.mutableStateOf(0f, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<Float> centerPercent = SnapshotStateKt.mutableStateOf(0f, SnapshotStateKt.structuralEqualityPolicy());
}

/**
 * Coroutine block (scope, continuation) that animates one of the holder's values to its target
 * over ComposeStates.defaultStyle, one step a frame of the scope's frame clock.
 */
class StateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    final MutableState<Float> state;
    final float target;
    int label;

    StateCollector(MutableState<Float> state, float target, Continuation completion) {
        super(2, completion);
        this.state = state;
        this.target = target;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new StateCollector(state, target, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StateCollector) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The first run starts the animation; the resume after its last frame ends the block.
        return label++ == 0 ? SuspendAnimationKt.animate(state.getValue(), target, 0f, ComposeStates.defaultStyle, (value, velocity) -> {
            state.setValue(value);
            return Unit.INSTANCE;
        }, this) : Unit.INSTANCE;
    }
}

final class FirstStateCollector extends StateCollector {
    FirstStateCollector(StateHolder holder, Continuation completion) {
        super(holder.alpha, 1f, completion);
    }
}

final class SecondStateCollector extends StateCollector {
    SecondStateCollector(StateHolder holder, Continuation completion) {
        super(holder.radiusPercent, 1f, completion);
    }
}

final class ThirdStateCollector extends StateCollector {
    ThirdStateCollector(StateHolder holder, Continuation completion) {
        super(holder.centerPercent, 1f, completion);
    }
}

final class NestedStateCollector extends StateCollector {
    NestedStateCollector(StateHolder holder, Continuation completion) {
        super(holder.alpha, 0f, completion);
    }
}

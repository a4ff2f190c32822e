package mo;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

/**
 * Collects pendingText. Any non-null value is consumed by resetting pendingText to null. The
 * received string itself is not used here.
 */
public final class ConsumePendingText extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object obj;
    public final RemoveBackgroundMainEditorFragment fragment;

    public ConsumePendingText(RemoveBackgroundMainEditorFragment removeBackgroundMainEditorFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = removeBackgroundMainEditorFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ConsumePendingText consumePendingText = new ConsumePendingText(this.fragment, continuation);
        consumePendingText.obj = obj;
        return consumePendingText;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ConsumePendingText consumePendingText = (ConsumePendingText) create((String) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        consumePendingText.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String str = (String) this.obj;
        // Null is the idle state. The reset below re-emits null, which lands here and does
        // nothing, so the reset cannot loop.
        if (str != null) {
            int i = RemoveBackgroundMainEditorFragment.DEFAULT_TAB;
            MutableStateFlow<String> mutableStateFlow = this.fragment.getEditorViewModel().pendingText;
            String value;
            // Reset the pending text once it has been received
            do {
                // The compare-and-set retries if another writer changes the value between the read
                // and the write. Whatever value is current at that moment is cleared too, not only
                // the one received.
                value = mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet(value, null));
        }
        return Unit.INSTANCE;
    }
}

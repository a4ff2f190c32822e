/*
 * For each non-null String it receives, this suspend lambda clears the pendingText state flow in
 * the fragment's editor view model. create binds the received value into a fresh instance, and
 * invoke runs it at once. The text itself is used only for the null check.
 */
package mo;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

public final class ConsumePendingText extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object text;
    public final RemoveBackgroundMainEditorFragment fragment;

    public ConsumePendingText(RemoveBackgroundMainEditorFragment removeBackgroundMainEditorFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = removeBackgroundMainEditorFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ConsumePendingText consumePendingText = new ConsumePendingText(this.fragment, continuation);
        consumePendingText.text = value;
        return consumePendingText;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The String cast rejects any other type; a null value passes the cast and makes
        // invokeSuspend do nothing.
        ConsumePendingText consumePendingText = (ConsumePendingText) create((String) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        consumePendingText.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String text = (String) this.text;
        if (text != null) {
            MutableStateFlow<String> mutableStateFlow = this.fragment.getEditorViewModel().pendingText;
            String value;
            // Reset the pending text once it has been received
            do {
                // compareAndSet fails and the loop retries whenever another writer changed the
                // value between the read and the write, so the flow always ends at null even under
                // concurrent updates.
                value = mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet(value, null));
        }
        return Unit.INSTANCE;
    }
}

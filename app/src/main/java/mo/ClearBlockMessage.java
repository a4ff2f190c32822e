/*
 * Runs as the body of a suspend lambda. create copies it with the same fragment for a new
 * continuation, invoke runs that copy with Unit, and invokeSuspend hides the fragment's blockView.
 * It never suspends, so it ends in one step with Unit.
 */
package mo;

import android.view.View;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

/**
 * Clears the block overlay: hides blockView. It is launched by BlockStateCollector.
 */
public final class ClearBlockMessage extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RemoveBackgroundMainEditorFragment fragment;

    public ClearBlockMessage(RemoveBackgroundMainEditorFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ClearBlockMessage(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ClearBlockMessage) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure handed in as the resume result is rethrown before any work.
        ResultKt.throwOnFailure(result);
        // With no binding there is no view to hide, so the step just ends.
        if (fragment.binding != null) {
            fragment.binding.blockView.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}

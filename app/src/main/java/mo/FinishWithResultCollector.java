/*
 * Ends the hosting activity with a result once a non-null RemovingImageData arrives. create stores
 * the value in a fresh instance, and invoke runs it and returns its result. The activity is
 * finished only when it implements TitleDelegate; otherwise the value is dropped with no effect.
 */
package mo;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import bn.TitleDelegate;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData;
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

public final class FinishWithResultCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object data;
    public final RemoveBackgroundMainEditorFragment fragment;

    public FinishWithResultCollector(RemoveBackgroundMainEditorFragment removeBackgroundMainEditorFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = removeBackgroundMainEditorFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        FinishWithResultCollector finishWithResultCollector = new FinishWithResultCollector(this.fragment, continuation);
        finishWithResultCollector.data = value;
        return finishWithResultCollector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Returns whatever invokeSuspend returns, which is Unit on every path.
        return ((FinishWithResultCollector) create((RemovingImageData) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        RemovingImageData removingImageData = (RemovingImageData) this.data;
        // A null value ends here, with no result set and no finish.
        if (removingImageData == null) {
            return Unit.INSTANCE;
        }
        FragmentActivity activity = this.fragment.getActivity();
        // An activity that does not implement TitleDelegate, or a detached fragment whose activity
        // is null, yields null here, and both calls below are skipped.
        TitleDelegate titleDelegate = activity instanceof TitleDelegate ? (TitleDelegate) activity : null;
        if (titleDelegate != null) {
            // The caller has to read the payload from the "data" extra.
            titleDelegate.setResult(Activity.RESULT_OK, new Intent().putExtra("data", removingImageData));
            // finish comes after setResult so that the RESULT_OK intent is the one delivered back
            // to the caller.
            titleDelegate.finish();
        }
        return Unit.INSTANCE;
    }
}

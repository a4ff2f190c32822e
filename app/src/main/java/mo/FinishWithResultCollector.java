package mo;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import bn.TitleDelegate;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData;
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

/**
 * Collects RemovingImageData emissions. A non-null value is handed back to the hosting activity as
 * its result, and that activity is finished. A null emission is ignored.
 */
public final class FinishWithResultCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object obj;
    public final RemoveBackgroundMainEditorFragment fragment;

    public FinishWithResultCollector(RemoveBackgroundMainEditorFragment removeBackgroundMainEditorFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = removeBackgroundMainEditorFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FinishWithResultCollector finishWithResultCollector = new FinishWithResultCollector(this.fragment, continuation);
        finishWithResultCollector.obj = obj;
        return finishWithResultCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FinishWithResultCollector) create((RemovingImageData) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        RemovingImageData removingImageData = (RemovingImageData) this.obj;
        if (removingImageData == null) {
            return Unit.INSTANCE;
        }
        FragmentActivity activity = this.fragment.getActivity();
        // If the fragment is detached or its activity is not a TitleDelegate, no result is set and
        // the screen stays open.
        TitleDelegate titleDelegate = activity instanceof TitleDelegate ? (TitleDelegate) activity : null;
        if (titleDelegate != null) {
            // -1 is Activity.RESULT_OK. The caller has to read the payload from the "data" extra.
            titleDelegate.setResult(-1, new Intent().putExtra("data", removingImageData));
            titleDelegate.finish();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Launched on the fragment's view lifecycle scope to show a blocked state. It toasts the message
 * resource, makes blockView visible and removes btnRetry. create ignores the scope argument and
 * copies the message id and fragment into a new instance, and invoke runs it at once. It reads
 * fragment.binding twice, and checkNotNull throws if that binding is null, so it has to run while
 * the view binding is set.
 */
package mo;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import bn.TitleDelegate;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import xl.ToastUtils;

import kotlin.jvm.functions.Function2;

import databinding.RemoveBackgroundMainEditorBinding;

import kotlinx.coroutines.CoroutineScope;

import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

public final class ShowBlockMessage extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Integer messageRes;
    public final RemoveBackgroundMainEditorFragment fragment;

    public ShowBlockMessage(Integer messageRes, RemoveBackgroundMainEditorFragment removeBackgroundMainEditorFragment, Continuation continuation) {
        super(2, continuation);
        this.messageRes = messageRes;
        this.fragment = removeBackgroundMainEditorFragment;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ShowBlockMessage(this.messageRes, this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ShowBlockMessage showBlockMessage = (ShowBlockMessage) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        showBlockMessage.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        // A null messageRes keeps the empty string, and the toast is still shown with it.
        String message = "";
        if (this.messageRes != null) {
            message = fragment.getString(this.messageRes.intValue());
        }

        FragmentActivity activity = fragment.getActivity();
        TitleDelegate titleDelegate = activity instanceof TitleDelegate ? (TitleDelegate) activity : null;
        // If the activity is not a TitleDelegate, the toast is skipped but the views below are
        // still updated.
        if (titleDelegate != null) {
            ToastUtils.showToast(titleDelegate, message, false);
        }

        RemoveBackgroundMainEditorBinding binding = fragment.binding;
        // checkNotNull throws if the binding has already been cleared, so this must not run after
        // the fragment's view is gone.
        Intrinsics.checkNotNull(binding);
        View blockView = binding.blockView;
        Intrinsics.checkNotNullExpressionValue(blockView, "blockView");
        blockView.setVisibility(View.VISIBLE);

        // The binding is read again rather than reused, so the same null check applies to the
        // second view access.
        RemoveBackgroundMainEditorBinding binding2 = fragment.binding;
        Intrinsics.checkNotNull(binding2);
        View btnRetry = binding2.btnRetry;
        Intrinsics.checkNotNullExpressionValue(btnRetry, "btnRetry");
        // The retry button takes no layout space while blocked.
        btnRetry.setVisibility(View.GONE);

        return Unit.INSTANCE;
    }
}

/*
 * Collects BlockState values for RemoveBackgroundMainEditorFragment as a two-argument suspend
 * lambda. create copies the captured scope and fragment into a fresh instance that holds the
 * emitted value, and invoke runs that instance straight away. A non-null state launches
 * ShowBlockMessage with its message id on the fragment's view lifecycle scope. A null state
 * launches ClearBlockMessage there instead. Both launches go through launchWhenCreated, so they
 * wait until that lifecycle has reached at least CREATED.
 */
package mo;

import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.Continuation;

import qn.BlockState;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

public final class BlockStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Value handed to create; invokeSuspend reads it once as a BlockState, and null is allowed.
     */
    public Object state;
    public final CoroutineScope scope;
    public final RemoveBackgroundMainEditorFragment fragment;

    public BlockStateCollector(CoroutineScope coroutineScope, RemoveBackgroundMainEditorFragment removeBackgroundMainEditorFragment, Continuation continuation) {
        super(2, continuation);
        this.scope = coroutineScope;
        this.fragment = removeBackgroundMainEditorFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        BlockStateCollector blockStateCollector = new BlockStateCollector(this.scope, this.fragment, continuation);
        blockStateCollector.state = value;
        return blockStateCollector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The cast to BlockState fails fast on any other type; the result of invokeSuspend is
        // dropped and Unit is returned.
        BlockStateCollector blockStateCollector = (BlockStateCollector) create((BlockState) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        blockStateCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        BlockState blockState = (BlockState) this.state;
        Unit unit = Unit.INSTANCE;
        Unit shown;
        if (blockState != null) {
            // A messageRes of 0 becomes null in the next step, so ShowBlockMessage gets null; any
            // other id, say 5, passes through unchanged.
            Integer rawMessageRes = new Integer(blockState.messageRes);
            // A message id of 0 means there is no message to show
            Integer messageRes = !Boolean.valueOf(rawMessageRes.intValue() != 0).booleanValue() ? null : rawMessageRes;
            // The launch is scoped to the view lifecycle owner rather than the fragment itself;
            // getViewLifecycleOwner throws if the fragment has no view at this point.
            LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
            LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner).launchWhenCreated(new ShowBlockMessage(messageRes, fragment, null));
            shown = unit;
        } else {
            shown = null;
        }
        // shown is null only when the state was null, so exactly one of the two launches happens
        // per emission.
        if (shown == null) {
            LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
            LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner).launchWhenCreated(new ClearBlockMessage(fragment, null));
        }
        return unit;
    }
}

package mo;

import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import qn.BlockState;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment;

/**
 * Collects BlockState emissions. A non-null state shows the block overlay with its message, and a
 * null state clears it. Both updates go through launchWhenCreated on the view lifecycle scope, so
 * they wait until the view lifecycle is at least CREATED.
 */
public final class BlockStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object obj;
    public final CoroutineScope scope;
    public final RemoveBackgroundMainEditorFragment fragment;

    public BlockStateCollector(CoroutineScope coroutineScope, RemoveBackgroundMainEditorFragment removeBackgroundMainEditorFragment, Continuation continuation) {
        super(2, continuation);
        this.scope = coroutineScope;
        this.fragment = removeBackgroundMainEditorFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BlockStateCollector blockStateCollector = new BlockStateCollector(this.scope, this.fragment, continuation);
        blockStateCollector.obj = obj;
        return blockStateCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is discarded and Unit is always returned. The body below
        // never suspends, so no suspension marker is lost.
        BlockStateCollector blockStateCollector = (BlockStateCollector) create((BlockState) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        blockStateCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        BlockState blockState = (BlockState) this.obj;
        Unit unit = Unit.INSTANCE;
        RemoveBackgroundMainEditorFragment fragment = this.fragment;
        // shown stays null only when blockState is null. That null is what triggers
        // ClearBlockMessage below, so each emission launches exactly one of the two.
        Unit shown;
        if (blockState != null) {
            Integer num = new Integer(blockState.messageRes);
            // A message id of 0 means there is no message to show
            Integer messageRes = !Boolean.valueOf(num.intValue() != 0).booleanValue() ? null : num;
            int i = RemoveBackgroundMainEditorFragment.DEFAULT_TAB;
            // getViewLifecycleOwner throws if the fragment has no view, so an emission that
            // arrives after the view is destroyed fails here.
            LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
            LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner).launchWhenCreated(new ShowBlockMessage(messageRes, fragment, null));
            shown = unit;
        } else {
            shown = null;
        }
        if (shown == null) {
            int i = RemoveBackgroundMainEditorFragment.DEFAULT_TAB;
            LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
            LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner).launchWhenCreated(new ClearBlockMessage(fragment, null));
        }
        return unit;
    }
}

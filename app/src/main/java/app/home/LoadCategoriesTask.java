/*
 * A coroutine body that runs the suspend loadCategories for a home view model and then finishes
 * with Unit. label records progress: 0 before the call and 1 once the call has been made.
 * invokeSuspend either returns the suspension marker and is resumed later with label 1, or falls
 * straight through when the call completes without suspending.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine HomeViewModel.loadCategories() launches: it runs the suspend loadCategories of
 * LoadHomeCategoriesLambda.
 */
public final class LoadCategoriesTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final HomeViewModel viewModel;
    public int label;

    public LoadCategoriesTask(HomeViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadCategoriesTask(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((LoadCategoriesTask) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // label is set before the call, so a later resume enters case 1 instead of calling
                // loadCategories again.
                this.label = 1;
                if (LoadHomeCategoriesLambdaKt.loadCategories(this.viewModel, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                // Any other label means the block was resumed without ever being started.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}

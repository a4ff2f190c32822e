/*
 * A coroutine body that asks the home view model's template loader to reload and has no suspension
 * point. create copies the block for a new continuation, and invoke builds that copy and runs it
 * at once.
 */
package base;

import app.home.HomeViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs once when the home view model starts: reloads the template of the last editing project.
 */
public final class StartupTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final HomeViewModel viewModel;

    public StartupTask(HomeViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StartupTask(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((StartupTask) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // reload is a plain call, so the block finishes in one step, after any failed result has
        // been rethrown.
        this.viewModel.templateLoader.reload();
        return Unit.INSTANCE;
    }
}

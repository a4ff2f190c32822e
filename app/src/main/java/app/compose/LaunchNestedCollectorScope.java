/*
 * Launches one NestedStateCollector for its StateHolder in the scope it is started in. create
 * copies the holder into a new instance bound to that scope, and invoke chains create and
 * invokeSuspend. The launched Job is returned, not awaited.
 */
package app.compose;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class LaunchNestedCollectorScope extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object scope;
    public final StateHolder stateHolder;

    public LaunchNestedCollectorScope(StateHolder stateHolder, Continuation completion) {
        // Arity 2 stands for the receiver scope and the continuation.
        super(2, completion);
        this.stateHolder = stateHolder;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        LaunchNestedCollectorScope launcher = new LaunchNestedCollectorScope(this.stateHolder, completion);
        launcher.scope = scope;
        return launcher;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LaunchNestedCollectorScope) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, so no collector starts.
        ResultKt.throwOnFailure(result);

        // This depends on create having stored the scope. On an instance built only by the
        // constructor, the field is still null.
        return BuildersKt.launch((CoroutineScope) this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NestedStateCollector(this.stateHolder, null));
    }
}

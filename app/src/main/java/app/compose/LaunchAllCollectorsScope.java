/*
 * Launches three separate collector coroutines for the same StateHolder in the scope it is started
 * in, and returns without waiting for any of them. create makes a new instance bound to the scope
 * it receives, invoke runs create and then invokeSuspend, and invokeSuspend reads that stored
 * scope. create must therefore run before invokeSuspend.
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

public final class LaunchAllCollectorsScope extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Set by create, and null on an instance that only the constructor has built.
     */
    public Object scope;
    public final StateHolder stateHolder;

    public LaunchAllCollectorsScope(StateHolder stateHolder, Continuation completion) {
        // Arity 2 matches the two arguments invoke takes: the scope and the continuation.
        super(2, completion);
        this.stateHolder = stateHolder;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        LaunchAllCollectorsScope launcher = new LaunchAllCollectorsScope(this.stateHolder, completion);
        launcher.scope = scope;
        return launcher;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LaunchAllCollectorsScope) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result before any child is launched.
        ResultKt.throwOnFailure(result);

        CoroutineScope launchScope = (CoroutineScope) this.scope;
        BuildersKt.launch(launchScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FirstStateCollector(this.stateHolder, null));
        BuildersKt.launch(launchScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SecondStateCollector(this.stateHolder, null));
        // Each launch uses the scope's own context and starts at once. The three collectors run
        // side by side, and the Job of the third one is what this method returns.
        return BuildersKt.launch(launchScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThirdStateCollector(this.stateHolder, null));
    }
}

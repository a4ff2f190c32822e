package app.compose;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspend block that starts three state collectors as sibling coroutines in the given scope.
 */
public final class LaunchAllCollectorsScope extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object scope;
    public final StateHolder stateHolder;

    public LaunchAllCollectorsScope(StateHolder stateHolder, Continuation completion) {
        super(2, completion);
        this.stateHolder = stateHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        LaunchAllCollectorsScope launcher = new LaunchAllCollectorsScope(this.stateHolder, completion);
        // Each run gets a fresh instance bound to its own scope, so a stored scope is never shared
        // between runs.
        launcher.scope = obj;
        return launcher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchAllCollectorsScope) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons marker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume is rethrown here, before any collector is launched.
        ResultKt.throwOnFailure(obj);

        CoroutineScope launchScope = (CoroutineScope) this.scope;
        StateHolder holder = this.stateHolder;
        // Launches return immediately, so the three collectors run concurrently. Their start order
        // says nothing about which one receives values first.
        BuildersKt.launch(launchScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FirstStateCollector(holder, null));
        BuildersKt.launch(launchScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SecondStateCollector(holder, null));
        return BuildersKt.launch(launchScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThirdStateCollector(holder, null));
    }
}

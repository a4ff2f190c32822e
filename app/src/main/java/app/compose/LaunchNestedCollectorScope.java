package app.compose;

import continuations.Resumable;

import core.UnitValue;

import coroutines.LaunchScope;

import functions.ShadowChangeListener;

import helpers.ViewFinder;

import outcome.ResultChecks;

import signals.SuspendMarker;

import tasks.SuspendTask;

/**
 * Suspend block that starts one nested-state collector in the given scope.
 */
public final class LaunchNestedCollectorScope extends SuspendTask implements ShadowChangeListener {

    public Object scope;
    public final StateHolder stateHolder;

    public LaunchNestedCollectorScope(StateHolder stateHolder, Resumable completion) {
        super(2, completion);
        this.stateHolder = stateHolder;
    }

    @Override
    public final Resumable create(Object obj, Resumable completion) {
        // A fresh instance per run keeps each run's scope separate.
        LaunchNestedCollectorScope launcher = new LaunchNestedCollectorScope(this.stateHolder, completion);
        launcher.scope = obj;
        return launcher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchNestedCollectorScope) create((LaunchScope) obj, (Resumable) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker marker = SuspendMarker.COROUTINE_SUSPENDED;
        // A failed resume is rethrown before the collector starts.
        ResultChecks.rethrowFailure(obj);

        // Returns the launched job without waiting for the collector to finish.
        return ViewFinder.launch((LaunchScope) this.scope, null, 0, new NestedStateCollector(this.stateHolder, null), 3);
    }
}

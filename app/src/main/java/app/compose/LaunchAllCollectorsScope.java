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
 * Suspend block that starts three state collectors as sibling coroutines in the given scope.
 */
public final class LaunchAllCollectorsScope extends SuspendTask implements ShadowChangeListener {

    public Object scope;
    public final StateHolder stateHolder;

    public LaunchAllCollectorsScope(StateHolder stateHolder, Resumable completion) {
        super(2, completion);
        this.stateHolder = stateHolder;
    }

    @Override
    public final Resumable create(Object obj, Resumable completion) {
        LaunchAllCollectorsScope launcher = new LaunchAllCollectorsScope(this.stateHolder, completion);
        // Each run gets a fresh instance bound to its own scope, so a stored scope is never shared
        // between runs.
        launcher.scope = obj;
        return launcher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchAllCollectorsScope) create((LaunchScope) obj, (Resumable) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker marker = SuspendMarker.COROUTINE_SUSPENDED;
        // A failed resume is rethrown here, before any collector is launched.
        ResultChecks.rethrowFailure(obj);

        LaunchScope launchScope = (LaunchScope) this.scope;
        StateHolder holder = this.stateHolder;
        // Launches return immediately, so the three collectors run concurrently. Their start order
        // says nothing about which one receives values first.
        ViewFinder.launch(launchScope, null, 0, new FirstStateCollector(holder, null), 3);
        ViewFinder.launch(launchScope, null, 0, new SecondStateCollector(holder, null), 3);
        return ViewFinder.launch(launchScope, null, 0, new ThirdStateCollector(holder, null), 3);
    }
}

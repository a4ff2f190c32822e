package app.home;

import bn.SubscriptionViewModel;

import collections.EmptyItems;

import flow.MutableValueFlow;
import flow.ReadOnlyValueFlow;

import ixvelio.app.valvotec.repository.SubscriptionRepository;

import stateflows.FlowFactory;

public abstract class BaseViewModel extends SubscriptionViewModel {

    public final MutableValueFlow mutableItems;
    public final ReadOnlyValueFlow items;

    public BaseViewModel(SubscriptionRepository subscriptionRepository) {
        super(subscriptionRepository);
        // Items start as an empty list, so collectors always get a value before any load finishes.
        MutableValueFlow initial = FlowFactory.create(EmptyItems.INSTANCE);
        this.mutableItems = initial;
        // This is a read-only view; only subclasses write, through mutableItems.
        this.items = new ReadOnlyValueFlow(initial);
    }

    /**
     * Does nothing by default. Subclasses that can reload override it.
     */
    public void refresh() {
    }

}

/*
 * Holds the home template categories as a state flow that starts as an empty list. Subclasses
 * write to the mutable flow, and observers read the read-only view.
 */
package app.home;

import bn.SubscriptionViewModel;

import java.util.List;

import ixvelio.app.valvotec.data.HomeTemplateCategory;

import ixvelio.app.valvotec.repository.SubscriptionRepository;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class BaseViewModel extends SubscriptionViewModel {

    public final MutableStateFlow<List<HomeTemplateCategory>> mutableItems;
    /**
     * This is a read-only view of mutableItems, so a new list written there reaches everyone who
     * collects this flow.
     */
    public final StateFlow<List<HomeTemplateCategory>> items;

    public BaseViewModel(SubscriptionRepository subscriptionRepository) {
        super(subscriptionRepository);
        MutableStateFlow<List<HomeTemplateCategory>> initial = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        this.mutableItems = initial;
        this.items = FlowKt.asStateFlow(initial);
    }

    /**
     * Does nothing here. Subclasses that can reload their data override it.
     */
    public void refresh() {
    }

}

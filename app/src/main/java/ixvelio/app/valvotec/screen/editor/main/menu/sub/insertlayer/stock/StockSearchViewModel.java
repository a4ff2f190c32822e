/*
 * Holds the stock search keyword and two state flows, collections and photos, which start as empty
 * lists. The constructor and each search call launch a StockSearchCollector coroutine in
 * viewModelScope and pass it this view model, so those coroutines end when the view model is
 * cleared.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock;

import androidx.lifecycle.ViewModelKt;

import base.AppViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import ixvelio.app.valvotec.data.editor.stock.StockCollectionItem;
import ixvelio.app.valvotec.data.editor.stock.StockPhotoItem;

import repository.StockRepository;

public final class StockSearchViewModel extends AppViewModel {
    /**
     * Changed by search before each launch; the launched coroutine gets this object, not a copy of
     * the keyword.
     */
    public String keyword;
    public final StockRepository repository;
    public final MutableStateFlow<List<StockCollectionItem>> collections = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    public final MutableStateFlow<List<StockPhotoItem>> photos = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());

    public StockSearchViewModel(StockRepository stockRepository) {
        this.repository = stockRepository;
        // Set before the launch below, so the first coroutine sees an empty keyword rather than
        // null.
        this.keyword = "";
        // Start collecting in the view model's scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StockSearchCollector(this, null));
    }

    /** Searches the stock photos for the keyword; a blank keyword lists them all. */
    public final void search(String keyword) {
        // Stored before launching, so the new coroutine reads this keyword.
        this.keyword = keyword;
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StockSearchCollector(this, null));
    }
}

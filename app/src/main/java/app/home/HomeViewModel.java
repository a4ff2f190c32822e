/*
 * Sets up the home screen's data. It builds the address for the categories request from a
 * configured base endpoint, with paging added when configured, then resets stored assets, launches
 * a startup task and begins a first category load in the view model scope. Later loads go through
 * refresh or loadCategories, which launch LoadCategoriesTask on the IO dispatcher only when the
 * address is not blank. Assets are reset again when the view model is cleared.
 */
package app.home;

import androidx.lifecycle.ViewModelKt;

import base.StartupTask;

import data.AssetStore;
import data.CategoryRepository;
import data.RemoteConfig;
import data.TemplateLoader;

import java.io.File;

import ixvelio.app.valvotec.ValvoTecApplication;
import ixvelio.app.valvotec.R;
import ixvelio.app.valvotec.repository.SubscriptionRepository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData;
import ixvelio.app.valvotec.util.AssetLog;

public final class HomeViewModel extends BaseViewModel {

    public final CategoryRepository categoryRepository;
    public final AssetStore assetManager;
    public final TemplateLoader templateLoader;
    /**
     * loadCategories reads this to decide whether a load may start.
     */
    public String categoriesUrl;
    /**
     * Starts as null, and other classes are given only the read-only state.
     */
    public final MutableStateFlow<RemovingImageData> mutableState;
    public final StateFlow<RemovingImageData> state;
    public File file;

    public HomeViewModel(CategoryRepository categoryRepository, AssetStore assetManager, TemplateLoader templateLoader, SubscriptionRepository subscriptionRepository) {
        super(subscriptionRepository);
        this.categoryRepository = categoryRepository;
        this.assetManager = assetManager;
        this.templateLoader = templateLoader;

        MutableStateFlow<RemovingImageData> initial = StateFlowKt.MutableStateFlow(null);
        this.mutableState = initial;
        this.state = FlowKt.asStateFlow(initial);

        String endpoint;
        try {
            // Any exception while reading the resource falls back to a fixed address.
            endpoint = ValvoTecApplication.getAppContext().getString(R.string.base_endpoint);
        } catch (Exception ignored) {
            endpoint = "https://dev-backend.example/";
        }

        String baseEndpoint = endpoint.concat("api/templates/v1/categories");
        Number pagingSize = RemoteConfig.getConfig().getTemplatePagingSize();
        // append paging parameters when the remote config provides a page size
        if (pagingSize != null) {
            // For example, a page size of 20 adds ?page=0&page_size=20 to the path. intValue drops
            // any fraction, so a page size of 20.9 also gives 20.
            String pagedUrl = baseEndpoint + "?page=0&page_size=" + pagingSize.intValue();
            baseEndpoint = pagedUrl;
        }
        this.categoriesUrl = baseEndpoint;

        // The reset happens before the startup task and the first load are launched.
        assetManager.reset();
        AssetLog.assetsReset();
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupTask(this, null));
        loadCategories();
    }

    @Override
    protected final void onCleared() {
        // Clears the asset store again, matching the reset done in the constructor.
        this.assetManager.reset();
        AssetLog.assetsReset();
    }

    @Override
    public final void refresh() {
        loadCategories();
    }

    public final void loadCategories() {
        String url = this.categoriesUrl;
        // A null or whitespace-only address skips the load and reports no error.
        boolean empty = url == null || StringsKt.isBlank(url);
        if (empty) {
            return;
        }
        // Each call launches a new task without merging it with earlier ones, so several loads can
        // run at the same time.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadCategoriesTask(this, null));
    }

}

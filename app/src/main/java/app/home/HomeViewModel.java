package app.home;

import base.StartupTask;

import context.AppContext;

import coroutines.DispatcherProvider;

import data.AssetStore;
import data.CategoryRepository;
import data.RemoteConfig;
import data.TemplateLoader;

import flow.MutableValueFlow;
import flow.ReadOnlyValueFlow;

import helpers.ViewFinder;

import java.io.File;

import ixvelio.app.valvotec.ValvoTecApplication;
import ixvelio.app.valvotec.R;
import ixvelio.app.valvotec.repository.SubscriptionRepository;

import stateflows.FlowFactory;

import text.Strings;

/**
 * Loads template categories from the backend and pages the request when remote config supplies a
 * page size.
 */
public final class HomeViewModel extends BaseViewModel {

    public final CategoryRepository categoryRepository;
    public final AssetStore assetManager;
    public final TemplateLoader templateLoader;
    public String categoriesUrl;
    public final MutableValueFlow mutableState;
    public final ReadOnlyValueFlow state;
    public File file;

    public HomeViewModel(CategoryRepository categoryRepository, AssetStore assetManager, TemplateLoader templateLoader, SubscriptionRepository subscriptionRepository) {
        super(subscriptionRepository);
        this.categoryRepository = categoryRepository;
        this.assetManager = assetManager;
        this.templateLoader = templateLoader;

        // State stays null until the first load publishes a result.
        MutableValueFlow initial = FlowFactory.create(null);
        this.mutableState = initial;
        this.state = new ReadOnlyValueFlow(initial);

        String endpoint;
        ValvoTecApplication application = ValvoTecApplication.instance;
        // If the resource lookup throws, a fixed fallback endpoint is used so the URL is never
        // left unset.
        try {
            endpoint = AppContext.get().getString(R.string.base_endpoint);
        } catch (Exception ignored) {
            endpoint = "https://dev-backend.example/";
        }

        // The endpoint must end with "/", because the path is appended without a separator.
        String baseEndpoint = endpoint.concat("api/templates/v1/categories");
        RemoteConfig instance = RemoteConfig.INSTANCE;
        Number pagingSize = RemoteConfig.getConfig().getTemplatePagingSize();
        // append paging parameters when the remote config provides a page size
        if (pagingSize != null) {
            // For example, a page size of 20 gives "...categories?page=0&page_size=20". Only the
            // first page is requested, and a fractional size is truncated.
            String pagedUrl = baseEndpoint + "?page=0&page_size=" + pagingSize.intValue();
            if (pagedUrl != null) baseEndpoint = pagedUrl;
        }
        this.categoriesUrl = baseEndpoint;

        // Cached assets are reset before the startup task and the first load run.
        assetManager.reset();
        com.bumptech.glide.d_2.o();
        ViewFinder.launch(com.bumptech.glide.e_2.I(this), null, 0, new StartupTask(this, null), 3);
        // The first request starts as soon as the view model is constructed.
        loadCategories();
    }

    @Override
    public final void clear() {
        // Clearing releases the same state the constructor resets.
        this.assetManager.reset();
        com.bumptech.glide.d_2.o();
    }

    @Override
    public final void refresh() {
        loadCategories();
    }

    public final void loadCategories() {
        String url = this.categoriesUrl;
        // A null or blank URL makes loading a no-op rather than a failed request.
        boolean empty = url == null || Strings.isBlank(url);
        if (empty) {
            return;
        }
        // Network work runs on the background dispatcher, not the caller's thread.
        ViewFinder.launch(com.bumptech.glide.e_2.I(this), DispatcherProvider.background, 0, new LoadCategoriesTask(this, null), 2);
    }

}

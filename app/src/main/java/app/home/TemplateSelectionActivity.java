/*
 * A base screen for choosing templates. It watches the shared view model's category list and error
 * flow, and reloads categories after connection or request errors. It also opens the layer editor
 * for a chosen template, shows a template options sheet, and launches the premium plan screen for
 * a result. Several methods cast this to HomeActivity to reach the shared view model, so every
 * concrete subclass must be a HomeActivity.
 */
package app.home;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import base.ActivityInitializer;
import bn.TitleDelegate;

import c8.FlowLifecycleKt;

import collect.FlowObservers;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import errors.ConnectionErrorState;
import errors.ErrorState;
import errors.RequestErrorState;

import listeners.LoadMoreHandler;

import observers.ActivityObserver;

import results.LauncherCallback;

import sheets.TemplateOptionsSheet;

import ixvelio.app.valvotec.data.template.Template;
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity;
import ixvelio.app.valvotec.screen.home.main.HomeActivity;
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity;

public abstract class TemplateSelectionActivity extends TitleDelegate implements TemplateActions {

    public final ActivityResultLauncher premiumLauncher;
    public LoadMoreHandler loadMoreCallback;
    /**
     * Created on first access without locking (mode NONE), so it must only be read from one
     * thread.
     */
    public final Lazy<Object> templateSharedViewModel;

    public TemplateSelectionActivity() {
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        this.templateSharedViewModel = LazyKt.lazy(mode, new ActivityInitializer(this));

        // Registered in the constructor because AndroidX requires result launchers to be
        // registered before the activity reaches STARTED.
        this.premiumLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LauncherCallback(this));
    }

    @Override
    public final void handleErrorState(ErrorState errorState) {
        // Only these two error kinds cause a reload. Every other kind goes to the parent handler.
        if (errorState instanceof ConnectionErrorState || (errorState instanceof RequestErrorState)) {
            refreshTemplates();
        } else {
            super.handleErrorState(errorState);
        }
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        // This cast throws at runtime if the subclass is not a HomeActivity.
        BaseViewModel baseViewModel = ((HomeActivity) this).getTemplateSharedViewModel();
        ActivityObserver observer = new ActivityObserver(this);
        // Each new category list is passed to an ActivityObserver bound to this screen, with
        // collection tied to this screen's lifecycle.
        FlowObservers.observe(baseViewModel.items, this, observer);
        // Loading errors reach handleErrorState while the screen is at least started.
        FlowLifecycleKt.collectWithLifecycle(baseViewModel.getStateFlow(), this, Lifecycle.State.STARTED, (error, continuation) -> {
            if (error instanceof ErrorState) handleErrorState((ErrorState) error);
            return Unit.INSTANCE;
        });
    }

    @Override
    public final void openEditor(Template template) {
        Intent intent = new Intent(this, LayerEditorActivity.class);
        // The editor must read the template under the same key, "data".
        intent.putExtra("data", template);
        this.startActivity(intent);
    }

    public final void refreshTemplates() {
        ((HomeActivity) this).getTemplateSharedViewModel().loadCategories();
    }

    @Override
    public final void setListener(LoadMoreHandler listener) {
        // Replaces any earlier handler, since only one is kept.
        this.loadMoreCallback = listener;
    }

    @Override
    public final void showPremiumPlan(String source) {
        // only launch while the screen is at least started
        if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) < 0) {
            return;
        }
        // The source extra tells the premium screen where the request came from. The result
        // arrives at the LauncherCallback registered in the constructor.
        Intent intent = new Intent(this, PremiumPlanActivity.class);
        intent.putExtra("source", source);
        this.premiumLauncher.launch(intent);
    }

    @Override
    public final void showTemplateOptions(Template template) {
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        // This screen is passed both as the host and as the last argument.
        TemplateOptionsSheet.show(this, template, supportFragmentManager, this);
    }
}

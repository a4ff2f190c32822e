/*
 * A Koin module that wires the app together. Each single definition gives one shared instance per
 * Koin container, and each viewModel definition gives one view model per owner. Each get()
 * resolves a constructor argument by its type from the other definitions here.
 */
package app.valvotec.di

import app.category.TemplateCategoryViewModel
import app.home.BaseViewModel
import app.home.HomeViewModel
import bn.DialogViewModel
import bn.SubscriptionViewModel
import callback.PurchaseCallback
import com.google.gson.Gson
import data.AssetStore
import data.CategoryRepository
import data.RemoveBackgroundRepository
import data.TemplateLoader
import editor.MainEditorViewModel
import java.io.File
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.repository.PlanProvider
import ixvelio.app.valvotec.repository.SubscriptionRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import removal.RemoveBackgroundViewModel
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock.StockSearchViewModel
import repository.StockRepository

/** The app's repositories and view models. */
val appModules = module {
    // Each string in the subscription_plans array becomes one Plan, in the array's order.
    single { PlanProvider(androidContext().resources.getStringArray(R.array.subscription_plans).map { PlanProvider.Plan(it) }) }
    single<PurchaseCallback> { object : PurchaseCallback {} }
    single { SubscriptionRepository(androidContext(), get(), get()) }
    viewModel { SubscriptionViewModel(get()) }
    single { Gson() }
    single { CategoryRepository(get()) }
    // Assets are stored in an assets folder inside the app's cache directory.
    single { AssetStore(File(androidContext().cacheDir, "assets")) }
    single { TemplateLoader(androidContext(), get()) }
    viewModel { DialogViewModel() }
    // bind also registers HomeViewModel as BaseViewModel, so a request for BaseViewModel resolves
    // to this definition.
    viewModel { HomeViewModel(get(), get(), get(), get()) } bind BaseViewModel::class

    // Background removal
    single { RemoveBackgroundRepository(androidContext().getString(R.string.base_endpoint)) }
    // The cut-out editor.
    viewModel { RemoveBackgroundViewModel(androidContext(), get()) }
    viewModel { MainEditorViewModel() }
    // Insert-layer sheet: stock photos
    single { StockRepository(androidContext().getString(R.string.base_endpoint), get()) }
    viewModel { StockSearchViewModel(get()) }

    // Category screen
    viewModel { TemplateCategoryViewModel(get(), get()) }
}

package app.valvotec.di

import callback.PurchaseCallback
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.repository.PlanProvider
import ixvelio.app.valvotec.repository.SubscriptionRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The app's repositories and view models. */
val appModules = module {
    single { PlanProvider(androidContext().resources.getStringArray(R.array.subscription_plans).map { PlanProvider.Plan(it) }) }
    single<PurchaseCallback> { object : PurchaseCallback {} }
    single { SubscriptionRepository(androidContext(), get(), get()) }
}

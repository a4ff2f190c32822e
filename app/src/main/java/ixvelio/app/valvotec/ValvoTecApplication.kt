/*
 * Starts Koin dependency injection when the application is created and exposes the application
 * context through a static accessor.
 */
package ixvelio.app.valvotec

import android.app.Application
import android.content.Context
import app.valvotec.di.AppModule
import app.valvotec.di.appModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class ValvoTecApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Calling getAppContext before this assignment throws, because instance is lateinit.
        instance = this
        // Robolectric makes a new Application per test while Koin's context is global
        stopKoin()
        startKoin {
            androidContext(this@ValvoTecApplication)
            // The module built from AppModule comes first, followed by appModules.
            modules(module(moduleDeclaration = AppModule(this@ValvoTecApplication, 0)), appModules)
        }
    }

    companion object {
        lateinit var instance: ValvoTecApplication

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext
    }
}

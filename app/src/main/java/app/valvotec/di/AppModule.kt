/*
 * Registers the application in a Koin module, and kind selects the singleton it provides: kind 0
 * exposes it as both Application and Context, and any other kind only as Context.
 */
package app.valvotec.di

import android.app.Application
import android.content.Context
import org.koin.core.module.Module
import org.koin.dsl.binds
import ixvelio.app.valvotec.ValvoTecApplication

class AppModule(
    application: ValvoTecApplication,
    val kind: Int,
) : (Module) -> Unit {

    val context: Context = application

    override fun invoke(module: Module) {
        when (kind) {
            0 -> {
                // Application bound as itself and as Context
                module.single<Application> { context as Application } binds arrayOf(Context::class, Application::class)
            }
            else -> {
                // This is the same instance, but it can only be resolved as Context.
                module.single<Context> { context }
            }
        }
    }
}

/*
 * Checks how the application sets up Koin. Robolectric's application must be
 * ValvoTecApplication.instance, and Koin must serve that same object as both Application and
 * Context. The second test restarts Koin with AppModule built with kind 1. After that, only
 * Context is bound and Application resolves to null.
 */
package ixvelio.app.valvotec

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.valvotec.di.AppModule
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun applicationStartsKoinWithAppModule() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertSame(ValvoTecApplication.instance, app)
        assertSame(app, getKoin().get<Application>())
        assertSame(app, getKoin().get<Context>())
    }

    @Test
    fun otherKindServesContextAlone() {
        val app = ValvoTecApplication.instance
        // Koin's global context is stopped first, because startKoin throws while a context is
        // already running.
        stopKoin()
        val koin = startKoin { modules(module(moduleDeclaration = AppModule(app, 1))) }.koin
        assertSame(app, koin.get<Context>())
        assertNull(koin.getOrNull<Application>())
    }
}

package ixvelio.app.valvotec.screen.home.view

import android.view.View
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.ValvoTecApplication
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/** A scope on the main thread for work done for this view; cancelled when the view is detached. */
val View.viewScope: CoroutineScope
    get() = getTag(R.id.view_scope) as CoroutineScope? ?: MainScope().also { scope ->
        setTag(R.id.view_scope, scope)
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) = Unit
            override fun onViewDetachedFromWindow(view: View) {
                view.removeOnAttachStateChangeListener(this)
                view.setTag(R.id.view_scope, null)
                scope.cancel()
            }
        })
    }

/** The file of this name in the app's cache folder. */
fun String.cacheFile(): File = File(ValvoTecApplication.getAppContext().cacheDir, this)

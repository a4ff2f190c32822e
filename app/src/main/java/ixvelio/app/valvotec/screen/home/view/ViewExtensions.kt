package ixvelio.app.valvotec.screen.home.view

import android.content.Context
import android.content.res.Resources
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

/** dp to px on this device. */
val Float.dp: Float get() = this * Resources.getSystem().displayMetrics.density

/** The string resource called [name], or null when there is none. */
fun Context.stringByName(name: String?): String? =
    name?.let { resources.getIdentifier(it, "string", packageName) }?.takeIf { it != 0 }?.let(::getString)

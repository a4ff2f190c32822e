/*
 * Opens the app's launcher activity under Robolectric, waits for it to load, then prints its view
 * tree and, when png is true, saves it as an image. dump starts BackendServer on the port of the
 * base_endpoint string. It then resolves the launcher activity through the package manager and
 * builds it through setup and visible. Before printing, it polls until the tree text contains
 * "Trending" and every thumbnail holds a BitmapDrawable. tree walks the hierarchy recursively, and
 * a view that is not VISIBLE is left out together with its whole subtree.
 */
package ixvelio.app.valvotec

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.net.URI
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.BackendServer

/**
 * Run by [Launcher], not by surefire (the name matches no test pattern): starts the stand-in
 * server, opens the activity the manifest names as launcher, prints its view tree and, in the
 * NATIVE graphics subclass, writes a PNG.
 */
@RunWith(RobolectricTestRunner::class)
open class ScreenDump {
    open val png = false

    @Test
    fun dump() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // java.net.URI gives the explicit port, for example 8080 from an endpoint ending in
        // ":8080". It gives -1 when the string names no port.
        BackendServer.start(URI(context.getString(R.string.base_endpoint)).port)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // The !! calls fail the run when the package has no launcher intent or the intent has no
        // component.
        val activityClass = Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, intent).setup().visible().get()
        awaitUntil { tree(activity.window.decorView, "").contains("Trending") }
        // The first wait is for the text to arrive. This second wait lasts until every template
        // thumbnail has a decoded bitmap, so the printed tree and the PNG show the loaded screen.
        awaitUntil { thumbnails(activity.window.decorView).run { isNotEmpty() && all { it.drawable is android.graphics.drawable.BitmapDrawable } } }
        val root = activity.window.decorView
        println("${activityClass.simpleName} (${activity.javaClass.name}):")
        println(tree(root, ""))
        if (!png) return
        // The width and height come from the layout done by setup and visible. createBitmap throws
        // if either is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The system property screenshot.out sets the output path; without it, the file goes to
        // target/screen.png under the working directory.
        val out = File(System.getProperty("screenshot.out") ?: "target/screen.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath} (${root.width}x${root.height})")
    }

    /**
     * Each visible view gives one line: the class name, then " #" and the id entry name, then any
     * TextView text in quotes. Each level of depth adds two spaces of indent. runCatching drops
     * the name for ids that have no resource entry, since getResourceEntryName throws for those.
     */
    private fun tree(view: View, indent: String): String {
        if (view.visibility != View.VISIBLE) return ""
        val line = StringBuilder(indent).append(view.javaClass.simpleName)
        if (view.id != View.NO_ID) runCatching { line.append(" #").append(view.resources.getResourceEntryName(view.id)) }
        if (view is TextView && view.text.isNotEmpty()) line.append(" \"").append(view.text).append('"')
        line.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) line.append(tree(view.getChildAt(i), "$indent  "))
        return line.toString()
    }
}

/** NATIVE graphics needs nativeruntime-dist-compat's native library: linux x86_64, not arm64, in 1.0.19. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenShotNative : ScreenDump() {
    override val png = true
}

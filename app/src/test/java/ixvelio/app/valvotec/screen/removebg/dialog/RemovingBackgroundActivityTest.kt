/*
 * Robolectric tests of RemovingBackgroundActivity, which is started with an image URI as intent
 * data and finishes with a result. removeBackground draws the test photo with java.awt and ImageIO
 * and writes it to picked.png under the app's external Pictures folder. The caller chooses how
 * that file becomes a URI; the URI is kept in source, and the helper waits until the activity
 * finishes. One test runs removal against the local BackendServer, and the other points the
 * removal repository at a port with nothing listening.
 */
package ixvelio.app.valvotec.screen.removebg.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import data.RemoveBackgroundRepository
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.awaitUntil
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.net.ServerSocket
import java.net.URI
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.BackendServer

@RunWith(RobolectricTestRunner::class)
class RemovingBackgroundActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var source: Uri

    /** Runs removal on a red square on a white field, at the URI [uri] gives its file; returns the finished activity. */
    private fun removeBackground(uri: (File) -> Uri = Uri::fromFile): Activity {
        val image = BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            // The white 40x40 field gets a red square over pixels 10 through 29.
            color = Color.WHITE; fillRect(0, 0, 40, 40)
            color = Color.RED; fillRect(10, 10, 20, 20)
        }
        source = uri(File(context.getExternalFilesDir("Pictures"), "picked.png").also { ImageIO.write(image, "png", it) })
        val intent = Intent(context, RemovingBackgroundActivity::class.java).setData(source)
        val activity = Robolectric.buildActivity(RemovingBackgroundActivity::class.java, intent).setup().get()
        awaitUntil { activity.isFinishing }
        return activity
    }

    @Test
    fun cutsOutTheSquareAndHandsItBackUnderData() {
        BackendServer.start(URI(context.getString(R.string.base_endpoint)).port)
        // A content:// picture, as pickers and shares hand; FileProvider keeps its first test's root, so only here.
        val activity = removeBackground { FileProvider.getUriForFile(context, "ixvelio.app.valvotec.fileprovider", it) }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val data = shadowOf(activity).resultIntent.getParcelableExtra<RemovingImageData>("data")!!
        assertEquals(source, data.original)
        val cutout = File(data.objecturi.path!!)
        assertEquals(context.filesDir, cutout.parentFile)
        val png = ImageIO.read(cutout)
        // ushr 24 leaves the alpha byte of the ARGB value, so the corner and (9,20), one pixel
        // left of the square, must be fully transparent.
        assertEquals(0, png.getRGB(0, 0) ushr 24)
        assertEquals(0, png.getRGB(9, 20) ushr 24)
        // 0xffff0000 is opaque red, so the square's edge and middle keep their colour and full
        // alpha.
        assertEquals(0xffff0000.toInt(), png.getRGB(10, 10))
        assertEquals(0xffff0000.toInt(), png.getRGB(20, 20))
    }

    @Test
    fun serviceDownCancelsAndShowsTheError() {
        // Binding port 0 gets a free port, which use then closes, so nothing listens on it during
        // removal.
        val closedPort = ServerSocket(0).use { it.localPort }
        // A Koin definition builds the removal repository on that dead address, so the request
        // cannot connect.
        loadKoinModules(module { single { RemoveBackgroundRepository("http://127.0.0.1:$closedPort/") } })
        val activity = removeBackground()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(context.getString(R.string.removing_background_failed), ShadowToast.getTextOfLatestToast())
    }
}

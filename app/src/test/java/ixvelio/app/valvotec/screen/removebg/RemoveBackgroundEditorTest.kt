/*
 * Robolectric tests of the background-removal editor, run against a local BackendServer.
 * openCutout writes a red-square photo, runs RemovingBackgroundActivity on it, opens the result
 * under the label cat and waits for the cutout view's bitmap. open stores the new activity and its
 * main editor fragment in lateinit fields, which the binding and brushImage getters read on every
 * use. stroke taps one image pixel on the pad and alpha reads the edited bitmap, so tests paint
 * with the erase or restore tab and check single pixels.
 */
package ixvelio.app.valvotec.screen.removebg

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.IntentCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.awaitUntil
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingBackgroundActivity
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import java.io.File
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.BackendServer

@RunWith(RobolectricTestRunner::class)
class RemoveBackgroundEditorTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val image = File(context.cacheDir, "photo.png")
    private lateinit var activity: RemoveBackgroundActivity
    private lateinit var fragment: RemoveBackgroundMainEditorFragment
    /**
     * This is read on each use, so after open() replaces the fragment it points at the new one; !!
     * fails once the fragment's binding is gone.
     */
    private val binding get() = fragment.binding!!
    private val brushImage get() = binding.vSnapPad.binding.editCutoutView

    @Before
    fun startBackend() = BackendServer.start(URI(context.getString(R.string.base_endpoint)).port)

    /** A red 20x20 square on a white 40x40 field. */
    private fun writePhoto() {
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        // Pixels 10 through 29 on both axes turn red, so (11,11) and (20,20) lie inside the square
        // and (2,2), (3,3) and (4,4) lie outside it.
        for (x in 10 until 30) for (y in 10 until 30) bitmap.setPixel(x, y, Color.RED)
        image.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun open(data: RemovingImageData) {
        val intent = Intent(context, RemoveBackgroundActivity::class.java).putExtra("data", data)
        activity = Robolectric.buildActivity(RemoveBackgroundActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        fragment = host.childFragmentManager.primaryNavigationFragment as RemoveBackgroundMainEditorFragment
    }

    /** The photo's cut-out from RemovingBackgroundActivity, opened in the editor as the app does. */
    private fun openCutout() {
        writePhoto()
        val intent = Intent(context, RemovingBackgroundActivity::class.java).setData(Uri.fromFile(image))
        val removing = Robolectric.buildActivity(RemovingBackgroundActivity::class.java, intent).setup().get()
        awaitUntil { removing.isFinishing }
        open(result(removing).copy(label = "cat"))
        // The cutout view's result bitmap appears only some time after setup, so strokes wait for
        // it.
        awaitUntil { brushImage.result != null }
    }

    private fun result(activity: Activity) =
        IntentCompat.getParcelableExtra(shadowOf(activity).resultIntent, "data", RemovingImageData::class.java)!!

    /** A stroke through one image pixel. */
    private fun stroke(x: Int, y: Int) {
        val pad = binding.vSnapPad
        // The image is taken to be centred in the pad at engine.scale pad pixels per image pixel.
        // With a 500-wide pad and scale 10, the margin is (500 - 400) / 2 = 50, and pixel 20 maps
        // to 50 + 20.5 * 10 = 255, its centre.
        val scale = pad.engine.scale
        val vx = (pad.width - 40 * scale) / 2 + (x + 0.5f) * scale
        val vy = (pad.height - 40 * scale) / 2 + (y + 0.5f) * scale
        val time = SystemClock.uptimeMillis()
        // Down and up at the same point 10 ms apart make a single dab, and idling afterwards lets
        // the edit reach the bitmap.
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, vx, vy, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, vx, vy, 0))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun alpha(x: Int, y: Int) = Color.alpha(brushImage.result!!.getPixel(x, y))

    @Test
    fun eraseUndoRedoAndRestorePaintTheMask() {
        openCutout()
        // The removal service took the white field away and kept the square.
        assertEquals(0, alpha(2, 2))
        assertEquals(Color.RED, brushImage.result!!.getPixel(20, 20))
        assertFalse(binding.undo.isEnabled)

        // The first tab's brush erases: the touched pixel goes transparent while (11,11), nine
        // pixels away, stays opaque.
        stroke(20, 20)
        assertEquals(0, alpha(20, 20))
        assertEquals(255, alpha(11, 11))
        assertTrue(binding.undo.isEnabled)
        assertFalse(binding.redo.isEnabled)

        binding.undo.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(Color.RED, brushImage.result!!.getPixel(20, 20))
        assertTrue(binding.redo.isEnabled)
        binding.redo.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(0, alpha(20, 20))
        assertFalse(binding.redo.isEnabled)

        // Tab 1 is the restore brush, which paints back from the original photo. The erased square
        // pixel returns red, and (3,3), in the field the service removed, returns white.
        binding.tabLayout.getTabAt(1)!!.select()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        stroke(20, 20)
        assertEquals(Color.RED, brushImage.result!!.getPixel(20, 20))
        stroke(3, 3)
        assertEquals(Color.WHITE, brushImage.result!!.getPixel(3, 3))
    }

    @Test
    fun sliderSetsBrushSizeAndRadius() {
        openCutout()
        binding.slider.value = 40f
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(40f, binding.vSnapPad.brushSize)
        assertEquals(40, binding.brushSize.layoutParams.width)
        // The slider's 40 is a diameter in pad pixels, which the preview uses as its width. The
        // cutout view's radius is in image pixels: the diameter over the scale, halved, so at
        // scale 10 it is 40 / 10 / 2 = 2.
        assertEquals(40f / binding.vSnapPad.engine.scale / 2, brushImage.brushRadius)
    }

    @Test
    fun saveReturnsTheEditedCutout() {
        openCutout()
        stroke(20, 20)
        binding.save.performClick()
        awaitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val data = result(activity)
        assertEquals("cat", data.label)
        // The saved file holds the edit: the dab at (20,20) is erased, the square's edge is red
        // and the field is still transparent.
        val saved = BitmapFactory.decodeFile(data.objecturi.path)
        assertEquals(0, Color.alpha(saved.getPixel(20, 20)))
        assertEquals(Color.RED, saved.getPixel(11, 11))
        assertEquals(0, Color.alpha(saved.getPixel(2, 2)))
    }

    @Test
    fun reopenedEditorTakesTheSavedCutoutOverTheOriginalPhoto() {
        openCutout()
        stroke(20, 20)
        binding.save.performClick()
        awaitUntil { activity.isFinishing }
        val saved = result(activity)
        open(saved)
        awaitUntil { brushImage.result != null }
        // The reopened editor loads from the saved file, so the earlier erase persists. The
        // restore brush still brings back the white field, so the original photo is reached as
        // well.
        assertEquals(saved.objecturi.path, fragment.removeBackgroundViewModel.bitmapState.value.bitmapPath)
        assertEquals(0, alpha(20, 20))
        binding.tabLayout.getTabAt(1)!!.select()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        stroke(3, 3)
        assertEquals(Color.WHITE, brushImage.result!!.getPixel(3, 3))
    }

    @Test
    fun backAsksForConfirmationOnlyWithStrokes() {
        openCutout()
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)

        // A second openCutout builds a fresh removal and editor, and activity and fragment now
        // refer to them.
        openCutout()
        stroke(20, 20)
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun removalErrorShowsBlockAndRetryRunsRemovalAgain() {
        openCutout()
        // Kept so that identity (!==) shows when retry has produced a new cutout bitmap.
        val cutout = brushImage.result
        // With the photo file gone, refreshing cannot run removal, so the error block and the
        // retry button appear.
        image.delete()
        binding.btnRefresh.performClick()
        awaitUntil { binding.btnRetry.isShown }
        assertTrue(binding.blockView.isShown)

        writePhoto()
        binding.btnRetry.performClick()
        awaitUntil { brushImage.result !== cutout }
        assertFalse(binding.btnRetry.isShown)
        assertFalse(binding.blockView.isShown)
        assertEquals(0, alpha(2, 2))
    }

    @Test
    fun cropHandsBackTheEditedCutoutCutToItsSubject() {
        openCutout()
        stroke(20, 20)
        // A dab of the restore brush brings back a little of the white field the service took away.
        binding.tabLayout.getTabAt(1)!!.select()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        stroke(4, 4)
        binding.btnCrop.performClick()
        awaitUntil { activity.findViewById<View>(R.id.crop_done) != null }
        assertEquals(null, fragment.editorViewModel.pendingNavigation.value)
        val shown = (activity.findViewById<ImageView>(R.id.crop_image).drawable as BitmapDrawable).bitmap
        assertEquals(Color.WHITE, shown.getPixel(4, 4))
        activity.findViewById<View>(R.id.crop_done).performClick()
        awaitUntil { activity.isFinishing }
        // From the restored dab (radius 5 at 4,4) to the square's far corner.
        val cropped = BitmapFactory.decodeFile(result(activity).objecturi.path)
        // Worked: 4 - 5 = -1 is held at the image edge 0, and the square ends at 29, so the box
        // spans 0..29 on both axes, 30 pixels. Its origin stays at (0,0), which leaves (4,4),
        // (11,11) and (20,20) at their uncropped places.
        assertEquals(30, cropped.width)
        assertEquals(30, cropped.height)
        assertEquals(Color.WHITE, cropped.getPixel(4, 4))
        assertEquals(0, Color.alpha(cropped.getPixel(20, 4)))
        assertEquals(Color.RED, cropped.getPixel(11, 11))
        assertEquals(0, Color.alpha(cropped.getPixel(20, 20)))
    }
}

/*
 * Click handler for HomeActivity whose kind picks the behaviour. Kind 0 routes by view id to the
 * photo library or the camera, kind 1 shows the add-photo view and starts image picking, and other
 * kinds only show that view. The camera path stores its temp file on the presenter as cacheFile,
 * and the camera result callback later reads it, so that field is set before takePhotoLauncher
 * fires. invoke forwards to onClick so the object can be passed where a (View) -> Unit is
 * expected.
 */
package home.template

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.io.File
import java.io.IOException
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.home.main.HomeActivity
import ixvelio.app.valvotec.util.AppUtils
import timber.log.Timber

class HomeClickListener(
    val activity: HomeActivity,
    val kind: Int,
) : (View) -> Unit {
    fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Clicks on views other than these two ids are ignored.
                when (view.id) {
                    R.id.iv_photo -> {
                        val bundle = Bundle()
                        Firebase.analytics.logEvent("HOMEPAGE_CLICK_PHOTO_LIBRARY", bundle)
                        activity.requestImagePick()
                    }
                    R.id.iv_take_photo -> {
                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        // Nothing is launched when no app can handle the capture intent, but the
                        // analytics event below is still logged.
                        if (intent.resolveActivity(activity.packageManager) != null) {
                            var file: File? = null
                            try {
                                val presenter = activity.getPresenter()
                                val tempFile = File.createTempFile(
                                    "snap_edit_camera",
                                    null,
                                    presenter.fileStorage.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                                )
                                presenter.cacheFile = tempFile
                                file = tempFile
                            } catch (e: IOException) {
                                Timber.tag("LogService").e(e, "Unable to create camera temp file")
                            }
                            // file stays null if temp-file creation failed, so the camera is never
                            // started without an output target.
                            if (file != null) {
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtils.fileProviderUri(activity, file))
                                activity.takePhotoLauncher.launch(intent)
                            }
                        }
                        val bundle = Bundle()
                        Firebase.analytics.logEvent("HOMEPAGE_CLICK_TAKE_PHOTO", bundle)
                    }
                }
            }
            1 -> {
                activity.showAddPhotoView()
                val bundle = Bundle()
                Firebase.analytics.logEvent("HOMEPAGE_CLICK_ADD_PHOTO", bundle)
                activity.requestImagePick()
            }
            else -> {
                activity.showAddPhotoView()
            }
        }
    }

    override fun invoke(view: View) {
        this.onClick(view)
    }
}

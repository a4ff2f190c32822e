/*
 * Activity-result callback for HomeActivity whose kind tells which launch it serves: camera
 * capture, image pick, or background removal. The first two both pass an image URI to
 * startRemovingBackground. The removal result then either fills the pending pickedTemplate and
 * opens the editor, or, when no template is pending, publishes the data to the presenter's
 * pagingState and shows a HomeTemplateFragment. pickedTemplate therefore carries the chosen
 * template across these launches.
 */
package home.template

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import common.buildTemplateImages
import kotlinx.coroutines.flow.update
import ixvelio.app.valvotec.screen.home.main.HomeActivity
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData

class HomeResultCallback(
    val activity: HomeActivity,
    val kind: Int,
) : ActivityResultCallback<ActivityResult> {

    fun handleResult(result: ActivityResult) {
        when (kind) {
            0 -> { // camera capture written to the cached file
                if (result.resultCode == Activity.RESULT_OK) {
                    // The captured image is read from the cacheFile set before the camera was
                    // launched, and nothing happens if that file is null.
                    val uri = activity.getPresenter().cacheFile?.let { Uri.fromFile(it) }
                    if (uri != null) {
                        activity.startRemovingBackground(uri)
                    }
                }
            }
            1 -> { // picked image
                val uri = result.data?.data
                if (uri != null) {
                    activity.startRemovingBackground(uri)
                } else {
                    // When the result carries no URI, the pending template is dropped.
                    activity.pickedTemplate = null
                }
            }
            else -> { // background removal result
                val data = result.data?.getParcelableExtra<RemovingImageData>("data")
                if (data != null) {
                    val template = activity.pickedTemplate
                    if (template != null) {
                        val imageData = buildTemplateImages(data, template)
                        activity.openEditor(template.copy(images = imageData))
                    } else {
                        activity.getPresenter().pagingState.update { data }
                        HomeTemplateFragment().show(activity.supportFragmentManager, null)
                    }
                    // pickedTemplate is reset only when removal returned data; otherwise it stays
                    // set.
                    activity.pickedTemplate = null
                }
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> this.handleResult(result)
            1 -> this.handleResult(result)
            else -> this.handleResult(result)
        }
    }
}

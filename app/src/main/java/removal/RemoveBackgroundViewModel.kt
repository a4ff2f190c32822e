/*
 * Produces a background-free PNG of the editor's source image and publishes its path for the
 * editor. restore either adopts an existing cut-out path and marks processState Done at once, or
 * calls retry. retry reads the source's bytes on the IO dispatcher, sends them to the removal
 * client and writes a successful result to a new file in the cache directory. It then publishes
 * that path with the source and bounds in bitmapState. restore stores the source and bounds that
 * retry reuses, so restore must come first. A read or removal failure ends as
 * RemoveBackgroundError in processState.
 */
package removal

import android.content.Context
import data.RemoveBackgroundRepository
import network.ApiSuccess
import android.graphics.Rect
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.io.IOException
import jo.EditorUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.ProcessState

/** Cuts the editor's image out through the removal service and holds the cut-out's file. */
class RemoveBackgroundViewModel(private val context: Context, private val client: RemoveBackgroundRepository) : ViewModel() {

    @JvmField val bitmapState = MutableStateFlow(EditorUiState())
    val processState = MutableStateFlow<ProcessState>(ProcessState.Idle)
    private var source: Uri? = null
    private var bounds: Rect? = null

    /** Takes the cut-out at [imagePath] when there is one, else cuts [source] out anew. */
    fun restore(source: Uri, imagePath: String?, bounds: Rect?, removeAgain: Boolean) {
        this.source = source
        this.bounds = bounds
        if (imagePath != null && !removeAgain) {
            bitmapState.value = EditorUiState(imagePath, source, bounds)
            processState.value = ProcessState.Done
        } else {
            retry()
        }
    }

    fun retry() {
        // Before any restore there is no source, so the call returns and leaves processState as it
        // was.
        val source = source ?: return
        processState.value = ProcessState.Processing
        viewModelScope.launch {
            // The try is the launched block's value, so Done or the error is assigned only after
            // the IO work has finished.
            processState.value = try {
                val path = withContext(Dispatchers.IO) {
                    val image = context.contentResolver.openInputStream(source)?.use { it.readBytes() }
                        ?: throw IOException("Cannot read $source")
                    val file = File(context.cacheDir, "cutout_${System.currentTimeMillis()}.png")
                    // Any result other than ApiSuccess becomes an IOException, so the catch below
                    // reports it like an unreadable source.
                    file.writeBytes((client.removeBackground(image) as? ApiSuccess)?.data ?: throw IOException("Removal failed for $source"))
                    file.path
                }
                bitmapState.value = EditorUiState(path, source, bounds)
                ProcessState.Done
            } catch (e: IOException) {
                RemoveBackgroundError(e)
            }
        }
    }
}

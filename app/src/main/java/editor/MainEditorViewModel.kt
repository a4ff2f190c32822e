package editor

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.removebg.customview.BrushStroke
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import java.io.File
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import qn.BlockState

enum class BrushMode { ERASE, RESTORE }

data class MainEditorUiState(val brushMode: BrushMode = BrushMode.ERASE, val brushSize: Int = 60)

class EditorHistory(val strokes: Collection<BrushStroke>, val redoStrokes: Collection<BrushStroke>)

/** What the editor opens: the image, its cut-out and the brush history kept with it. */
class EditorSnapshot(
    val source: Uri,
    val imagePath: String?,
    val bounds: Rect?,
    val undoStack: Stack<BrushStroke>,
    val redoStack: Stack<BrushStroke>,
)

/** The cut-out editor's state across its screens: brush, history, crop request and the saved result. */
class MainEditorViewModel : ViewModel() {

    val uiState = MutableStateFlow(MainEditorUiState())
    var undoStack: Stack<BrushStroke>? = null
    var redoStack: Stack<BrushStroke>? = null
    val history get() = EditorHistory(undoStack.orEmpty(), redoStack.orEmpty())
    @JvmField val pendingText = MutableStateFlow<String?>(null)
    @JvmField val pendingNavigation = MutableStateFlow<String?>(null)
    val snapshot = MutableStateFlow<EditorSnapshot?>(null)
    /** Set while the screen must wait; nothing is replayed before the first block. */
    val blockState = MutableSharedFlow<BlockState?>(replay = 1)
    val result = MutableStateFlow<RemovingImageData?>(null)
    val label = MutableStateFlow<String?>(null)
    var original: Uri? = null
        private set

    /** Edits the cut-out as given, over the photo it was cut from (itself when there is none). */
    fun open(data: RemovingImageData) {
        label.value = data.label
        original = data.original
        snapshot.value = EditorSnapshot(data.original ?: data.objecturi, data.objecturi.path, null, Stack(), Stack())
    }

    fun setBrushMode(mode: BrushMode) = uiState.update { it.copy(brushMode = mode) }

    fun setBrushSize(size: Int) = uiState.update { it.copy(brushSize = size) }

    /** Writes the edited cut-out as a PNG and hands it back as the result. */
    fun save(cutout: Bitmap, dir: File) {
        blockState.tryEmit(BlockState(R.string.remove_background_saving))
        viewModelScope.launch {
            val file = withContext(Dispatchers.IO) { writePng(cutout, File(dir, "cutout_edited_${System.currentTimeMillis()}.png")) }
            blockState.tryEmit(null)
            result.value = RemovingImageData(Uri.fromFile(file), label.value, original)
        }
    }

    /** Writes the brush mask for the crop screen, which opens once it is written. */
    fun crop(mask: Bitmap, dir: File) {
        viewModelScope.launch {
            pendingNavigation.value = withContext(Dispatchers.IO) { writePng(mask, File(dir, "cutout_mask.png")).path }
        }
    }

    private fun writePng(bitmap: Bitmap, file: File): File {
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}

package homebase

import android.content.Context
import data.TemplateLoader
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow

/** What the home screen's handlers reach through the screen: its loading, files and cut-out. */
interface HomeTemplatePresenter {
    val fileStorage: FileStorage

    /** The file a camera capture is written to. */
    var cacheFile: File?

    val templateLoader: TemplateLoader

    /** The cut-out the template chooser shows. */
    val pagingState: MutableStateFlow<RemovingImageData?>

    fun loadCategories()
}

/** Where the home screen keeps its files: under [context]'s app storage. */
class FileStorage(val context: Context)

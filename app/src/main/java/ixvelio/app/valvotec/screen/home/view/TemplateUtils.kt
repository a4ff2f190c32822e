/*
 * Sizes template thumbnails in a grid from the screen width and a column count that may be
 * fractional. It also supplies thumbnail file Uris from a cache, rendering a plain
 * background-colored PNG on an IO coroutine when the file is missing.
 */
package ixvelio.app.valvotec.screen.home.view

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Background
import ixvelio.app.valvotec.data.template.Template
import kotlin.math.ceil

object TemplateUtils {
    val moreItemTemplate = Template(
        id = "item_more",
        aspectRatio = AspectRatio(1, 1),
        background = Background()
    )

    fun calculateGridSize(
        gridCol: String, ratio: Float
    ): Pair<Int, Int>? {
        // A non-numeric gridCol returns null instead of a size.
        val numberOfItems = gridCol.toFloatOrNull() ?: return null
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels.toFloat()
        val spaceL = 16f.dp
        val spaceM = 8f.dp
        // Whole counts get margins on both sides and fractional counts get one; for "2.5",
        // sideMargins is 1 and numMargins is ceil(2.5)-1 = 2.
        val sideMargins = if (numberOfItems == numberOfItems.toInt().toFloat()) 2 else 1
        val numMargins = (ceil(numberOfItems) - 1)
        // With 3 columns, width is (screen - 2*spaceL - 2*spaceM) / 3.
        val itemWidth = (screenWidth - spaceL * sideMargins - spaceM * numMargins) / numberOfItems
        // ratio is width over height; both values are truncated to Int.
        val itemHeight = itemWidth / ratio
        return Pair(
            itemWidth.toInt(),
            itemHeight.toInt(),
        )
    }

    fun loadThumbnail(
        view: View,
        templateItem: Template,
        size: Int,
        onLoaded: (Uri) -> Unit
    ) {
        val cacheName = templateItem.getCacheThumbnailName()
        val cacheFile = cacheName.cacheFile()
        // A cached file is reused, and onLoaded then runs synchronously on the caller's thread.
        if (cacheFile.exists()) {
            val uri = Uri.fromFile(cacheFile)
            onLoaded(uri)
        } else {
            // Made on the device: the template's background at its aspect ratio, `size` px wide.
            view.viewScope.launch(Dispatchers.IO) {
                val bitmap = Bitmap.createBitmap(size, (size / templateItem.getImageRatio()).toInt(), Bitmap.Config.ARGB_8888)
                // A missing background color falls back to white.
                bitmap.eraseColor(templateItem.background?.color?.let(Color::parseColor) ?: Color.WHITE)
                cacheFile.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                // onLoaded runs on the main thread only after the PNG is fully written.
                withContext(Dispatchers.Main) { onLoaded(Uri.fromFile(cacheFile)) }
            }
        }
    }

}

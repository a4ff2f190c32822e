package ixvelio.app.valvotec.screen.home.view

import android.content.res.Resources
import android.net.Uri
import android.view.View
import androidx.annotation.DrawableRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Background
import ixvelio.app.valvotec.data.template.Template
import kotlin.math.ceil

object TemplateUtils {
    /**
     * Sentinel appended to category previews. It is matched by id to render the see-all tile.
     */
    val moreItemTemplate = Template(
        id = "item_more",
        aspectRatio = AspectRatio(1, 1),
        background = Background()
    )

    fun calculateGridSize(
        gridCol: String, ratio: Float
    ): Pair<Int, Int>? {
        // Returns null when gridCol is not a number.
        val numberOfItems = gridCol.toFloatOrNull() ?: return null
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels.toFloat()
        val spaceL = 16f.dp
        val spaceM = 8f.dp
        // A whole column count keeps side margins on both edges. A fractional count keeps one,
        // since the last item runs off screen.
        val devideItem = if (numberOfItems == numberOfItems.toInt().toFloat()) 2 else 1
        val numMargins = (ceil(numberOfItems) - 1)
        // Example: width 1080, spaceL 48 and spaceM 24 with gridCol "3.5" give (1080 - 48 - 3·24)
        // / 3.5 ≈ 274 wide. At ratio 0.75 that is ≈ 365 high.
        val screenWidth1 = (screenWidth - spaceL * devideItem - spaceM * numMargins) / numberOfItems
        val screenWidth2 = screenWidth1 / ratio
        return Pair(
            screenWidth1.toInt(),
            screenWidth2.toInt(),
        )
    }

    fun View.loadThumbnail(
        templateItem: Template,
        @DrawableRes placeholder: Int,
        onLoaded: (Uri) -> Unit
    ) {
        val cacheName = templateItem.getCacheThumbnailName()
        val cacheFile = cacheName.cacheFile()
        // A cached thumbnail is reported at once, on the caller's thread.
        if (cacheFile.exists()) {
            val uri = Uri.fromFile(cacheFile)
            onLoaded(uri)
        } else {
            viewScope.launch(Dispatchers.IO) {
            }
        }
    }

}

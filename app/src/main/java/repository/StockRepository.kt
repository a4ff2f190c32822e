package repository

import com.google.gson.Gson
import ixvelio.app.valvotec.data.editor.ImageGraphicShape
import ixvelio.app.valvotec.data.editor.stock.SearchPhotoResult
import ixvelio.app.valvotec.data.editor.stock.StockCollectionItem
import java.io.IOException
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stock photos, collections and graphics from the stock service at [baseUrl] (ends with "/"); a
 * failed load answers an empty list, as an empty search does.
 */
class StockRepository(private val baseUrl: String, private val gson: Gson) {

    suspend fun searchPhotos(keyword: String) =
        get("api/stock/v1/search?query=" + URLEncoder.encode(keyword, "UTF-8"), SearchPhotoResult::class.java)?.results.orEmpty()

    suspend fun collections() = get("api/stock/v1/collections", Array<StockCollectionItem>::class.java)?.toList().orEmpty()

    suspend fun graphics() = get("api/stock/v1/graphics", Array<ImageGraphicShape>::class.java)?.toList().orEmpty()

    private suspend fun <T> get(path: String, type: Class<T>): T? = withContext(Dispatchers.IO) {
        try {
            URL(baseUrl + path).openStream().reader().use { gson.fromJson(it, type) }
        } catch (e: IOException) {
            null
        }
    }
}

/*
 * Fetches a HomeCategoryResponse with a blocking HTTP GET and parses the body with Gson. It
 * returns ApiSuccess or ApiFailure instead of throwing. fetchCategory builds its URL from the
 * base_endpoint string and hands it to fetchCategories.
 */
package data

import com.google.gson.Gson
import ixvelio.app.valvotec.data.HomeCategoryResponse
import java.net.HttpURLConnection
import java.net.URL
import network.ApiFailure
import network.ApiResult
import network.ApiSuccess

/** Reads template categories from the templates backend. */
class CategoryRepository(private val gson: Gson) {

    fun fetchCategories(url: String): ApiResult<HomeCategoryResponse> = try {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            // Any status other than 200 becomes an IOException, so a 404 ends as an ApiFailure,
            // just like a lost connection.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw java.io.IOException("HTTP ${connection.responseCode} for $url")
            }
            ApiSuccess(connection.inputStream.reader().use { gson.fromJson(it, HomeCategoryResponse::class.java) })
        } finally {
            connection.disconnect()
        }
    } catch (e: Exception) {
        // Parse errors and malformed URLs also end up here.
        ApiFailure(e)
    }

    /** One category by its id, from the backend's category route. */
    fun fetchCategory(id: String): ApiResult<HomeCategoryResponse> =
        fetchCategories(ixvelio.app.valvotec.ValvoTecApplication.getAppContext().getString(ixvelio.app.valvotec.R.string.base_endpoint) + "api/templates/v1/categories/" + id)
}

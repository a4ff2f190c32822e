/*
 * Uploads raw image bytes with a blocking HTTP POST to the endpoint plus the cutout path. The
 * whole response body comes back in ApiSuccess. Any exception, including one for a non-200 status,
 * comes back as ApiFailure.
 */
package data

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import network.ApiFailure
import network.ApiResult
import network.ApiSuccess

/** Sends an image to the background-removal service and returns the cut-out it makes (a PNG). */
class RemoveBackgroundRepository(private val endpoint: String) {

    fun removeBackground(image: ByteArray): ApiResult<ByteArray> = try {
        val connection = URL(endpoint + "api/removebg/v1/cutout").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/octet-stream")
            // The body is written and its stream closed before responseCode is read, because
            // reading the status completes the request.
            connection.outputStream.use { it.write(image) }
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP ${connection.responseCode} from the removal service")
            }
            ApiSuccess(connection.inputStream.use { it.readBytes() })
        } finally {
            connection.disconnect()
        }
    } catch (e: Exception) {
        ApiFailure(e)
    }
}

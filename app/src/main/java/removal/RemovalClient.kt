package removal

import android.content.Context
import ixvelio.app.valvotec.R
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** The background-removal service: sends an image, gets back its cut-out as a PNG. */
class RemovalClient(private val context: Context) {

    fun removeBackground(image: ByteArray): ByteArray {
        val url = URL(context.getString(R.string.base_endpoint) + "api/removebg/v1/cutout")
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/octet-stream")
            connection.outputStream.use { it.write(image) }
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("Removal service answered " + connection.responseCode)
            }
            return connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }
}

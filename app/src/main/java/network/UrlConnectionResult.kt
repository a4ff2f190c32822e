package network

import java.net.HttpURLConnection

/** An opened HTTP connection, with its response code once connected. */
class UrlConnectionResult(val connection: HttpURLConnection) {
    val responseCode: Int get() = connection.responseCode
}

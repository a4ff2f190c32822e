/*
 * A one-method callback for an Int result, such as a picked colour.
 */
package callbacks

fun interface ResultCallback {
    fun onResult(result: Int)
}

package data

import java.io.File

/** The template assets cached on the device, in [directory]. */
class AssetStore(private val directory: File) {

    /** Drops every cached asset. */
    fun reset() {
        directory.deleteRecursively()
        directory.mkdirs()
    }
}

package ixvelio.app.valvotec.screen.removebg.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import bn.TitleDelegate
import data.RemoveBackgroundRepository
import ixvelio.app.valvotec.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiFailure
import network.ApiSuccess
import org.koin.android.ext.android.inject

/**
 * Shows that removal is running while the image of the intent's data goes to the removal service;
 * the cut-out is saved as a PNG in the app's files and handed back under "data" with the image it was cut from.
 */
class RemovingBackgroundActivity : TitleDelegate() {

    private val repository: RemoveBackgroundRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_removing_background)
        val source = intent.data ?: return finishWithError()
        lifecycleScope.launch {
            val cutout = withContext(Dispatchers.IO) {
                val result = runCatching { contentResolver.openInputStream(source)!!.use { it.readBytes() } }
                    .fold({ repository.removeBackground(it) }, { ApiFailure(it) })
                if (result is ApiSuccess) {
                    File(filesDir, "cutout_${System.currentTimeMillis()}.png").apply { writeBytes(result.data) }
                } else {
                    null
                }
            }
            if (cutout == null) {
                finishWithError()
            } else {
                setResult(RESULT_OK, Intent().putExtra("data", RemovingImageData(Uri.fromFile(cutout), original = source)))
                finish()
            }
        }
    }

    private fun finishWithError() {
        Toast.makeText(this, R.string.removing_background_failed, Toast.LENGTH_LONG).show()
        setResult(RESULT_CANCELED)
        finish()
    }
}

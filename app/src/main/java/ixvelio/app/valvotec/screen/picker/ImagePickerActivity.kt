package ixvelio.app.valvotec.screen.picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

/** Picks one image from the device's documents and returns its Uri as the result's data. */
class ImagePickerActivity : AppCompatActivity() {
    private val getImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) setResult(Activity.RESULT_OK, Intent().setData(uri)) else setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) getImage.launch("image/*")
    }
}

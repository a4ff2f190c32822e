/*
 * Hands the intent's cut-out to the activity's editor view model, then shows the editor layout.
 */
package ixvelio.app.valvotec.screen.removebg

import android.os.Bundle
import androidx.core.content.IntentCompat
import bn.TitleDelegate
import editor.MainEditorViewModel
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Hosts the cut-out editor for the RemovingImageData under "data" and returns the edited cut-out. */
class RemoveBackgroundActivity : TitleDelegate() {

    private val editorViewModel: MainEditorViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model survives recreation, so the data is opened only on a fresh start; without
        // the extra nothing is opened.
        if (savedInstanceState == null) {
            IntentCompat.getParcelableExtra(intent, "data", RemovingImageData::class.java)?.let(editorViewModel::open)
        }
        setContentView(R.layout.activity_remove_background)
    }
}

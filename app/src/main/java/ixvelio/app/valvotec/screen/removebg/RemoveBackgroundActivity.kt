package ixvelio.app.valvotec.screen.removebg

import android.os.Bundle
import bn.TitleDelegate
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData

/** The cut-out editor for the cut-out under "data"; plainest form (it hands nothing back), for the brush editor's issue to grow. */
class RemoveBackgroundActivity : TitleDelegate() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        intent.getParcelableExtra<RemovingImageData>("data")
        finish()
    }
}

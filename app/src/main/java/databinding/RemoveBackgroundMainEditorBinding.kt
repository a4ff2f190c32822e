package databinding

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.slider.Slider
import com.google.android.material.tabs.TabLayout
import ixvelio.app.valvotec.customview.MiniMapImageView
import ixvelio.app.valvotec.screen.removebg.customview.RemoveBackgroundEditorView

/** The views of fragment_remove_background_main_editor. */
class RemoveBackgroundMainEditorBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val back: ImageButton,
    @JvmField val blockView: View,
    @JvmField val brushSize: View,
    @JvmField val btnCrop: ImageView,
    @JvmField val btnRefresh: ImageView,
    @JvmField val btnRetry: TextView,
    @JvmField val cutoutImage: ShapeableImageView,
    @JvmField val minimap: MiniMapImageView,
    @JvmField val originalImage: ShapeableImageView,
    @JvmField val preview: ImageButton,
    @JvmField val redo: ImageButton,
    @JvmField val save: TextView,
    @JvmField val slider: Slider,
    @JvmField val tabLayout: TabLayout,
    @JvmField val tvCutoutLayer: TextView,
    @JvmField val undo: ImageButton,
    @JvmField val vSnapPad: RemoveBackgroundEditorView,
)

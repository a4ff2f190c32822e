package ixvelio.app.valvotec.screen.removebg.crop

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import editor.MainEditorViewModel
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.removebg.customview.BrushImageView
import ixvelio.app.valvotec.screen.removebg.customview.pictureUnderMask
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The crop destination of the cut-out editor: shows what the editor shows, the photo (or the cut-out,
 * bitmapPath) through the brush mask (maskPath); crop cuts it to the bounds of its visible pixels and
 * hands it back as save does.
 */
class CropFragment : Fragment() {

    private val editorViewModel: MainEditorViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_crop, container, false)
        val arguments = requireArguments()
        // The mask's alpha over the photo the editor paints from (the cut-out when there is none of its size).
        val picture = requireContext().pictureUnderMask(BitmapFactory.decodeFile(arguments.getString("bitmapPath")), editorViewModel.original)
        val cutout = BrushImageView(requireContext()).apply { setImage(BitmapFactory.decodeFile(arguments.getString("maskPath")), picture) }.result!!
        view.findViewById<ImageView>(R.id.crop_image).setImageBitmap(cutout)
        view.findViewById<View>(R.id.crop_done).setOnClickListener { editorViewModel.save(cropToSubject(cutout), requireContext().filesDir) }
        return view
    }

    /** The smallest part of [cutout] that holds all its pixels that are not transparent; all of it when there are none. */
    private fun cropToSubject(cutout: Bitmap): Bitmap {
        val width = cutout.width
        val pixels = IntArray(width * cutout.height).also { cutout.getPixels(it, 0, width, 0, 0, width, cutout.height) }
        var left = width
        var top = cutout.height
        var right = 0
        var bottom = 0
        for (i in pixels.indices) {
            if (Color.alpha(pixels[i]) == 0) continue
            left = minOf(left, i % width)
            right = maxOf(right, i % width + 1)
            top = minOf(top, i / width)
            bottom = i / width + 1
        }
        return if (left < right) Bitmap.createBitmap(cutout, left, top, right - left, bottom - top) else cutout
    }
}

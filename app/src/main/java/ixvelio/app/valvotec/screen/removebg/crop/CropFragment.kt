package ixvelio.app.valvotec.screen.removebg.crop

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import ixvelio.app.valvotec.R

/** The crop destination of the cut-out editor; shows the cut-out it was given (bitmapPath, maskPath). */
class CropFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        (inflater.inflate(R.layout.fragment_crop, container, false) as ImageView).apply {
            setImageBitmap(BitmapFactory.decodeFile(requireArguments().getString("bitmapPath")))
        }
}

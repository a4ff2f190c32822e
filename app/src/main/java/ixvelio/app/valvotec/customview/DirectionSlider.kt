package ixvelio.app.valvotec.customview

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.slider.Slider

/** The shadow's direction slider; every change of its value goes to each of changeListeners. */
class DirectionSlider(context: Context, attrs: AttributeSet?) : Slider(context, attrs) {
    val changeListeners = mutableListOf<(Slider, Float, Boolean) -> Unit>()

    init {
        addOnChangeListener { slider, value, fromUser -> changeListeners.forEach { it(slider, value, fromUser) } }
    }
}

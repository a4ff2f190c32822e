package hn

import android.view.View
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.slider.Slider
import ixvelio.app.valvotec.customview.DirectionSlider

/** Views of layout editor_sub_menu_shadow. */
class ShadowViewBinding(
    val root: View,
    val icShadowBelow: View,
    val icShadowBelowLeft: View,
    val icShadowBelowRight: View,
    val icShadowRight: View,
    val rvColor: EpoxyRecyclerView,
    val scroller: View,
    val sliderBlur: Slider,
    val sliderDirection: DirectionSlider,
    val sliderDistance: Slider,
    val sliderIntensity: Slider,
    val viewTop: ViewTopBinding,
)

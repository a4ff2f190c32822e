package ixvelio.app.valvotec.screen.removebg.editor

import com.google.android.material.tabs.TabLayout
import editor.BrushMode

/** The erase and restore tabs set the brush mode (tab index = mode ordinal). */
class BrushModeTabListener(private val fragment: RemoveBackgroundMainEditorFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = fragment.editorViewModel.setBrushMode(BrushMode.values()[tab.position])
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}

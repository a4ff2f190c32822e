package pa

import com.google.android.material.tabs.TabLayout
import editor.BrushMode
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/** The erase and restore tabs set the brush mode (tab index = mode ordinal). */
class j_2(private val fragment: RemoveBackgroundMainEditorFragment, private val kind: Int) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = fragment.editorViewModel.setBrushMode(BrushMode.values()[tab.position])
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}

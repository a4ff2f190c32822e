/*
 * Drives LayerEditorActivity with a template of one image layer and two text layers, one of them
 * locked, through the main, text, shadow and transform menus. The activity is built lazily on
 * first use, with the template passed as the "data" extra. Helpers click a view by id or a list
 * row and then idle the main looper, so posted work finishes before the assertions. The layer list
 * is shown top first, so the template's last concept is row 0 and "hello" is row 1. Assertions
 * read the live layer items and the template view.
 */
package ixvelio.app.valvotec.screen.editor.main

import android.content.Intent
import android.net.Uri
import android.graphics.Color
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import app.insertlayer.InsertBackgroundBottomSheetFragment
import androidx.recyclerview.widget.RecyclerView
import app.insertlayer.InsertLayerBottomSheetFragment
import com.google.android.material.slider.Slider
import editormenu.EditorMenuItem
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Background
import ixvelio.app.valvotec.data.template.Center
import ixvelio.app.valvotec.data.template.Concept
import ixvelio.app.valvotec.data.template.Image
import ixvelio.app.valvotec.data.template.Position
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.data.template.Text
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.valvotec.screen.editor.main.menu.TextMenuAction
import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LayerEditorActivityTest {
    private val position = Position(1f, Center(0.5f, 0.5f), 0f, null, null)
    /**
     * Each text layer is red (#FF0000) and bold; the text-menu preview shows it as Color.RED. Only
     * the locked flag varies.
     */
    private fun text(id: String, content: String, locked: Boolean = false) =
        Concept(id, null, Text(24f, null, content, null, "#FF0000", null, null, null, null, "bold"), "text", locked, position, null, null, null)
    private val template = Template(
        "t1", aspectRatio = AspectRatio(1, 1), background = Background(color = "#FFEB3B"),
        concepts = listOf(Concept("photo", Image("i", null, 10f, 10f), null, "image", null, position, null, null, null), text("hello", "Hello"), text("locked", "Locked", true)),
    )

    /**
     * lazy builds the activity on first touch, so each test gets a fresh one through setup.
     */
    private val editor by lazy { Robolectric.buildActivity(LayerEditorActivity::class.java, Intent().putExtra("data", template)).setup().get() }
    private val layers get() = editor.menuMain.layerItemController.items

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun click(root: View, id: Int) = root.findViewById<View>(id).performClick().also { idle() }
    /**
     * findViewById on the list with its own id returns the list itself. The !! fails when the row
     * has no view holder, for example before layout.
     */
    private fun row(list: View, position: Int) = list.findViewById<RecyclerView>(list.id).findViewHolderForAdapterPosition(position)!!.itemView
    private fun openText(position: Int) = row(editor.menuMain.findViewById(R.id.rcv_layer), position).performClick().also { idle() }

    @Test
    fun opensWithTheTemplateLayersTopFirstAndShowsATextLayerMenu() {
        // Idling first lets the layer list fill and lay out before any rows are read.
        idle()
        assertEquals(listOf("locked", "hello", "photo"), layers.map { it.id })
        assertEquals(3, editor.menuMain.layerItemController.adapter.itemCount)
        openText(1)
        assertTrue(editor.menuText.isShown && !editor.menuMain.isShown)
        assertEquals("Hello", editor.menuText.binding.title.text)
        assertEquals(Color.RED, editor.menuText.binding.preview.currentTextColor)
        click(editor.menuText, R.id.btn_done)
        assertTrue(editor.menuMain.isShown)
        // A new text layer goes in at index 0, the top, so the count goes from 3 to 4.
        click(editor.menuMain, R.id.btn_add_text)
        assertEquals(4, layers.size)
        assertTrue(layers[0] is EditorMenuTextItem)

        click(editor.menuMain, R.id.btn_insert)
        assertTrue(editor.supportFragmentManager.fragments.any { it is InsertLayerBottomSheetFragment })
        // Posting the result directly stands for a media pick in the sheet. The picked uri becomes
        // a new top image layer with that url.
        editor.supportFragmentManager.setFragmentResult(InsertLayerBottomSheetFragment.KEY_RESULT, bundleOf("data" to Uri.parse("content://media/7")))
        assertEquals("content://media/7", (layers[0] as EditorMenuImageItem).url)
    }

    @Test
    fun showsTheTemplateAndRedrawsTheLayersTheMenusChange() {
        idle()
        assertEquals(AspectRatio(1, 1), editor.templateView.aspectRatio)
        assertEquals(Color.parseColor("#FFEB3B"), editor.templateView.templateColor)
        assertEquals(layers, editor.templateView.layers)
        openText(1)
        // Colour row 3 is #F44336, and the template view redraws with the changed layer.
        row(editor.menuText.findViewById(R.id.rv_color), 3).performClick()
        idle()
        assertEquals(Color.parseColor("#F44336"), (editor.templateView.layers[1] as EditorMenuTextItem).textItem.textColor)
    }

    @Test
    fun resizeTurnsTheTemplateToTheNextRatio() {
        click(editor.menuMain, R.id.btn_resize)
        // From 1:1, resize moves to 1080x1920.
        assertEquals(AspectRatio(1080, 1920), editor.templateView.aspectRatio)
    }

    @Test
    fun backgroundButtonOpensItsSheetAndThePickIsTheBackground() {
        click(editor.menuMain, R.id.btn_background)
        assertTrue(editor.supportFragmentManager.fragments.any { it is InsertBackgroundBottomSheetFragment })
        editor.supportFragmentManager.setFragmentResult("BACKGROUND_REQUEST_KEY", bundleOf("data" to Uri.parse("content://media/9")))
        assertEquals("content://media/9", editor.templateView.backgroundUrl)
    }

    @Test
    fun textMenuActionsChangeTheLayer() {
        idle()
        openText(1)
        val menu = editor.menuText
        val original = layers[1] as EditorMenuTextItem
        val layer = { layers.first { it.id == "hello" } as EditorMenuTextItem }
        // One click each gives the asserted outcome: style becomes italic, alignment becomes left,
        // an outline is added, and adjust sets opacity to 75.
        listOf(R.id.option_style, R.id.option_alignment, R.id.btn_outline, R.id.option_adjust).forEach { click(menu, it) }
        // copy checks that everything other than style and alignment stays as it was.
        assertEquals(original.textItem.copy(textStyle = "italic", alignment = "left"), layer().textItem)
        assertEquals(75, layer().opacity)
        assertTrue(layer().outline != null && menu.outlineView.isSelected && menu.adjustView.isSelected)

        click(menu, R.id.option_edit_text)
        // The latest dialog is the text editor. Its positive button applies the new text.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<android.widget.EditText>(android.R.id.edit)!!.setText("Hi")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("Hi", layer().textItem.content)
        // Reset restores the item as it was when the menu opened, undoing the text edit as well.
        click(menu, R.id.btn_reset)
        assertEquals(original, layer())

        // The duplicate takes index 1 under a new id with the same text, which pushes "hello" down
        // to index 2.
        click(menu, R.id.option_duplicate)
        assertEquals(4, layers.size)
        assertNotEquals("hello", layers[1].id)
        assertEquals(original.textItem, (layers[1] as EditorMenuTextItem).textItem)
        click(menu, R.id.option_lock)
        // While locked, the menu shows the unlock panel and hides the colour list.
        assertTrue(layer().isLocked && menu.binding.llUnlock.root.isShown && !menu.binding.rvColor.isShown)
        click(menu, R.id.ll_lock_btn_unlock)
        assertFalse(layer().isLocked)
        click(menu, R.id.option_delete)
        assertTrue(layers.none { it.id == "hello" } && editor.menuMain.isShown)
    }

    @Test
    fun addLayerAtPutsOutOfRangeIndexesAtTheTop() {
        // Each call copies the current top text layer under a new id; the local return skips the
        // call if the top layer is not text. The list starts as [locked, hello, photo]. Index 3
        // equals the size, so "last" goes to the bottom, and index 1 puts "second" under "locked".
        // At size 5, index 6 is out of range, and -1 and null are also out of range, so each of
        // those goes to the top.
        fun add(id: String, index: Int?) = editor.menuMain.addLayerAt(layers[0].let { it as? EditorMenuTextItem ?: return }.copy(id = id), index)
        add("last", 3)
        add("second", 1)
        add("tooFar", 6)
        add("negative", -1)
        add("none", null)
        assertEquals(listOf("none", "negative", "tooFar", "locked", "second", "hello", "photo", "last"), layers.map { it.id })
    }

    @Test
    fun textMenuSendsEachActionAndColourAndLockedTextShowsUnlock() {
        idle()
        openText(1)
        val menu = editor.menuText
        val sent = mutableListOf<TextMenuAction>()
        menu.callback = { sent += it }
        // The ids follow the declaration order of TextMenuAction. Equality with values() therefore
        // shows that each button sends exactly one action, in that order.
        val ids = listOf(R.id.btn_shadow, R.id.option_adjust, R.id.option_alignment, R.id.option_transform, R.id.option_duplicate, R.id.option_delete,
            R.id.option_edit_text, R.id.option_style, R.id.btn_outline, R.id.option_lock, R.id.btn_reset, R.id.ll_lock_btn_unlock)
        ids.forEach { click(menu, it) }
        assertEquals(TextMenuAction.values().toList(), sent)

        var colour = 0
        menu.colorCallback = { colour = it }
        row(menu.findViewById(R.id.rv_color), 3).performClick()
        assertEquals(Color.parseColor("#F44336"), colour)

        assertTrue(menu.binding.scroller.isShown && !menu.binding.llUnlock.root.isShown)
        // layers[0] is the locked layer, so the scroller gives way to the unlock panel.
        menu.setItem(layers[0] as EditorMenuTextItem)
        assertTrue(!menu.binding.scroller.isShown && menu.binding.llUnlock.root.isShown)
    }

    @Test
    fun shadowMenuSendsPresetsSlidersAndSwitchAndUpdatesTheLayer() {
        idle()
        openText(1)
        click(editor.menuText, R.id.btn_shadow)
        val menu = editor.menuShadow
        assertTrue(menu.isShown)
        // A layer without shadow gets the text default at once, and the layer takes it.
        assertEquals(LayerShadow.BelowRight.copy(distance = 10f), layers[1].shadow)
        // Reset takes it off; opening the menu again gives it again.
        click(menu, R.id.btn_done)
        click(editor.menuText, R.id.btn_reset)
        assertEquals(LayerShadow.None, layers[1].shadow)
        click(editor.menuText, R.id.btn_shadow)
        assertEquals(LayerShadow.BelowRight.copy(distance = 10f), layers[1].shadow)
        val sent = mutableListOf<LayerShadow>()
        menu.callback = { _, shadow -> sent += shadow }
        // The second click on the same preset sends nothing, so only a change in side reaches the
        // callback.
        click(menu, R.id.ic_shadow_below)
        click(menu, R.id.ic_shadow_below)
        assertEquals(listOf(LayerShadow.Below), sent)
        val intensity = menu.findViewById<Slider>(R.id.slider_intensity)
        // One key step on the intensity slider gives 51, and the Below side is kept.
        intensity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        // The side picked before stays when a slider moves.
        assertEquals(LayerShadow.Below.copy(intensity = 51), sent.last())
        val direction = menu.findViewById<Slider>(R.id.slider_direction)
        direction.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        assertEquals(-1f, sent.last().direction)
        // Switching off sends None. Switching on again restores Below with the slider values
        // changed earlier.
        click(menu, R.id.switch_on_off)
        assertEquals(LayerShadow.None, sent.last())
        click(menu, R.id.switch_on_off)
        assertEquals(LayerShadow.Below.copy(intensity = 51, direction = -1f), sent.last())
        click(menu, R.id.btn_done)
        assertTrue(editor.menuText.isShown)
    }

    @Test
    fun transformMenuFlipsAndTurnsByVerticalRotationAndResets() {
        idle()
        openText(1)
        click(editor.menuText, R.id.option_transform)
        val menu = editor.menuTransform
        val sent = mutableListOf<EditorMenuItem>()
        // Reads angle, verticalRotation and both flips from the last item sent.
        val layer = { sent.last().run { listOf(angle, verticalRotation, flipHorizontal, flipVertical) } }
        menu.callback = { sent += it }
        click(menu, R.id.transform_90)
        assertEquals(listOf(90, true, true, true), layer())
        // At 90 degrees, verticalRotation is true, and one flip toggles both flags. At 180
        // degrees, a vertical flip toggles only flipVertical.
        click(menu, R.id.transform_flip_horizontal)
        assertEquals(listOf(90, true, false, false), layer())
        click(menu, R.id.transform_flip_vertical)
        assertEquals(listOf(90, true, true, true), layer())
        click(menu, R.id.transform_90)
        assertEquals(listOf(180, false, true, true), layer())
        click(menu, R.id.transform_flip_vertical)
        assertEquals(listOf(180, false, true, false), layer())
        // Reset sends the layer unchanged: angle 0 and all flags false.
        click(menu, R.id.btn_reset)
        assertEquals(layers[1], sent.last())
        assertEquals(listOf(0, false, false, false), layer())
        // The fifth quarter turn, 450, is vertical like 90.
        repeat(5) { click(menu, R.id.transform_90) }
        assertEquals(listOf(450, true, true, true), layer())
    }
}

/*
 * Runs the layer editor and builds its screen in code: the template view takes two fifths of the
 * height, and below it a frame stacks four menus, of which one is visible. The template from the
 * intent sets the view's ratio, colour and background and becomes the main menu's layer list, top
 * first. Every edit writes a new list to the controller's items, and a build listener hands that
 * list to the template view to draw. Text-menu actions copy the current text layer and swap it in
 * by id. Insert and background sheets answer through fragment results.
 */
package ixvelio.app.valvotec.screen.editor.main

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import app.insertlayer.InsertBackgroundBottomSheetFragment
import app.insertlayer.InsertLayerBottomSheetFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import editormenu.EditorMenuItem
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.editor.ImageGraphicShape
import ixvelio.app.valvotec.data.editor.stock.StockPhotoItem
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Center
import ixvelio.app.valvotec.data.template.Concept
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuMainView
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextView
import ixvelio.app.valvotec.screen.editor.main.menu.TextMenuAction
import ixvelio.app.valvotec.screen.editor.main.menu.sub.EditorSubMenuShadowView
import ixvelio.app.valvotec.screen.editor.main.menu.sub.EditorSubMenuTransformView
import ixvelio.app.valvotec.screen.editor.main.model.LayerOutline
import java.util.UUID

/**
 * The editor of the template given under "data": the template drawn above its menus, its layers in
 * the main menu, a text layer's menu and that layer's shadow and transform sub-menus, one menu shown
 * at a time. The layer list of the main menu's controller holds the layers.
 */
class LayerEditorActivity : AppCompatActivity() {
    lateinit var menuMain: EditorMenuMainView
    lateinit var menuText: EditorMenuTextView
    lateinit var menuShadow: EditorSubMenuShadowView
    lateinit var menuTransform: EditorSubMenuTransformView
    /**
     * Built anew on each read from the lateinit menus, so it is only valid after onCreate sets
     * them; showMenu needs it to list every menu.
     */
    private val menus get() = listOf<View>(menuMain, menuText, menuShadow, menuTransform)
    lateinit var templateView: EditorTemplateView
    private val layers get() = menuMain.layerItemController
    /** Each layer as the template gave it, or as it was added, for Reset. */
    private val originals = HashMap<String, EditorMenuItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuMain = EditorMenuMainView(this, null)
        menuText = EditorMenuTextView(this, null)
        menuShadow = EditorSubMenuShadowView(this, null)
        menuTransform = EditorSubMenuTransformView(this, null)
        templateView = EditorTemplateView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // A height of 0 with weights 2 and 3 splits the screen: two fifths for the template
            // and three fifths for the menus.
            addView(templateView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2f))
            addView(FrameLayout(this@LayerEditorActivity).apply { menus.forEach { addView(it) } }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 3f))
        })
        showMenu(menuMain)

        // Without a template the view keeps its 1:1 white default and the list starts empty.
        val template = IntentCompat.getParcelableExtra(intent, "data", Template::class.java)
        template?.let { templateView.aspectRatio = it.aspectRatio }
        template?.background?.color?.let { templateView.templateColor = Color.parseColor(it) }
        templateView.backgroundUrl = template?.background?.image?.url
        // Each build of the controller pushes its items to the template view, whose setter
        // redraws.
        layers.addModelBuildListener { templateView.layers = layers.items }
        // The list shows the top layer first; a template gives its concepts from the bottom up.
        layers.items = template?.concepts.orEmpty().mapIndexedNotNull { index, concept -> concept.toLayer("layer$index") }.reversed()
        // A concept without an id is named by its index among all concepts, dropped ones included,
        // e.g. the third is layer2; originals gets the loaded layers before any edit.
        layers.items.forEach { originals[it.id] = it }
        layers.textLayerCallback = { showTextMenu(it) }
        // Insert opens the insert-layer sheet; the photo, graphic or stock photo it sends back becomes
        // a new image layer on top.
        menuMain.insertCallback = { InsertLayerBottomSheetFragment.newInstance(true).show(supportFragmentManager, null) }
        // Each result becomes an image layer at index 0, the top, with a random id and no type. A
        // result that pictureUrl cannot read gives a null url, and the view then draws nothing for
        // that layer.
        supportFragmentManager.setFragmentResultListener(InsertLayerBottomSheetFragment.KEY_RESULT, this) { _, result ->
            addLayer(EditorMenuImageItem(UUID.randomUUID().toString(), null, pictureUrl(result)), 0)
        }
        // Replace background opens its sheet; the picture it sends back is the template's background.
        menuMain.findViewById<View>(R.id.btn_background).setOnClickListener {
            InsertBackgroundBottomSheetFragment().show(supportFragmentManager, null)
        }
        // This key is written out here and must match the one the background sheet answers under.
        supportFragmentManager.setFragmentResultListener("BACKGROUND_REQUEST_KEY", this) { _, result ->
            templateView.backgroundUrl = pictureUrl(result)
        }
        menuMain.addTextCallback = {
            val text = getString(R.string.editor_new_text)
            addLayer(EditorMenuTextItem(UUID.randomUUID().toString(), text, EditorMenuTextItem.TextItem(text, null, null, Color.BLACK)), 0)
        }
        // Resize turns the template to the next of the ratios the templates come in.
        menuMain.resizeCallback = {
            templateView.aspectRatio = SIZES[(SIZES.indexOf(templateView.aspectRatio) + 1) % SIZES.size]
        }
        // The controller's items already follow the drag, and the template view follows their build.
        menuMain.setDraggingListener {}
        // Swiping removes the layer at that list position; a position outside the list removes
        // nothing.
        menuMain.setSwipeLeftListener { position -> layers.items = layers.items.filterIndexed { index, _ -> index != position } }

        // Each action works on the item menuText holds, which showTextMenu or editText set last.
        menuText.callback = { action ->
            val item = menuText.getMenuItem() as EditorMenuTextItem
            val text = item.textItem
            when (action) {
                TextMenuAction.SHADOW -> showMenu(menuShadow.also { it.setItem(item) })
                TextMenuAction.TRANSFORM -> showMenu(menuTransform.also { it.setItem(item) })
                TextMenuAction.LOCK, TextMenuAction.UNLOCK -> editText(item.copy(isLocked = action == TextMenuAction.LOCK))
                TextMenuAction.DELETE -> {
                    layers.items = layers.items.filter { it.id != item.id }
                    showMenu(menuMain)
                }
                TextMenuAction.DUPLICATE -> {
                    val copy = item.copy(id = UUID.randomUUID().toString())
                    // The copy sits a little below and to the right, so that it shows.
                    templateView.positions[item.id]?.let { templateView.positions[copy.id] = it.copy(center = Center(it.center.x + 0.05f, it.center.y + 0.05f)) }
                    // The copy goes in at the original's own index, just above it in the top-first
                    // list, e.g. an original at 2 puts the copy at 2 and moves the original to 3.
                    // If the original has no stored position, the copy has none either and draws
                    // in the middle.
                    addLayer(copy, layers.items.indexOfFirst { it.id == item.id })
                }
                // For a layer made by Duplicate or Add text, addLayer stored it as first made, so
                // Reset returns it to that.
                TextMenuAction.RESET -> editText(originals[item.id] as EditorMenuTextItem)
                TextMenuAction.EDIT -> {
                    val input = EditText(this).apply { id = android.R.id.edit; setText(text.content) }
                    MaterialAlertDialogBuilder(this).setTitle(R.string.editor_edit_text).setView(input)
                        .setPositiveButton(R.string.common_ok) { _, _ ->
                            val content = input.text.toString()
                            // OK puts the typed text into both title and content; Cancel leaves
                            // the layer as it was.
                            editText(item.copy(title = content, textItem = text.copy(content = content)))
                        }
                        .setNegativeButton(R.string.common_cancel, null).show()
                }
                // next steps one along and wraps, e.g. bold goes to italic and bold_italic goes
                // back to normal; a value not in the list, such as null, gives index -1 + 1 = 0.
                TextMenuAction.STYLE -> editText(item.copy(textItem = text.copy(textStyle = next(STYLES, text.textStyle))))
                TextMenuAction.ALIGNMENT -> editText(item.copy(textItem = text.copy(alignment = next(ALIGNMENTS, text.alignment))))
                TextMenuAction.OUTLINE -> editText(item.copy(outline = if (item.outline == null) OUTLINE else null))
                // Each tap makes the layer a quarter less opaque, and the last brings it back whole.
                TextMenuAction.ADJUST -> editText(item.copy(opacity = if (item.opacity > 25) item.opacity - 25 else 100))
            }
        }
        menuText.colorCallback = { color ->
            val item = menuText.getMenuItem() as EditorMenuTextItem
            editText(item.copy(textItem = item.textItem.copy(textColor = color)))
        }
        menuText.setDoneClickListener { showMenu(menuMain) }

        // The sub-menu's item may be older than the list, so layerOf fetches the current layer by
        // id and only the shadow changes; it throws if the layer is gone.
        menuShadow.callback = { item, shadow -> updateLayer(layerOf(item).copy(shadow = shadow)) }
        // Done reopens the text menu with the layer as the list now holds it.
        menuShadow.setDoneClickListener { showTextMenu(layerOf(it) as EditorMenuTextItem) }
        menuTransform.callback = { updateLayer(it) }
        menuTransform.setDoneClickListener { showTextMenu(layerOf(it) as EditorMenuTextItem) }
    }

    private fun showMenu(menu: View) = menus.forEach { it.isVisible = it === menu }

    private fun showTextMenu(item: EditorMenuTextItem) {
        menuText.setItem(item)
        showMenu(menuText)
    }

    private fun layerOf(item: EditorMenuItem) = layers.items.first { it.id == item.id }

    /**
     * originals is set first, so Reset also works for added layers.
     */
    private fun addLayer(layer: EditorMenuItem, index: Int) {
        originals[layer.id] = layer
        menuMain.addLayerAt(layer, index)
    }

    /** The text layer changed as its menu asked, in the list and in the menu. */
    private fun editText(item: EditorMenuTextItem) {
        // The list changes first; then the text menu gets the same item, so the next action builds
        // on it.
        updateLayer(item)
        menuText.setItem(item)
    }

    /** The picture a sheet sent back, as a URL. */
    private fun pictureUrl(result: Bundle) = when (val data = BundleCompat.getParcelable(result, "data", Parcelable::class.java)) {
        is StockPhotoItem -> data.previewUrl
        is ImageGraphicShape -> data.url
        else -> data?.toString()
    }

    private fun next(values: List<String>, value: String?) = values[(values.indexOf(value) + 1) % values.size]

    private fun updateLayer(layer: EditorMenuItem) {
        layers.items = layers.items.map { if (it.id == layer.id) layer else it }
    }

    private fun Concept.toLayer(fallbackId: String): EditorMenuItem? {
        val layerId = id ?: fallbackId
        templateView.positions[layerId] = position
        // Truncates toward zero, e.g. 12.7 gives 12 and -12.7 gives -12; null flips and a null
        // isLocked count as false.
        val angle = position.rotation.toInt()
        val verticalRotation = EditorSubMenuTransformView.isVerticalRotation(position.rotation)
        val locked = isLocked == true
        text?.let {
            // Text wins when both text and image are set; a null text colour becomes black.
            val textItem = EditorMenuTextItem.TextItem(it.content, it.font, it.style, it.color?.let(Color::parseColor) ?: Color.BLACK, it.alignment)
            // Opacity 0.8 gives 80, and null gives 100.
            return EditorMenuTextItem(layerId, it.content, textItem, locked, angle = angle, verticalRotation = verticalRotation,
                flipHorizontal = flipHorizontal == true, flipVertical = flipVertical == true, opacity = ((it.opacity ?: 1f) * 100).toInt())
        }
        return image?.let {
            EditorMenuImageItem(layerId, type, it.url, locked, angle = angle, verticalRotation = verticalRotation,
                flipHorizontal = flipHorizontal == true, flipVertical = flipVertical == true)
        }
    }

    companion object {
        /**
         * indexOf uses data class equality, so a ratio not in the list gives -1 and Resize then
         * picks 1:1; after 552 by 686 it wraps to 1:1.
         */
        private val SIZES = listOf(AspectRatio(1, 1), AspectRatio(1080, 1920), AspectRatio(1080, 1440), AspectRatio(552, 686))
        /**
         * STYLES and ALIGNMENTS set the cycle order; the alignment names match those
         * EditorTemplateView maps to Paint alignments.
         */
        private val STYLES = listOf("normal", "bold", "italic", "bold_italic")
        private val ALIGNMENTS = listOf("left", "center", "right")
        private val OUTLINE = LayerOutline("outline", Color.WHITE, 4, 100)
    }
}

package ixvelio.app.valvotec.screen.editor.main

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import app.insertlayer.InsertLayerBottomSheetFragment
import editormenu.EditorMenuItem
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.editor.ImageGraphicShape
import ixvelio.app.valvotec.data.editor.stock.StockPhotoItem
import ixvelio.app.valvotec.data.template.Concept
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuMainView
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextView
import ixvelio.app.valvotec.screen.editor.main.menu.TextMenuAction
import ixvelio.app.valvotec.screen.editor.main.menu.sub.EditorSubMenuShadowView
import ixvelio.app.valvotec.screen.editor.main.menu.sub.EditorSubMenuTransformView
import java.util.UUID

/**
 * The editor of the template given under "data": its layers in the main menu, a text layer's menu
 * and that layer's shadow and transform sub-menus, one menu shown at a time. The layer list of the
 * main menu's controller holds the layers; no canvas is drawn here.
 */
class LayerEditorActivity : AppCompatActivity() {
    lateinit var menuMain: EditorMenuMainView
    lateinit var menuText: EditorMenuTextView
    lateinit var menuShadow: EditorSubMenuShadowView
    lateinit var menuTransform: EditorSubMenuTransformView
    private val menus get() = listOf<View>(menuMain, menuText, menuShadow, menuTransform)
    private val layers get() = menuMain.layerItemController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuMain = EditorMenuMainView(this, null)
        menuText = EditorMenuTextView(this, null)
        menuShadow = EditorSubMenuShadowView(this, null)
        menuTransform = EditorSubMenuTransformView(this, null)
        setContentView(FrameLayout(this).apply { menus.forEach { addView(it) } })
        showMenu(menuMain)

        val template = IntentCompat.getParcelableExtra(intent, "data", Template::class.java)
        // The list shows the top layer first; a template gives its concepts from the bottom up.
        layers.items = template?.concepts.orEmpty().mapIndexedNotNull { index, concept -> concept.toLayer("layer$index") }.reversed()
        layers.textLayerCallback = { showTextMenu(it) }
        // Insert opens the insert-layer sheet; the photo, graphic or stock photo it sends back becomes
        // a new image layer on top.
        menuMain.insertCallback = { InsertLayerBottomSheetFragment.newInstance(true).show(supportFragmentManager, null) }
        supportFragmentManager.setFragmentResultListener(InsertLayerBottomSheetFragment.KEY_RESULT, this) { _, result ->
            val url = when (val data = BundleCompat.getParcelable(result, "data", Parcelable::class.java)) {
                is StockPhotoItem -> data.previewUrl
                is ImageGraphicShape -> data.url
                else -> data?.toString()
            }
            menuMain.addLayerAt(EditorMenuImageItem(UUID.randomUUID().toString(), null, url), 0)
        }
        menuMain.addTextCallback = {
            val text = getString(R.string.editor_new_text)
            menuMain.addLayerAt(EditorMenuTextItem(UUID.randomUUID().toString(), text, EditorMenuTextItem.TextItem(text, null, null, Color.BLACK)), 0)
        }
        // The controller's items already follow the drag; there is no canvas to restack.
        menuMain.setDraggingListener {}
        menuMain.setSwipeLeftListener { position -> layers.items = layers.items.filterIndexed { index, _ -> index != position } }

        menuText.callback = { action ->
            val item = menuText.getMenuItem()
            when (action) {
                TextMenuAction.SHADOW -> showMenu(menuShadow.also { it.setItem(item) })
                TextMenuAction.TRANSFORM -> showMenu(menuTransform.also { it.setItem(item) })
                else -> Unit
            }
        }
        menuText.colorCallback = { color ->
            val item = menuText.getMenuItem() as EditorMenuTextItem
            updateLayer(item.copy(textItem = item.textItem.copy(textColor = color)))
            menuText.setItem(layerOf(item) as EditorMenuTextItem)
        }
        menuText.setDoneClickListener { showMenu(menuMain) }

        menuShadow.callback = { item, shadow -> updateLayer(layerOf(item).copy(shadow = shadow)) }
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

    private fun updateLayer(layer: EditorMenuItem) {
        layers.items = layers.items.map { if (it.id == layer.id) layer else it }
    }

    private fun Concept.toLayer(fallbackId: String): EditorMenuItem? {
        val layerId = id ?: fallbackId
        val angle = position.rotation.toInt()
        val verticalRotation = EditorSubMenuTransformView.isVerticalRotation(position.rotation)
        val locked = isLocked == true
        text?.let {
            val textItem = EditorMenuTextItem.TextItem(it.content, it.font, it.style, it.color?.let(Color::parseColor) ?: Color.BLACK)
            return EditorMenuTextItem(layerId, it.content, textItem, locked, angle = angle, verticalRotation = verticalRotation,
                flipHorizontal = flipHorizontal == true, flipVertical = flipVertical == true)
        }
        return image?.let {
            EditorMenuImageItem(layerId, type, it.url, locked, angle = angle, verticalRotation = verticalRotation,
                flipHorizontal = flipHorizontal == true, flipVertical = flipVertical == true)
        }
    }
}

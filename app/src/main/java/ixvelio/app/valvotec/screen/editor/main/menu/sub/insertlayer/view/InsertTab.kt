package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ixvelio.app.valvotec.R

/** The pages of the insert-layer sheet, with the icon and title of their tab. */
enum class InsertTab(@DrawableRes val iconRes: Int, @StringRes val titleRes: Int) {
    GALLERY(android.R.drawable.ic_menu_gallery, R.string.insert_tab_gallery),
    GRAPHIC(android.R.drawable.ic_menu_crop, R.string.insert_tab_graphic),
    STOCK(android.R.drawable.ic_menu_search, R.string.insert_tab_stock),
    COLLECTION(android.R.drawable.ic_menu_agenda, R.string.insert_tab_collection),
}

/** What one tab cell shows: an icon and a title (a string resource). */
data class TabItem(@JvmField val imageRes: Int, @JvmField val title: Int)

/** The tab bar of the insert-layer sheet: one tab per item, the current one marked. */
class TabEpoxyController : com.airbnb.epoxy.EpoxyController() {
    private var tabs: List<InsertTab> by TabRebuildOnChange(emptyList(), this, 0)
    private var selectedTab: Int by TabRebuildOnChange(0, this, 1)
    private var callback: ((InsertTab) -> Unit)? = null

    fun setItems(items: List<InsertTab>) {
        tabs = items
    }

    fun setCallback(callback: (InsertTab) -> Unit) {
        this.callback = callback
    }

    fun setCurrentTab(position: Int) {
        selectedTab = position
    }

    override fun buildModels() = tabs.forEachIndexed { index, tab ->
        TabItemModel().apply {
            id(tab.name)
            item_TabItem = TabItem(tab.iconRes, tab.titleRes)
            boundFlags.set(0)
            itemSelected_Boolean = index == selectedTab
            clickListener_OnModelClickListener =
                com.airbnb.epoxy.WrappedEpoxyModelClickListener(com.airbnb.epoxy.OnModelClickListener<TabItemModel, InsertTabItemView> { _, _, _, _ -> callback?.invoke(tab) })
        }.addTo(this)
    }
}

package ixvelio.app.valvotec.screen.home.main

import homebase.FileStorage
import homebase.HomeTemplatePresenter
import java.io.File

/** The home screen's presenter: its view model's loading, loader and cut-out. */
class HomePresenterImpl(private val activity: HomeActivity) : HomeTemplatePresenter {
    override val fileStorage = FileStorage(activity)
    override var cacheFile: File? = null
    override val templateLoader get() = activity.getTemplateSharedViewModel().templateLoader
    override val pagingState get() = activity.getTemplateSharedViewModel().mutableState

    /** The view model loads the first page when it is made, so the start only makes it. */
    override fun loadCategories() {
        activity.getTemplateSharedViewModel()
    }
}

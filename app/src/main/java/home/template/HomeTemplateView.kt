package home.template

import analytics.HomeTracker
import android.widget.ImageButton
import android.widget.ImageView
import app.home.TemplateCallbacks
import com.airbnb.epoxy.EpoxyRecyclerView
import homebase.HomeTemplatePresenter
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.home.view.BaseHomeEpoxyController
import ixvelio.app.valvotec.screen.home.view.HomeCutoutEpoxyController
import tracking.HomeTemplateTracker

/** A screen listing home templates: the template chooser (HomeTemplateFragment) and the home screen. */
interface HomeTemplateView : TemplateCallbacks {

    fun openSettings()

    fun getMenuButton(): ImageButton

    fun getProBadgeView(): ImageView

    fun getTracker(): HomeTracker = HomeTemplateTracker

    fun openCategoryDialog(item: HomeTemplateCategory)

    fun getRecyclerView(): EpoxyRecyclerView

    fun setPremiumBadge(premium: Boolean)

    /** The chooser's cut-out list; the home screen has none. */
    fun getCutoutController(): HomeCutoutEpoxyController? = null

    fun openTemplate(template: Template) = useTemplate(template)

    // The badge follows the premium state through setPremiumBadge; shared events change nothing more.
    override fun updatePremiumBadgeVisibility() {}

    // The home screen's own names for these parts.

    fun getPresenter(): HomeTemplatePresenter? = null

    fun onTemplateSelected(item: Template) = openTemplate(item)

    fun onCategoryClicked(category: HomeTemplateCategory) = openCategoryDialog(category)

    fun getHomeController(): BaseHomeEpoxyController? = getCutoutController()

    fun onPremiumStateChanged(isPremium: Boolean) = setPremiumBadge(isPremium)

    fun getServiceRecyclerView(): EpoxyRecyclerView = getRecyclerView()
}

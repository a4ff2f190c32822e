package category

import app.home.BaseTemplateFragment

/** A template screen of one category; it has no premium badge. */
abstract class BaseCategoryFragment : BaseTemplateFragment() {

    abstract val categoryViewModel: BaseCategoryViewModel

    override fun updatePremiumBadgeVisibility() {}
}

/** The view model of a category screen. */
interface BaseCategoryViewModel

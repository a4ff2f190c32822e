package app.category

import app.home.BaseViewModel
import category.BaseCategoryViewModel
import data.CategoryRepository
import ixvelio.app.valvotec.repository.SubscriptionRepository

/** One category's templates in [items], loaded by TemplateCategoryFragment through [categoryRepository]. */
class TemplateCategoryViewModel(
    val categoryRepository: CategoryRepository,
    subscriptionRepository: SubscriptionRepository,
) : BaseViewModel(subscriptionRepository), BaseCategoryViewModel

package mapper

import ixvelio.app.valvotec.data.HomeTemplateCategory

/** Local categories as the backend gives them: every template knows its category. */
object TemplateMapper {
    fun map(categories: List<HomeTemplateCategory>): List<HomeTemplateCategory> =
        categories.map { category -> category.copy(items = category.items.orEmpty().map { it.copy(categoryId = category.id) }) }
}

package ixvelio.app.valvotec.data

/** One page of template categories from the templates backend; [nextPage] is the next page's URL. */
data class HomeCategoryResponse(
    val data: List<HomeTemplateCategory>?,
    val nextPage: String? = null,
)

package ixvelio.app.valvotec.data

/** Grid categories mix tile heights (a staggered grid). */
fun HomeTemplateCategory.isGrid() = type == "grid"

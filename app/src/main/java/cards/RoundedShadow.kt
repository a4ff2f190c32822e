package cards

object RoundedShadow {
    @JvmField
    val CORNER_FACTOR: Double = Math.cos(Math.toRadians(45.0))

    private const val SHADOW_MULTIPLIER = 1.5f

    /** Vertical inset for a shadow of [elevation]; with corner-overlap prevention it also covers part of the corner. */
    @JvmStatic
    fun verticalPadding(elevation: Float, cornerRadius: Float, addPaddingForCorners: Boolean): Float =
        if (addPaddingForCorners) (elevation * SHADOW_MULTIPLIER + (1 - CORNER_FACTOR) * cornerRadius).toFloat()
        else elevation * SHADOW_MULTIPLIER
}

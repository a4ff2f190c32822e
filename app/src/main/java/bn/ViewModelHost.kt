package bn

/** A screen that passes its title to the host activity. */
interface ViewModelHost {
    fun setTitle(withTitle: String, resetTitle: Boolean)
}

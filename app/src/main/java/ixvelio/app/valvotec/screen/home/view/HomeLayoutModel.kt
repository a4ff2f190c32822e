package ixvelio.app.valvotec.screen.home.view

import android.view.View
import androidx.annotation.LayoutRes
import com.airbnb.epoxy.EpoxyModel

/**
 * An Epoxy model of one layout, written by hand: its setters return the model, [values] are what
 * the view shows (models with equal values need no rebind) and [bindView] shows them.
 */
abstract class HomeLayoutModel<M : HomeLayoutModel<M>>(@LayoutRes private val layout: Int) : EpoxyModel<View>() {

    private var clickListener: View.OnClickListener? = null

    protected abstract val values: List<Any?>

    protected abstract fun bindView(view: View)

    @Suppress("UNCHECKED_CAST")
    protected fun set(change: () -> Unit): M {
        onMutation()
        change()
        return this as M
    }

    @Suppress("UNCHECKED_CAST")
    override fun id(key: CharSequence?): M {
        super.id(key)
        return this as M
    }

    fun onClick(listener: (View?) -> Unit): M = clickListener { listener(it) }

    fun clickListener(listener: View.OnClickListener?): M = set { clickListener = listener }

    override fun getDefaultLayout() = layout

    override fun bind(view: View) {
        bindView(view)
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: View) = view.setOnClickListener(null)

    override fun equals(other: Any?) = other is HomeLayoutModel<*> && super.equals(other) &&
        values == other.values && (clickListener == null) == (other.clickListener == null)

    override fun hashCode() = 31 * super.hashCode() + values.hashCode()
}

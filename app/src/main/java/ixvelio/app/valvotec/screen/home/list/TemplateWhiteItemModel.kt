/*
 * Epoxy model that builds a TemplateWhiteItemView in code, copies the template and click listener
 * onto it in bind, then draws the thumbnail, title and aspect ratio in handlePostBind from those
 * view fields. The item setter must be called before the model is added, or addTo throws. Equality
 * and hashCode compare the item and only whether a listener is present.
 */
package ixvelio.app.valvotec.screen.home.list

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import coil.load
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.home.view.TemplateUtils
import ixvelio.app.valvotec.screen.home.view.stringByName
import ixvelio.app.valvotec.util.AppUtils

class TemplateWhiteItemModel : EpoxyModel<TemplateWhiteItemView>(), GeneratedModel<TemplateWhiteItemView> {
    /**
     * Bit 0 records that item() was called; addTo checks it.
     */
    val assignedAttributes = BitSet(2)

    var item: Template? = null

    var clickListener: View.OnClickListener? = null

    /**
     * Rejects null despite the nullable parameter, so item is non-null once it has been set.
     */
    fun item(item: Template?): TemplateWhiteItemModel {
        if (item == null) {
            throw IllegalArgumentException("item cannot be null")
        }
        assignedAttributes.set(0)
        // onMutation runs before the field changes, so Epoxy can flag edits made after the model
        // was added to a controller.
        onMutation()
        this.item = item
        return this
    }

    fun clickListener(clickListener: View.OnClickListener?): TemplateWhiteItemModel {
        onMutation()
        this.clickListener = clickListener
        return this
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: TemplateWhiteItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun handlePostBind(view: TemplateWhiteItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        val binding = view.binding

        (binding.container.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The container takes the template's shape; reassigning layoutParams makes the new
            // ratio take effect.
            dimensionRatio = AppUtils.dimensionRatio(view.item)
        }.also { binding.container.layoutParams = it }

        // Half the full display width, e.g. 1080 px gives 540, used as the render size when
        // TemplateUtils draws a thumbnail.
        val halfScreenWidth = Resources.getSystem().displayMetrics.widthPixels / 2.0f

        val optimizeThumbnailUrl = view.item.optimizeThumbnailUrl

        // With a thumbnail URL, Coil loads it with a placeholder into a fixed thumbnailSize
        // square. Otherwise the image fills the tile and TemplateUtils supplies the image through
        // its callback.
        if (!optimizeThumbnailUrl.isNullOrBlank()) {
            binding.viewThumbnail.load(optimizeThumbnailUrl) {
                placeholder(R.drawable.ic_image_place_holder)
            }
            (binding.viewThumbnail.layoutParams as ViewGroup.LayoutParams).apply {
                width = view.thumbnailSize
                height = view.thumbnailSize
            }.also { binding.viewThumbnail.layoutParams = it }
        } else {
            (binding.viewThumbnail.layoutParams as ViewGroup.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }.also { binding.viewThumbnail.layoutParams = it }
            TemplateUtils.loadThumbnail(view, view.item, halfScreenWidth.toInt()) {
                view.binding.viewThumbnail.load(it)
            }
        }

        // The title falls back from the string resource named by titleIdName to title and then to
        // empty, and an empty title is hidden.
        val label = view.context.stringByName(view.item.titleIdName)
            ?: view.item.title
            ?: ""
        binding.title.isVisible = label.isNotBlank()
        binding.title.text = label

        view.setOnClickListener(view.clickListener)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        // Lets the validateStateHasNotChangedSinceAdded checks in the bind hooks detect changes
        // made after adding.
        addWithDebugValidation(controller)
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    override fun bind(view: TemplateWhiteItemView, previouslyBoundModel: EpoxyModel<*>) {
        // When rebinding from a different model type, this falls back to a full bind.
        if (previouslyBoundModel !is TemplateWhiteItemModel) {
            bind(view)
            return
        }
        // Only a change in whether a listener is present is copied, matching equals, so a new
        // listener replacing an old non-null one is not reassigned.
        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
            view.clickListener = clickListener
        }
        if (item != previouslyBoundModel.item) {
            view.item = item!!
        }
    }

    override fun bind(view: TemplateWhiteItemView) {
        view.clickListener = clickListener
        view.item = item!!
    }

    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        val view = TemplateWhiteItemView(context, null)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Full row by default; TemplateController overrides this to one span.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    override fun getViewType(): Int = 0

    override fun id(id: Long): EpoxyModel<TemplateWhiteItemView> {
        super.id(id)
        return this
    }

    override fun unbind(view: TemplateWhiteItemView) {
        view.clickListener = null
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is TemplateWhiteItemModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (item != other.item) {
            return false
        }
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun hashCode(): Int {
        // Four unset listener slots each contribute 0 before the item hash
        var result = super.hashCode() * 31 * 31 * 31 * 31 * 31
        result += item?.hashCode() ?: 0
        // With item hash h and a listener present, this gives (super.hashCode()·31⁵ + h)·31 + 1.
        return result * 31 + if (clickListener != null) 1 else 0
    }

    override fun toString(): String {
        return "TemplateListWhiteItemViewModel_{item_Template=" + item +
            ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()
    }
}

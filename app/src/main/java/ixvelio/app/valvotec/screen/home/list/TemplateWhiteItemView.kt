/*
 * ConstraintLayout that inflates the tile layout into itself and holds the template and click
 * listener that TemplateWhiteItemModel sets in bind and reads in handlePostBind.
 */
package ixvelio.app.valvotec.screen.home.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.TemplateWhiteItemBinding
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.home.view.dp

class TemplateWhiteItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    val binding: TemplateWhiteItemBinding =
        TemplateWhiteItemBinding.inflate(LayoutInflater.from(context), this)
    /**
     * 32 dp converted to pixels once per view, used as the side of the thumbnail square when a URL
     * is loaded.
     */
    val thumbnailSize: Int = 32.0f.dp.toInt()

    lateinit var item: Template

    var clickListener: View.OnClickListener? = null
}

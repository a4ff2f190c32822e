/*
 * Pairs a template with its category string; Parcelable so it fits in bundles, and @Keep guards it
 * against shrinking.
 */
package ixvelio.app.valvotec.screen.home.list

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import ixvelio.app.valvotec.data.template.Template

@Keep
@Parcelize
data class TemplateItem(
    val category: String,
    val template: Template,
) : Parcelable

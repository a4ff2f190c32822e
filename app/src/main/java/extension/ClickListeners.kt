/*
 * Adapts a Kotlin lambda to a click listener and passes it the clicked view.
 */
package extension

import android.view.View

fun View.setClickListener(listener: (View) -> Unit) = setOnClickListener { listener(it) }

package bn

import android.content.Context
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog

/** The dialog of the base dialog fragment, in the fragment's theme. */
class ThemedDialog(context: Context, @StyleRes themeResId: Int) : AppCompatDialog(context, themeResId)

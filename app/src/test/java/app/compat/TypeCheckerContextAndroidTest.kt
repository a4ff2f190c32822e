/*
 * Runs under Robolectric to check three TypeCheckerContext helpers against real Android objects.
 * The first deletes around the cursor in an Editable that carries emoji spans. The second sets a
 * CardView's background padding and shadow padding. The third compares navigation argument types.
 * Each test builds its own inputs; the one BaseInputConnection is passed to every delete call.
 */
package app.compat

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Selection
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.BaseInputConnection
import androidx.cardview.widget.CardView
import androidx.emoji2.text.EmojiMetadata
import androidx.emoji2.text.MetadataRepo
import androidx.emoji2.text.TypefaceEmojiSpan
import androidx.navigation.NavType
import androidx.test.core.app.ApplicationProvider
import cards.CardDelegate
import cards.RoundedDrawable
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.xmlpull.v1.XmlPullParserException

@RunWith(RobolectricTestRunner::class)
class TypeCheckerContextAndroidTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val connection = BaseInputConnection(View(context), true)

    /**
     * Builds an Editable of value with the selection from cursor to selectionEnd, so a caret by
     * default. When emojiStart is zero or more, a TypefaceEmojiSpan covers two chars from there,
     * the length of one surrogate pair. The span's metadata comes from a constructor reached by
     * reflection, with a null repo and index 0.
     */
    private fun text(value: String, cursor: Int, selectionEnd: Int = cursor, emojiStart: Int = -1): Editable {
        val editable = SpannableStringBuilder(value)
        if (emojiStart >= 0) {
            val metadataConstructor = EmojiMetadata::class.java.getDeclaredConstructor(MetadataRepo::class.java, Int::class.java)
            metadataConstructor.isAccessible = true
            val span = TypefaceEmojiSpan(metadataConstructor.newInstance(null, 0))
            editable.setSpan(span, emojiStart, emojiStart + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        Selection.setSelection(editable, cursor, selectionEnd)
        return editable
    }

    @Test
    fun handleDeleteSurroundingTextDeletesWholeEmojiSpans() {
        val emoji = "\uD83D\uDE00"
        // Chars 0 and 1 are ab, the emoji fills 2 and 3, and cursor 4 is just after it. Deleting
        // one char before the cursor therefore removes both halves, leaving abcd.
        val units = text("ab${emoji}cd", cursor = 4, emojiStart = 2)
        assertTrue(TypeCheckerContext.handleDeleteSurroundingText(connection, units, 1, 0, false))
        assertEquals("abcd", units.toString())

        val codePoints = text("x${emoji}y", cursor = 3, emojiStart = 1)
        // x is char 0, the emoji fills chars 1 and 2, and cursor 3 follows it. With the flag set,
        // one step back still takes the whole span.
        assertTrue(TypeCheckerContext.handleDeleteSurroundingText(connection, codePoints, 1, 0, true))
        assertEquals("xy", codePoints.toString())

        val plain = text("abcd", cursor = 2)
        // With no emoji span anywhere, the helper returns false and the text is untouched.
        assertFalse(TypeCheckerContext.handleDeleteSurroundingText(connection, plain, 1, 0, false))
        assertEquals("abcd", plain.toString())
    }

    @Test
    fun handleDeleteSurroundingTextRefusesSelectionsAndBrokenSurrogates() {
        val emoji = "\uD83D\uDE00"
        val selected = text("ab$emoji", cursor = 2, selectionEnd = 4, emojiStart = 2)
        // A range selection is refused, even one that covers the emoji exactly.
        assertFalse(TypeCheckerContext.handleDeleteSurroundingText(connection, selected, 1, 0, false))
        val brokenBefore = text("\uDE00$emoji", cursor = 3, emojiStart = 1)
        // A lone low surrogate sits at char 0. Two steps back from cursor 3 pass the emoji and
        // reach it, so the call is refused.
        assertFalse(TypeCheckerContext.handleDeleteSurroundingText(connection, brokenBefore, 2, 0, true))
        val brokenAfter = text("$emoji\uD83D", cursor = 0, emojiStart = 0)
        // A lone high surrogate follows the emoji. Two steps forward from cursor 0 reach it, so
        // the call is refused and all three chars remain.
        assertFalse(TypeCheckerContext.handleDeleteSurroundingText(connection, brokenAfter, 0, 2, true))
        assertEquals(3, brokenAfter.length)
    }

    @Test
    fun setCardRadiusPadsOnlyWithCompatPadding() {
        val card = CardView(context)
        val background = RoundedDrawable(Color.WHITE, 8f)
        // Every side starts at -1, so zeros in the assert prove that setShadowPadding was really
        // called.
        var padding = intArrayOf(-1, -1, -1, -1)
        val delegate = object : CardDelegate {
            override val cardBackground: Drawable = background
            override val cardView: View = card
            override fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
                padding = intArrayOf(left, top, right, bottom)
            }
        }
        // Without compat padding, the 4f passed in becomes the background's padding, while its
        // corner stays the 8f given at construction. Every shadow side gets 0.
        card.useCompatPadding = false
        TypeCheckerContext.INSTANCE.setCardRadius(delegate, 4f)
        assertEquals(4f, background.padding)
        assertArrayEquals(intArrayOf(0, 0, 0, 0), padding)

        // With compat padding and corner-overlap prevention on, the background is marked to inset
        // for its padding, and the shadow padding grows from both values.
        card.useCompatPadding = true
        card.preventCornerOverlap = true
        TypeCheckerContext.INSTANCE.setCardRadius(delegate, 4f)
        assertTrue(background.insetForPadding)
        // 4 + (1 - cos 45deg) * 8 = 6.34 across, 4 * 1.5 + 2.34 = 8.34 down, both rounded up.
        assertArrayEquals(intArrayOf(7, 9, 7, 9), padding)
    }

    @Test
    fun checkNavTypeThrowsOnMismatch() {
        val value = TypedValue()
        // A null second type, or one equal to the third, yields the third. A different one throws
        // XmlPullParserException naming the two given names.
        assertSame(NavType.IntType, TypeCheckerContext.checkNavType(value, null, NavType.IntType, "integer", "integer"))
        assertSame(NavType.IntType, TypeCheckerContext.checkNavType(value, NavType.IntType, NavType.IntType, "integer", "integer"))
        try {
            TypeCheckerContext.checkNavType(value, NavType.StringType, NavType.IntType, "integer", "string")
            // This is reached only if nothing was thrown. An AssertionError is not an
            // XmlPullParserException, so it escapes the catch and fails the test.
            throw AssertionError("a mismatched type must throw")
        } catch (expected: XmlPullParserException) {
            assertTrue(expected.message!!.startsWith("Type is integer but found string"))
        }
    }
}

/*
 * Combines a Kotlin reflection type-system context with a set of unrelated Android, HTTP and RPC
 * helpers in one open class. Most type-system overrides pass this instance into
 * ClassicTypeSystemContext.DefaultImpls. The few written out here build on those forwarders:
 * typeConstructorOfType, for example, goes from asSimpleType to lowerBoundIfFlexible to
 * typeConstructorOf. The companion holds stateless helpers for collection mapping, header merging,
 * emoji-aware text deletion and navigation checks. Its one piece of shared mutable state is the
 * cached View field that setViewVisibilityFlags fills on first use. The remaining interface
 * members are small adapters: a Status marshaller, no-op listeners, a rethrowing corruption
 * handler, a string converter and a model factory.
 */
package app.compat

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputConnection

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavType
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import listeners.WorkListener
import kotlin.reflect.jvm.internal.impl.types.checker.ClassicTypeSystemContext
import kotlin.reflect.jvm.internal.impl.types.checker.ClassicTypeSystemContext.DefaultImpls
import com.google.firebase.perf.network.FirebasePerfUrlConnection

import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Field
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections

import org.xmlpull.v1.XmlPullParserException

import okhttp3.Headers

import rpc.AsciiMarshaller
import rpc.Status

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedType
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.model.ArgumentList
import kotlin.reflect.jvm.internal.impl.types.model.DynamicTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContextKt
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance

import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.DefinitelyNotNullTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.FlexibleTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker

/**
 * Implements several unrelated interfaces at once. Most type-system members forward to DefaultImpls and
 * pass this instance as the first argument.
 */
public open class TypeCheckerContext : TypeSystemContext, AsciiMarshaller, ClassicTypeSystemContext, storage.CorruptionHandler, WorkListener, conversion.ValueConverter, factories.InstanceFactory {

    public companion object {
        /**
         * Reflective handle to View's mViewFlags, shared by every instance. It stays null until
         * setViewVisibilityFlags has run, and it also stays null when that lookup found no such
         * field.
         */
        @JvmField
        public var viewFlagsField: Field? = null

        /**
         * Becomes true once setViewVisibilityFlags has attempted the lookup, whether or not it
         * succeeded. While it is false, the next call performs the reflection.
         */
        @JvmField
        public var viewFlagsFieldFetched: Boolean = false

        /**
         * None of the four instances has per-instance fields, so all behave alike and differ only
         * by identity.
         */
        @JvmField
        public val INSTANCE: TypeCheckerContext = TypeCheckerContext()

        @JvmField
        public val SHARED: TypeCheckerContext = TypeCheckerContext()

        @JvmField
        public val DEFAULT: TypeCheckerContext = TypeCheckerContext()

        @JvmField
        public val COMMON: TypeCheckerContext = TypeCheckerContext()

        /**
         * True only when the class's fully qualified name is a key of mutableToReadOnly; read-only
         * and unmapped classes give false.
         */
        @JvmStatic
        public fun isMutable(mutable: ClassDescriptor): Boolean {
            // The class is matched only by its fully qualified name, so two descriptors with the
            // same name always give the same answer.
            val fqName = DescriptorUtils.getFqName(mutable)
            return JavaToKotlinClassMap.INSTANCE.isMutable(fqName)
        }

        /**
         * Maps a Java class name to its Kotlin built-in descriptor in two steps. The class map
         * returns a ClassId or null, and that ClassId's single FqName is then looked up in
         * builtIns. A Java name with no mapping returns null.
         */
        @JvmStatic
        public fun mapJavaToKotlinClass(context: TypeCheckerContext, fqName: FqName, builtIns: KotlinBuiltIns): ClassDescriptor? {
            val classId = JavaToKotlinClassMap.INSTANCE.mapJavaToKotlin(fqName)
            return if (classId != null) builtIns.getBuiltInClassByFqName(classId.asSingleFqName()) else null
        }

        /**
         * OPEN, ABSTRACT and SEALED map to their descriptor counterparts one-to-one. Every other
         * value, including null and FINAL, becomes Modality.FINAL.
         */
        @JvmStatic
        public fun toModality(modality: ProtoBuf.Modality?): Modality {
            return when (modality) {
                ProtoBuf.Modality.OPEN -> Modality.OPEN
                ProtoBuf.Modality.ABSTRACT -> Modality.ABSTRACT
                ProtoBuf.Modality.SEALED -> Modality.SEALED
                else -> Modality.FINAL
            }
        }

        /**
         * Opens the color picker dialog and routes its result to callback through a listener
         * registered under the "color_picker" key and tied to owner's lifecycle.
         */
        @JvmStatic
        public fun showColorPicker(manager: FragmentManager, owner: AppCompatActivity, callback: callbacks.ResultCallback) {
            // The listener is registered before the dialog is shown, so a result posted under
            // "color_picker" is never delivered before a listener exists.
            manager.setFragmentResultListener("color_picker", owner, colorpicker.ColorResultListener(callback, 2))
            // The dialog is shown with a null tag, so findFragmentByTag cannot find it later.
            colorpicker.ColorPickerDialog().show(manager, null)
        }

        /**
         * Resolves the NavType of an XML argument. If a type was already inferred, it must be the
         * very same object as expectedNavType, or parsing fails. If none was inferred,
         * expectedNavType is used. For example, a null navType returns expectedNavType, but a
         * different instance that behaves identically still throws.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class)
        public fun checkNavType(value: TypedValue, navType: NavType<*>?, expectedNavType: NavType<*>, argType: String, foundType: String): NavType<*> {
            // The check is by identity, not equals.
            if (navType != null && navType !== expectedNavType) {
                // The message includes argType, foundType and the raw TypedValue data, which
                // identifies the attribute that failed.
                throw XmlPullParserException("Type is $argType but found $foundType: ${value.data}")
            }
            return navType ?: expectedNavType
        }

        /**
         * Merges a cached response's headers with a fresh network response's headers. Example:
         * cached has Warning: 110 x, Content-Type: text/html and ETag: a; network has ETag: b,
         * Content-Type: text/plain and Connection: close. The result is Content-Type: text/html
         * followed by ETag: b. The 1xx warning is dropped, the cached Content-Type wins, the
         * cached ETag gives way to the network one, and the network Connection header is
         * hop-by-hop.
         */
        @JvmStatic
        public fun combineHeaders(cachedHeaders: Headers, networkHeaders: Headers): Headers {
            val builder = Headers.Builder()
            // Names and values are interleaved in one list; size counts pairs, so 6 entries are 3
            // headers.
            val cachedCount = cachedHeaders.size
            for (index in 0 until cachedCount) {
                val name = cachedHeaders.name(index)
                val value = cachedHeaders.value(index)
                // Drop 1xx warnings from the cached response
                if ("Warning".equals(name, ignoreCase = true) && value.startsWith("1")) {
                    continue
                }
                // These three headers describe the cached body. The cached copy is therefore
                // always kept here, and the second loop always drops the network copy.
                val isContentSpecific = "Content-Length".equals(name, ignoreCase = true)
                        || "Content-Encoding".equals(name, ignoreCase = true)
                        || "Content-Type".equals(name, ignoreCase = true)
                // A cached end-to-end header is kept only if the network response lacks it.
                // Otherwise the second loop supplies the network copy, and keeping both would
                // duplicate it.
                if (isContentSpecific || !isEndToEnd(name) || networkHeaders.get(name) == null) {
                    // addUnsafeNonAscii still checks header names but accepts non-ASCII values, so
                    // values already present in either response are copied as they are instead of
                    // being rejected.
                    builder.addUnsafeNonAscii(name, value)
                }
            }
            // Network headers are appended after the retained cached ones, so their relative order
            // is preserved within each source.
            val networkCount = networkHeaders.size
            for (index in 0 until networkCount) {
                val name = networkHeaders.name(index)
                val isContentSpecific = "Content-Length".equals(name, ignoreCase = true)
                        || "Content-Encoding".equals(name, ignoreCase = true)
                        || "Content-Type".equals(name, ignoreCase = true)
                // Network hop-by-hop headers such as Connection or Transfer-Encoding never reach
                // the result. Cached hop-by-hop headers were already kept by the first loop.
                if (!isContentSpecific && isEndToEnd(name)) {
                    builder.addUnsafeNonAscii(name, networkHeaders.value(index))
                }
            }
            return builder.build()
        }

        /**
         * Returns the mutable built-in counterpart of a read-only collection class, found by name
         * through the class map.
         */
        @JvmStatic
        public fun convertReadOnlyToMutable(readOnly: ClassDescriptor): ClassDescriptor {
            // Throws IllegalArgumentException for any class that is not a key of
            // readOnlyToMutable, including classes that are already mutable.
            val fqName = DescriptorUtils.getFqName(readOnly)
            val mutableFqName = JavaToKotlinClassMap.INSTANCE.readOnlyToMutable(fqName)
                ?: throw IllegalArgumentException("Given class $readOnly is not a read-only collection")
            // The lookup uses the built-ins of the module that owns readOnly, so the result comes
            // from the same built-ins as the input.
            return DescriptorUtilsKt.getBuiltIns(readOnly).getBuiltInClassByFqName(mutableFqName)
        }

        /**
         * Creates a new controller bound to owner on every call; nothing is cached here.
         */
        @JvmStatic
        public fun createController(owner: SavedStateRegistryOwner): SavedStateRegistryController {
            return SavedStateRegistryController.create(owner)
        }

        /**
         * Opens a GET connection to url and returns it already connected. A malformed url makes
         * the URL constructor throw MalformedURLException, a subclass of IOException, before
         * anything is opened. A URL whose connection is not an HttpURLConnection fails at the
         * cast.
         */
        @JvmStatic
        @Throws(IOException::class)
        public fun openUrl(url: String): network.UrlConnectionResult {
            // The connection is wrapped for performance monitoring before the method and connect
            // are applied. connect() may throw IOException, which propagates unwrapped.
            val connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()
            // The connected connection is handed to UrlConnectionResult. Nothing here reads from
            // it or disconnects it.
            return network.UrlConnectionResult(connection)
        }

        /**
         * Deletes text around a collapsed cursor for an input method, but only when the computed
         * range touches an EmojiSpan. In that case the range is widened to whole spans, deleted,
         * and true is returned. In every other case (null arguments, negative lengths, a
         * selection, a broken surrogate pair, or no emoji span in range) the text is left
         * unchanged and the method returns false.
         */
        @JvmStatic
        public fun handleDeleteSurroundingText(connection: InputConnection?, editable: Editable?, beforeLength: Int, afterLength: Int, inCodePoints: Boolean): Boolean {
            // Null arguments and negative lengths are rejected before any index is read.
            if (editable == null || connection == null || beforeLength < 0 || afterLength < 0) {
                return false
            }
            // The selection offsets come from the editable's selection spans; -1 means no
            // selection exists.
            var start = Selection.getSelectionStart(editable)
            var end = Selection.getSelectionEnd(editable)
            // Only a collapsed cursor is handled
            if (start == -1 || end == -1 || start != end) {
                return false
            }
            // In code-point mode each counted unit is a whole character, so a surrogate pair
            // counts once. A broken pair stops the walk, and the method then returns false.
            if (inCodePoints) {
                // Walk back over beforeLength code points; an unpaired surrogate yields -1
                var index = start
                var remaining = Math.max(beforeLength, 0)
                var waitingHighSurrogate = false
                // start stays -1 unless the walk completes, and -1 later makes the method return
                // false.
                start = -1
                // The cursor must lie within [0, length]; otherwise start stays -1.
                if (index >= 0 && editable.length >= index) {
                    // Example: the text is "a", then U+1F600 as a pair, then "b", at indices 0,
                    // 1-2 and 3. With the cursor at 3 and beforeLength 1, index 2 is a low
                    // surrogate, so waitingHighSurrogate becomes true. Index 1 is its high half,
                    // and remaining drops to 0. The next pass sets start to 1, so the whole pair
                    // is inside the range.
                    while (true) {
                        if (remaining == 0) {
                            start = index
                            break
                        }
                        index--
                        if (index < 0) {
                            // Running off the start while a low surrogate waits for its high half
                            // means the text begins with a broken pair, so start stays -1.
                            if (!waitingHighSurrogate) {
                                start = 0
                            }
                            break
                        }
                        val ch = editable[index]
                        if (waitingHighSurrogate) {
                            // A low surrogate without a high surrogate before it is a broken pair.
                            // Breaking here leaves start at -1.
                            if (!Character.isHighSurrogate(ch)) {
                                break
                            }
                            remaining--
                            waitingHighSurrogate = false
                        } else if (!Character.isSurrogate(ch)) {
                            remaining--
                        } else if (Character.isHighSurrogate(ch)) {
                            // A high surrogate met first while walking backward has no low half
                            // after it inside the walked range. The pair is broken, and start
                            // stays -1.
                            break
                        } else {
                            // A low surrogate is counted only when its high half turns up on the
                            // next step back.
                            waitingHighSurrogate = true
                        }
                    }
                }
                // Walk forward over afterLength code points; an unpaired surrogate yields -1
                var forwardIndex = end
                var remainingAfter = Math.max(afterLength, 0)
                var waitingLowSurrogate = false
                val length = editable.length
                end = -1
                // Same bounds rule as the backward walk: an out-of-range cursor leaves end at -1.
                // Example: with the pair at indices 1-2, cursor 1 and afterLength 1, the walk
                // steps over index 1, counts at index 2, and sets end to 3.
                if (forwardIndex >= 0 && length >= forwardIndex) {
                    while (true) {
                        if (remainingAfter == 0) {
                            end = forwardIndex
                            break
                        }
                        if (forwardIndex >= length) {
                            // Reaching the end with a high surrogate still unmatched leaves end at
                            // -1.
                            if (!waitingLowSurrogate) {
                                end = length
                            }
                            break
                        }
                        val ch = editable[forwardIndex]
                        if (waitingLowSurrogate) {
                            // A high surrogate not followed by a low one breaks the walk, and end
                            // stays -1.
                            if (!Character.isLowSurrogate(ch)) {
                                break
                            }
                            remainingAfter--
                            forwardIndex++
                            waitingLowSurrogate = false
                        } else if (!Character.isSurrogate(ch)) {
                            remainingAfter--
                            forwardIndex++
                        } else if (Character.isLowSurrogate(ch)) {
                            // A low surrogate seen first has no high half before it, so the pair
                            // is broken.
                            break
                        } else {
                            // The high half is stepped over but not counted; the count drops only
                            // when its low half follows.
                            forwardIndex++
                            waitingLowSurrogate = true
                        }
                    }
                }
                // If either walk fails, the whole deletion is abandoned, so a partial range is
                // never deleted.
                if (start == -1 || end == -1) {
                    return false
                }
            } else {
                // Counts are in UTF-16 units here and are clamped to [0, length], so oversized
                // lengths delete to the text bounds.
                start = Math.max(start - beforeLength, 0)
                // Example: in four units of text, cursor 2 with beforeLength 5 and afterLength 1
                // gives the range [0, 3].
                end = Math.min(end + afterLength, editable.length)
            }
            // Only EmojiSpan instances in [start, end] matter. If there are none, the method
            // returns false and the text is left as it is.
            val spans = editable.getSpans(start, end, androidx.emoji2.text.EmojiSpan::class.java)
            if (spans != null && spans.isNotEmpty()) {
                // Widen the range to cover every span it touches
                for (span in spans) {
                    // Example: a range [3, 4] that touches an emoji span [2, 6] widens to [2, 6],
                    // so the whole emoji is removed rather than part of it.
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)
                    start = Math.min(spanStart, start)
                    end = Math.max(spanEnd, end)
                }
                // The span bounds come from the editable, but the range is clamped again before
                // deleting so delete() never gets an index outside [0, length].
                val deleteStart = Math.max(start, 0)
                val deleteEnd = Math.min(end, editable.length)
                // Batching makes the input method observe the deletion as one edit.
                connection.beginBatchEdit()
                editable.delete(deleteStart, deleteEnd)
                connection.endBatchEdit()
                // True reports that this method handled the deletion.
                return true
            }
            return false
        }

        /**
         * Reports whether a header is end-to-end, meaning it is none of the eight hop-by-hop names
         * listed below. The comparison ignores case, so "connection" and "CONNECTION" both give
         * false.
         */
        @JvmStatic
        public fun isEndToEnd(name: String): Boolean {
            return !"Connection".equals(name, ignoreCase = true) && !"Keep-Alive".equals(name, ignoreCase = true)
                    && !"Proxy-Authenticate".equals(name, ignoreCase = true) && !"Proxy-Authorization".equals(name, ignoreCase = true)
                    && !"TE".equals(name, ignoreCase = true) && !"Trailers".equals(name, ignoreCase = true)
                    && !"Transfer-Encoding".equals(name, ignoreCase = true) && !"Upgrade".equals(name, ignoreCase = true)
        }
    }

    /**
     * The captured type's constructor is cast to NewCapturedTypeConstructor; any other constructor
     * kind throws ClassCastException.
     */
    public override fun newCapturedTypeConstructor(capturedType: CapturedTypeMarker): NewCapturedTypeConstructor = DefaultImpls.typeConstructor(this, capturedType) as NewCapturedTypeConstructor

    /**
     * Accepts only classic KotlinType values; any other marker throws ClassCastException.
     */
    public override fun unwrapType(type: KotlinTypeMarker): UnwrappedType = (type as KotlinType).unwrap()

    /**
     * Always false here; subclasses may override.
     */
    public open fun isSpanSupported(spannable: Spannable): Boolean = false

    /**
     * Like getTypeArgument but restricted to simple types. The result is narrowed to
     * TypeProjection by a cast.
     */
    public override fun getArgument(simpleType: SimpleTypeMarker, index: Int): TypeProjection = DefaultImpls.getArgument(this, simpleType, index) as TypeProjection

    /**
     * Only simple types get the nullable flag; any other type is returned unchanged.
     */
    public override fun makeNullable(type: KotlinTypeMarker): KotlinTypeMarker {
        val simpleType = asSimpleType(type)
        return if (simpleType != null) withNullability(simpleType, true) else type
    }

    /**
     * The simple-type view is cast to the classic SimpleType; a non-classic view throws
     * ClassCastException.
     */
    public override fun simpleTypeOf(simpleType: SimpleTypeMarker): SimpleType = DefaultImpls.asSimpleType(this, simpleType) as SimpleType

    /**
     * Error types are rejected, and every other unwrapped type is accepted.
     */
    public override fun isUnwrappedTypeAccepted(type: UnwrappedType): Boolean = !DefaultImpls.isError(this, type)

    /**
     * Messages are discarded.
     */
    public override fun log(message: String) {
    }

    /**
     * Ignores both arguments and always returns an empty immutable list.
     */
    public open fun queryEmptyIntentList(manager: PackageManager, intent: Intent): List<ResolveInfo> = Collections.emptyList()

    /**
     * Casts to the classic TypeConstructor; a non-classic constructor throws ClassCastException.
     */
    public override fun typeConstructorOf(simpleType: SimpleTypeMarker): TypeConstructor = DefaultImpls.typeConstructor(this, simpleType) as TypeConstructor

    /**
     * Applies a new shadow size to the card's rounded background and then recomputes the card's
     * content padding. The drawable's padding field receives radius, and both inset flags are
     * copied from the card's current settings before the padding step reads them.
     */
    public open fun setCardRadius(delegate: cards.CardDelegate, radius: Float) {
        val background = delegate.cardBackground as cards.RoundedDrawable
        val card = delegate.cardView as CardView
        val useCompatPadding = card.useCompatPadding
        val preventCornerOverlap = card.preventCornerOverlap
        // The drawable is updated and redrawn only when a value actually changed. This avoids an
        // invalidate on every call with the same values.
        if (radius != background.padding || background.insetForPadding != useCompatPadding || background.insetForRadius != preventCornerOverlap) {
            background.padding = radius
            background.insetForPadding = useCompatPadding
            background.insetForRadius = preventCornerOverlap
            background.updateBounds(null)
            background.invalidateSelf()
        }
        // Without compat padding the card's content padding is reset to zero on every side.
        if (!card.useCompatPadding) {
            delegate.setShadowPadding(0, 0, 0, 0)
        } else {
            // Reads the same drawable again, so elevation is the radius value stored above.
            val shadowBackground = delegate.cardBackground as cards.RoundedDrawable
            val elevation = shadowBackground.padding
            val cornerRadius = shadowBackground.radius
            // With corner-overlap prevention, the horizontal inset also covers part of the corner
            // radius, scaled by (1 - CORNER_FACTOR).
            val horizontal = if (card.preventCornerOverlap) {
                ((1.0 - cards.RoundedShadow.CORNER_FACTOR) * cornerRadius + elevation).toFloat()
            } else {
                elevation
            }
            // Rounding up keeps the integer padding at least as large as the float inset.
            val horizontalPadding = Math.ceil(horizontal.toDouble()).toInt()
            // Vertical padding is computed by RoundedShadow from the same elevation, corner radius
            // and overlap flag. Both paddings are rounded up: for instance, 4.2 becomes 5 and 4.0
            // stays 4.
            val verticalPadding = Math.ceil(cards.RoundedShadow.verticalPadding(elevation, cornerRadius, card.preventCornerOverlap).toDouble()).toInt()
            // Left and right get the same horizontal value, and top and bottom get the same
            // vertical value.
            delegate.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        }
    }

    public override fun asCapturedType(simpleType: SimpleTypeMarker): CapturedTypeMarker? = DefaultImpls.asCapturedType(this, simpleType)

    /**
     * Writes View's private mViewFlags directly through reflection, replacing the visibility bits
     * with flags. Example: current 0x1c and flags 0x4 give 0x10 or 0x4 = 0x14. flags is not
     * masked, so any bits it carries outside 0xc are also set.
     */
    public open fun setViewVisibilityFlags(flags: Int, view: View) {
        // The reflective lookup runs once per process. The fetched flag is set even when the field
        // is missing, so a failed lookup is not retried and later calls are no-ops.
        if (!viewFlagsFieldFetched) {
            try {
                // getDeclaredField searches View's own declared fields only, not those of its
                // superclasses.
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (ignored: NoSuchFieldException) {
            }
            viewFlagsFieldFetched = true
        }
        val field = viewFlagsField
        if (field != null) {
            // An IllegalAccessException leaves the view's flags unchanged without reporting.
            try {
                val current = field.getInt(view)
                // Replace the visibility bits (0xc) of mViewFlags
                field.setInt(view, flags or (current and 0xc.inv()))
            } catch (ignored: IllegalAccessException) {
            }
        }
    }

    public override fun withNullability(simpleType: SimpleTypeMarker, nullable: Boolean): SimpleTypeMarker = DefaultImpls.withNullability(this, simpleType, nullable)

    /**
     * A flexible type yields its upper bound. Any other type must have a simple view, and the !!
     * throws NullPointerException when it has none.
     */
    public override fun upperBoundIfFlexible(type: KotlinTypeMarker): SimpleTypeMarker = asFlexibleType(type)?.let { upperBound(it) } ?: asSimpleType(type)!!

    public override fun isDenotable(typeConstructor: TypeConstructorMarker): Boolean = DefaultImpls.isDenotable(this, typeConstructor)

    public override fun isMarkedNullable(simpleType: SimpleTypeMarker): Boolean = DefaultImpls.isMarkedNullable(this, simpleType)

    public override fun asFlexibleType(type: KotlinTypeMarker): FlexibleTypeMarker? = DefaultImpls.asFlexibleType(this, type)

    public override fun possibleIntegerTypes(simpleType: SimpleTypeMarker): Collection<KotlinTypeMarker> = DefaultImpls.possibleIntegerTypes(this, simpleType)

    /**
     * Mirror of upperBoundIfFlexible using the lower bound; a non-flexible type yields its simple
     * view.
     */
    public override fun lowerBoundIfFlexible(type: KotlinTypeMarker): SimpleTypeMarker = asFlexibleType(type)?.let { lowerBound(it) } ?: asSimpleType(type)!!

    public override fun isStubType(simpleType: SimpleTypeMarker): Boolean = DefaultImpls.isStubType(this, simpleType)

    public override fun lowerBound(flexibleType: FlexibleTypeMarker): SimpleTypeMarker = DefaultImpls.lowerBound(this, flexibleType)

    /**
     * True only when the type is simple and also definitely-not-null; flexible types give false.
     */
    public override fun isDefinitelyNotNullType(receiver: KotlinTypeMarker): Boolean {
        return asSimpleType(receiver)?.let { asDefinitelyNotNullType(it) } != null
    }

    /**
     * Throws IllegalArgumentException, with the type in the message, unless the type is a classic
     * SimpleType.
     */
    public override fun validateSimpleType(simpleType: SimpleTypeMarker) {
        require(simpleType is SimpleType) { "Not a classic simple type: $simpleType" }
    }

    public override fun isNullableType(type: KotlinTypeMarker): Boolean = DefaultImpls.isNullableType(this, type)

    /**
     * The cast admits null, so a captured type without a lower type yields null.
     */
    public override fun capturedLowerType(capturedType: CapturedTypeMarker): UnwrappedType? = DefaultImpls.lowerType(this, capturedType) as UnwrappedType?

    public override fun isIntersection(typeConstructor: TypeConstructorMarker): Boolean = DefaultImpls.isIntersection(this, typeConstructor)

    /**
     * A simple type can serve as its own argument list, so it is indexed through getArgument. Any
     * other list must be an ArgumentList and is indexed directly; an out-of-range index fails in
     * that list.
     */
    public override fun getArgumentAt(arguments: TypeArgumentListMarker, index: Int): TypeProjection = (if (arguments is SimpleTypeMarker) getArgument(arguments, index) else (arguments as ArgumentList)[index]) as TypeProjection

    public override fun isStarProjection(receiver: TypeProjection): Boolean = receiver.isStarProjection()

    /**
     * Decides by the type's constructor alone, so types sharing a constructor but differing in
     * arguments give the same answer.
     */
    public override fun isClassType(receiver: SimpleTypeMarker): Boolean {
        return isClassTypeConstructor(typeConstructorOf(receiver))
    }

    public override fun argumentsCount(type: KotlinTypeMarker): Int = DefaultImpls.argumentsCount(this, type)

    /**
     * Uses the same split as getArgumentAt, so the two agree on the count and on what each index
     * refers to.
     */
    public override fun argumentListSize(arguments: TypeArgumentListMarker): Int = if (arguments is SimpleTypeMarker) argumentsCount(arguments) else (arguments as ArgumentList).size

    public override fun createFlexibleType(lower: SimpleTypeMarker, upper: SimpleTypeMarker): KotlinTypeMarker = DefaultImpls.createFlexibleType(this, lower, upper)

    /**
     * Non-simple receivers give false.
     */
    public override fun isCapturedType(receiver: SimpleTypeMarker): Boolean {
        return asSimpleType(receiver)?.let { asCapturedType(it) } != null
    }

    /**
     * Types that are not flexible are ignored.
     */
    public override fun recordTypeErrorIfFlexible(receiver: KotlinTypeMarker) {
        // A flexible type goes to recordTypeError, which throws unless it is a classic
        // FlexibleType.
        asFlexibleType(receiver)?.let { recordTypeError(it) }
    }

    public override fun originalType(definitelyNotNull: DefinitelyNotNullTypeMarker): SimpleType = DefaultImpls.original(this, definitelyNotNull) as SimpleType

    public override fun asArgumentList(simpleType: SimpleTypeMarker): TypeArgumentListMarker = DefaultImpls.asArgumentList(this, simpleType)

    /**
     * Every value converts to its toString() form.
     */
    public override fun convert(value: Any): Any = value.toString()

    /**
     * Builds a new EmptyModel on each call; instances are never shared between calls.
     */
    public override fun create(): Any = models.EmptyModel()

    public override fun typeParameterDependsOn(parameter: TypeParameterMarker, typeConstructor: TypeConstructorMarker): Boolean = DefaultImpls.hasRecursiveBounds(this, parameter, typeConstructor)

    public override fun validateTypeArguments(simpleType: SimpleTypeMarker) {
        // Each argument must be a classic TypeProjection; the first mismatch throws
        // IllegalArgumentException. An empty argument list passes.
        require(DefaultImpls.getArguments(this, simpleType).all { it is TypeProjection }) { "Not classic type arguments: $simpleType" }
    }

    /**
     * Returns the projection's type after unwrap(), in the same form unwrapType produces.
     */
    public override fun getProjectedType(receiver: TypeProjection): UnwrappedType {
        return receiver.type.unwrap()
    }

    public override fun isClassTypeConstructor(typeConstructor: TypeConstructorMarker): Boolean = DefaultImpls.isClassTypeConstructor(this, typeConstructor)

    public override fun asDynamicType(type: FlexibleTypeMarker): DynamicTypeMarker? = DefaultImpls.asDynamicType(this, type)

    /**
     * Like isClassType, this checks only the constructor, not the arguments or nullability.
     */
    public override fun isIntegerLiteralType(receiver: SimpleTypeMarker): Boolean {
        return isIntegerLiteralTypeConstructor(typeConstructorOf(receiver))
    }

    /**
     * Nothing is recorded when a constructor has been checked.
     */
    public override fun onConstructorChecked(simpleType: SimpleTypeMarker, typeConstructor: TypeConstructorMarker) {
    }

    /**
     * Always rethrows, so this never returns a value.
     */
    public override fun handleCorruption(exception: storage.CorruptionException): Any {
        throw exception
    }

    public override fun areEqualTypeConstructors(first: TypeConstructorMarker, second: TypeConstructorMarker): Boolean = DefaultImpls.areEqualTypeConstructors(this, first, second)

    /**
     * "0" takes a fast path to OK. One digit d maps to index d, and two digits "42" map to index
     * 4*10+2 = 42. An index within STATUS_LIST returns that status. Empty input, three or more
     * bytes, a non-digit, or an index past the list gives UNKNOWN with the raw bytes in the
     * description.
     */
    public override fun parseBytes(bytes: ByteArray): Any {
        if (bytes.size == 1 && bytes[0] == '0'.code.toByte()) {
            return Status.OK
        }
        // Accept one or two ASCII digits as a status code
        var offset = 0
        var code = 0
        var valid = true
        // offset marks where the units digit sits: 0 for a one-byte input, and 1 for a two-byte
        // input after a valid tens digit.
        when (bytes.size) {
            // With one byte there is no tens digit, and the units digit is read at offset 0.
            1 -> code = 0
            2 -> {
                val first = bytes[0]
                if (first >= '0'.code && first <= '9'.code) {
                    // Bytes are compared with ASCII codes, so only '0' to '9' pass. For "42", code
                    // becomes 40 and offset becomes 1.
                    code = (first - '0'.code) * 10
                    offset = 1
                } else {
                    valid = false
                }
            }
            else -> valid = false
        }
        if (valid) {
            val digit = bytes[offset]
            if (digit >= '0'.code && digit <= '9'.code) {
                // Adds the units digit to the tens: "42" gives 2 + 40 = 42, and "07" gives 7.
                val value = digit - '0'.code + code
                val statuses = Status.STATUS_LIST
                // The index must be below the list size; a larger code falls through to UNKNOWN.
                if (value < statuses.size) {
                    return statuses[value] as Status
                }
            }
        }
        return Status.UNKNOWN.withDescription("Unknown code " + String(bytes, Charsets.US_ASCII))
    }

    /**
     * Throws ClassCastException for anything that is not a Status.
     */
    public override fun toAsciiBytes(serializable: Serializable): ByteArray = (serializable as Status).code.valueAscii

    public override fun asSimpleType(type: KotlinTypeMarker): SimpleTypeMarker? = DefaultImpls.asSimpleType(this, type)

    public override fun isIntegerLiteralTypeConstructor(typeConstructor: TypeConstructorMarker): Boolean = DefaultImpls.isIntegerLiteralTypeConstructor(this, typeConstructor)

    /**
     * Errors are discarded.
     */
    public override fun onError(error: Throwable) {
    }

    public override fun projectionOf(capturedConstructor: CapturedTypeConstructor): TypeProjection = capturedConstructor.projection

    /**
     * Unlike makeNullable, the type goes to withNullability without first taking its simple view,
     * so DefaultImpls also handles flexible types here.
     */
    public override fun makeNonNullable(type: KotlinTypeMarker): KotlinTypeMarker = DefaultImpls.withNullability(this, type, false)

    public override fun getParameter(typeConstructor: TypeConstructorMarker, index: Int): TypeParameterMarker = DefaultImpls.getParameter(this, typeConstructor, index)

    public override fun upperBound(flexibleType: FlexibleTypeMarker): SimpleTypeMarker = DefaultImpls.upperBound(this, flexibleType)

    public override fun isProjectionNotNull(capturedType: CapturedTypeMarker): Boolean = DefaultImpls.isProjectionNotNull(this, capturedType)

    /**
     * True when the lower and upper bounds disagree on nullability. A platform String with bounds
     * String and String? gives true. A simple type is its own lower and upper bound, so it gives
     * false.
     */
    public override fun hasFlexibleNullability(type: KotlinTypeMarker): Boolean = isMarkedNullable(lowerBoundIfFlexible(type)) != isMarkedNullable(upperBoundIfFlexible(type))

    public override fun identicalArguments(first: SimpleTypeMarker, second: SimpleTypeMarker): Boolean = DefaultImpls.identicalArguments(this, first, second)

    /**
     * Like getArgument, but accepts any type rather than only a simple one.
     */
    public override fun getTypeArgument(type: KotlinTypeMarker, index: Int): TypeProjection = DefaultImpls.getArgument(this, type, index) as TypeProjection

    public override fun parametersCount(typeConstructor: TypeConstructorMarker): Int = DefaultImpls.parametersCount(this, typeConstructor)

    /**
     * Records nothing. It only requires the type to be a classic FlexibleType and throws
     * IllegalArgumentException otherwise.
     */
    public open fun recordTypeError(flexibleType: FlexibleTypeMarker) {
        require(flexibleType is FlexibleType) { "Not a classic flexible type: $flexibleType" }
    }

    public override fun intersectTypes(types: Collection<KotlinTypeMarker>): KotlinTypeMarker = DefaultImpls.intersectTypes(this, types)

    public override fun isAnyConstructor(typeConstructor: TypeConstructorMarker): Boolean = DefaultImpls.isAnyConstructor(this, typeConstructor)

    /**
     * Counts the parameter's declared upper bounds by building the full list from DefaultImpls.
     */
    public override fun upperBoundCount(parameter: TypeParameterMarker): Int = DefaultImpls.getUpperBounds(this, parameter).size

    /**
     * Registers 22 encoders, each under two classes, for 44 registrations in total. Calling it
     * again repeats the same registrations on the builder.
     */
    public open fun registerSerializers(registry: encoders.EncoderRegistry) {
        // Throws ClassCastException unless the registry is a JsonEncoderBuilder.
        val builder = registry as jsonencoders.JsonEncoderBuilder
        // Each report interface and its Impl class map to the same encoder, so lookup succeeds
        // whichever class is seen at runtime.
        builder.registerEncoder(report.Report::class.java, report.ReportEncoder.INSTANCE)
        builder.registerEncoder(report.ReportImpl::class.java, report.ReportEncoder.INSTANCE)
        builder.registerEncoder(report.Session::class.java, report.SessionEncoder.INSTANCE)
        builder.registerEncoder(report.SessionImpl::class.java, report.SessionEncoder.INSTANCE)
        builder.registerEncoder(report.SessionApplication::class.java, report.SessionApplicationEncoder.INSTANCE)
        builder.registerEncoder(report.SessionApplicationImpl::class.java, report.SessionApplicationEncoder.INSTANCE)
        builder.registerEncoder(report.Organization::class.java, report.OrganizationEncoder.INSTANCE)
        builder.registerEncoder(report.OrganizationImpl::class.java, report.OrganizationEncoder.INSTANCE)
        builder.registerEncoder(report.User::class.java, report.UserEncoder.INSTANCE)
        builder.registerEncoder(report.UserImpl::class.java, report.UserEncoder.INSTANCE)
        builder.registerEncoder(report.OperatingSystem::class.java, report.OperatingSystemEncoder.INSTANCE)
        builder.registerEncoder(report.OperatingSystemImpl::class.java, report.OperatingSystemEncoder.INSTANCE)
        builder.registerEncoder(report.Device::class.java, report.DeviceEncoder.INSTANCE)
        builder.registerEncoder(report.DeviceImpl::class.java, report.DeviceEncoder.INSTANCE)
        builder.registerEncoder(report.Event::class.java, report.EventEncoder.INSTANCE)
        builder.registerEncoder(report.EventImpl::class.java, report.EventEncoder.INSTANCE)
        builder.registerEncoder(report.EventApplication::class.java, report.EventApplicationEncoder.INSTANCE)
        builder.registerEncoder(report.EventApplicationImpl::class.java, report.EventApplicationEncoder.INSTANCE)
        builder.registerEncoder(report.Execution::class.java, report.ExecutionEncoder.INSTANCE)
        builder.registerEncoder(report.ExecutionImpl::class.java, report.ExecutionEncoder.INSTANCE)
        builder.registerEncoder(report.ThreadInfo::class.java, report.ThreadInfoEncoder.INSTANCE)
        builder.registerEncoder(report.ThreadInfoImpl::class.java, report.ThreadInfoEncoder.INSTANCE)
        builder.registerEncoder(report.Frame::class.java, report.FrameEncoder.INSTANCE)
        builder.registerEncoder(report.FrameImpl::class.java, report.FrameEncoder.INSTANCE)
        builder.registerEncoder(report.ExceptionInfo::class.java, report.ExceptionInfoEncoder.INSTANCE)
        builder.registerEncoder(report.ExceptionInfoImpl::class.java, report.ExceptionInfoEncoder.INSTANCE)
        builder.registerEncoder(report.ExitInfo::class.java, report.ExitInfoEncoder.INSTANCE)
        builder.registerEncoder(report.ExitInfoImpl::class.java, report.ExitInfoEncoder.INSTANCE)
        builder.registerEncoder(report.BuildIdMapping::class.java, report.BuildIdMappingEncoder.INSTANCE)
        builder.registerEncoder(report.BuildIdMappingImpl::class.java, report.BuildIdMappingEncoder.INSTANCE)
        builder.registerEncoder(report.Signal::class.java, report.SignalEncoder.INSTANCE)
        builder.registerEncoder(report.SignalImpl::class.java, report.SignalEncoder.INSTANCE)
        builder.registerEncoder(report.BinaryImage::class.java, report.BinaryImageEncoder.INSTANCE)
        builder.registerEncoder(report.BinaryImageImpl::class.java, report.BinaryImageEncoder.INSTANCE)
        builder.registerEncoder(report.CustomAttribute::class.java, report.CustomAttributeEncoder.INSTANCE)
        builder.registerEncoder(report.CustomAttributeImpl::class.java, report.CustomAttributeEncoder.INSTANCE)
        builder.registerEncoder(report.EventDevice::class.java, report.EventDeviceEncoder.INSTANCE)
        builder.registerEncoder(report.EventDeviceImpl::class.java, report.EventDeviceEncoder.INSTANCE)
        builder.registerEncoder(report.EventLog::class.java, report.EventLogEncoder.INSTANCE)
        builder.registerEncoder(report.EventLogImpl::class.java, report.EventLogEncoder.INSTANCE)
        builder.registerEncoder(report.FilesPayload::class.java, report.FilesPayloadEncoder.INSTANCE)
        builder.registerEncoder(report.FilesPayloadImpl::class.java, report.FilesPayloadEncoder.INSTANCE)
        builder.registerEncoder(report.PayloadFile::class.java, report.PayloadFileEncoder.INSTANCE)
        builder.registerEncoder(report.PayloadFileImpl::class.java, report.PayloadFileEncoder.INSTANCE)
    }

    /**
     * Non-simple types fall back to the constructor of their lower bound.
     */
    public override fun typeConstructorOfType(receiver: KotlinTypeMarker): TypeConstructorMarker {
        val simpleType: SimpleTypeMarker? = asSimpleType(receiver)
        // A flexible type uses its lower bound's constructor. A type that is neither simple nor
        // flexible throws from the !! in lowerBoundIfFlexible.
        return typeConstructorOf(simpleType ?: lowerBoundIfFlexible(receiver))
    }

    /**
     * Stopping has nothing to release.
     */
    public override fun stop() {
    }

    public override fun capturedTypeConstructor(capturedType: CapturedTypeMarker): CapturedTypeConstructorMarker = DefaultImpls.typeConstructor(this, capturedType)

    public override fun supertypes(typeConstructor: TypeConstructorMarker): Collection<KotlinTypeMarker> = DefaultImpls.supertypes(this, typeConstructor)

    public override fun isNothingConstructor(typeConstructor: TypeConstructorMarker): Boolean = DefaultImpls.isNothingConstructor(this, typeConstructor)

    public open fun getProviderInfoLegacy(info: ResolveInfo): ProviderInfo {
        // Always throws; any caller must avoid this path.
        throw IllegalStateException("Unable to get provider info prior to API 19")
    }

    public override fun isCommonFinalClassConstructor(typeConstructor: TypeConstructorMarker): Boolean = DefaultImpls.isCommonFinalClassConstructor(this, typeConstructor)

    /**
     * Looks up the package with GET_SIGNATURES; an unknown package name throws
     * NameNotFoundException to the caller. The array is returned as PackageInfo holds it, which
     * may be null.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    public open fun getPackageSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    /**
     * Only the classic CapturedType implementation counts; other captured markers give false.
     */
    public override fun isClassicCapturedType(receiver: CapturedTypeMarker): Boolean = receiver is CapturedType

    /**
     * Arguments that are not a classic TypeProjection throw ClassCastException.
     */
    public override fun getVariance(receiver: TypeArgumentMarker): TypeVariance {
        // Projection kinds are mapped to the TypeVariance the marker interface expects.
        return TypeSystemContextKt.convertVariance((receiver as TypeProjection).projectionKind)
    }

    public override fun asDefinitelyNotNullType(simpleType: SimpleTypeMarker): DefinitelyNotNullTypeMarker? = DefaultImpls.asDefinitelyNotNullType(this, simpleType)

    /**
     * A plain type check on the marker interface, unlike asSimpleType, which asks DefaultImpls for
     * a simple view.
     */
    public open fun isSimpleType(receiver: KotlinTypeMarker): Boolean {
        return receiver is SimpleTypeMarker
    }
}

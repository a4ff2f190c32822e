/*
 * Checks TypeCheckerContext's plain JVM helpers without Android. They merge cached and network
 * HTTP headers, and map status-code text to Status values. They also relate Kotlin's read-only and
 * mutable collection classes and answer type-system questions about built-in types. The shared
 * INSTANCE serves the instance methods. One DefaultBuiltIns supplies every class and type
 * descriptor the tests use.
 */
package app.compat

import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import okhttp3.Headers.Companion.headersOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import rpc.Status

class TypeCheckerContextTest {
    private val context = TypeCheckerContext.INSTANCE
    private val builtIns = DefaultBuiltIns()

    @Test
    fun combineHeadersMergesCachedAndNetworkHeaders() {
        // The cached side has a 1xx and a 2xx warning, plus headers that the network side lacks or
        // also sends.
        val cached = headersOf(
            "Warning", "199 stale", "Warning", "299 kept", "Cache-Control", "max-age=60",
            "ETag", "old", "Content-Type", "text/cached", "Connection", "keep-alive",
        )
        val network = headersOf("ETag", "new", "Content-Type", "text/network", "Transfer-Encoding", "chunked")
        val combined = TypeCheckerContext.combineHeaders(cached, network)
        // Only the 2xx warning survives; Cache-Control, absent from the network, passes through
        // unchanged.
        assertEquals(listOf("299 kept"), combined.values("Warning"))
        assertEquals(listOf("max-age=60"), combined.values("Cache-Control"))
        // The network's end-to-end copy replaces the cached one.
        assertEquals(listOf("new"), combined.values("ETag"))
        // Content headers describe the cached body, so the network's are not taken.
        assertEquals(listOf("text/cached"), combined.values("Content-Type"))
        // Hop-by-hop headers are never taken from the network.
        assertEquals(listOf("keep-alive"), combined.values("Connection"))
        // Transfer-Encoding comes only from the network, yet the result has none.
        assertEquals(emptyList<String>(), combined.values("Transfer-Encoding"))
    }

    @Test
    fun parseBytesReadsStatusCodes() {
        // The bytes are read as decimal text: 0 gives OK, and 5 and 16 give the entries at those
        // indexes of STATUS_LIST.
        assertSame(Status.OK, context.parseBytes("0".toByteArray()))
        assertSame(Status.STATUS_LIST[5], context.parseBytes("5".toByteArray()))
        assertSame(Status.STATUS_LIST[16], context.parseBytes("16".toByteArray()))
        // 17 lies past the last code accepted here, 4x and x are not plain digits, and the empty
        // array has none. Each gives an UNKNOWN status whose description quotes the raw text.
        for (bad in listOf("17", "4x", "x", "")) {
            val status = context.parseBytes(bad.toByteArray()) as Status
            assertEquals(Status.Code.UNKNOWN, status.code)
            assertEquals("Unknown code $bad", status.description)
        }
    }

    @Test
    fun collectionClassesMapBetweenReadOnlyAndMutable() {
        // Descriptors are looked up by their Kotlin names, so the identity checks below compare
        // the builtins' own instances.
        val list = builtIns.getBuiltInClassByFqName(FqName("kotlin.collections.List"))
        val mutableList = builtIns.getBuiltInClassByFqName(FqName("kotlin.collections.MutableList"))
        assertTrue(TypeCheckerContext.isMutable(mutableList))
        assertFalse(TypeCheckerContext.isMutable(list))
        // List converts to that same MutableList descriptor, and java.util.List maps to the
        // read-only kotlin.collections.List.
        assertSame(mutableList, TypeCheckerContext.convertReadOnlyToMutable(list))
        assertEquals(
            "kotlin.collections.List",
            DescriptorUtils.getFqName(TypeCheckerContext.mapJavaToKotlinClass(context, FqName("java.util.List"), builtIns)!!).asString(),
        )
        // Converting an already mutable class throws IllegalArgumentException. The AssertionError
        // inside the try is not caught, so the test fails if nothing is thrown.
        try {
            TypeCheckerContext.convertReadOnlyToMutable(mutableList)
            throw AssertionError("a mutable class has no mutable counterpart")
        } catch (expected: IllegalArgumentException) {
        }
        // The protobuf SEALED maps to the descriptor SEALED, and a missing modality falls back to
        // FINAL.
        assertEquals(Modality.SEALED, TypeCheckerContext.toModality(ProtoBuf.Modality.SEALED))
        assertEquals(Modality.FINAL, TypeCheckerContext.toModality(null))
    }

    @Test
    fun typeSystemCallsGoToTheRealChecker() {
        // Any? counts as nullable and Any does not. Any is a simple type, Nothing's constructor is
        // recognised, and Any's constructor comes back as the very instance the type holds.
        assertTrue(context.isNullableType(builtIns.nullableAnyType))
        assertFalse(context.isNullableType(builtIns.anyType))
        assertTrue(context.isSimpleType(builtIns.anyType))
        assertTrue(context.isNothingConstructor(context.typeConstructor(builtIns.nothingType as KotlinTypeMarker)))
        assertSame(builtIns.anyType.constructor, context.typeConstructor(builtIns.anyType as KotlinTypeMarker))
    }
}

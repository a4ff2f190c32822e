/*
 * Round-trips the app's Parcelable data classes through a Parcel and checks that each one reads
 * back equal, and also that each creator's newArray builds an array of the right class. roundTrip
 * writes a value, rewinds, reads with the given creator and asserts the read position equals the
 * written size. A reader that skips or over-reads fields therefore fails even when equality
 * happens to hold. The shared template fixture mixes filled and null fields, nested lists and an
 * almost all-null Concept, so both sides of each optional field get written.
 */
package app.parcel

import android.graphics.Color
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.perf.metrics.Counter
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.util.Timer
import ixvelio.app.valvotec.data.HomeConfig
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.ResizeCustomSize
import ixvelio.app.valvotec.data.SaveImageResult
import ixvelio.app.valvotec.data.editor.ImageGraphicShape
import ixvelio.app.valvotec.data.editor.stock.SearchPhotoResult
import ixvelio.app.valvotec.data.editor.stock.StockPhotoItem
import ixvelio.app.valvotec.data.editor.stock.Urls
import ixvelio.app.valvotec.data.editor.stock.User
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Attributes
import ixvelio.app.valvotec.data.template.Background
import ixvelio.app.valvotec.data.template.BoundingBox
import ixvelio.app.valvotec.data.template.Center
import ixvelio.app.valvotec.data.template.Concept
import ixvelio.app.valvotec.data.template.Effect
import ixvelio.app.valvotec.data.template.Font
import ixvelio.app.valvotec.data.template.Image
import ixvelio.app.valvotec.data.template.Position
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.data.template.Text
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.valvotec.screen.editor.main.model.LayerOutline
import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow
import ixvelio.app.valvotec.screen.home.list.TemplateItem
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelCreatorTest {

    /** Writes value, reads it back through creator, and checks the read used every byte written. */
    private fun roundTrip(value: Parcelable, creator: Parcelable.Creator<*>): Any? {
        // The parcel comes from the framework's pool, and finally recycles it even when the byte
        // check throws.
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            // The size is taken before rewinding; if the writer emits 120 bytes, the read must
            // stop at exactly position 120.
            val size = parcel.dataSize()
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel).also { assertEquals("bytes read", size, parcel.dataPosition()) }
        } finally {
            parcel.recycle()
        }
    }

    /**
     * Equality relies on the data classes' equals, so every field has to survive the trip.
     */
    private fun assertRoundTrips(value: Parcelable, creator: Parcelable.Creator<*>) =
        assertEquals(value, roundTrip(value, creator))

    private val center = Center(0.5f, 0.25f)
    /**
     * Two concepts are given: the first fills image, text, position and effects, including an
     * Effect with null attributes, while the second leaves all but position null.
     */
    private val template = Template(
        id = "t1", title = "Sale", thumbnailUrl = "https://cdn/t1.png", isPremium = true, categoryId = "c1",
        createdAt = null, isNew = false, aspectRatio = AspectRatio(1080, 1920),
        background = Background("image", Image("bg", "https://cdn/bg.png", 1080f, 1920f), "#FFFFFF", Position(1f, center, 0f, null, true), null),
        concepts = listOf(
            Concept(
                "c1", Image("i1", "https://cdn/i1.png", 200f, 300f),
                Text(24f, Font("Roboto", null), "Hello", 0.1f, "#000000", "center", null, 0.8f, true, "bold"),
                "text", false, Position(0.5f, center, 90f, false, null), null, true,
                listOf(Effect("shadow", Attributes(0.5f, "#333333", 4, 1f, 2f, null, 45f)), Effect("none", null)),
            ),
            Concept(null, null, null, null, null, Position(1f, Center(0f, 0f), 0f, null, null), null, null, null),
        ),
    )

    @Test
    fun templateRoundTripsWithBackgroundConceptsAndAspectRatio() {
        assertRoundTrips(template, Template.CREATOR)
        // A null background and an empty concept list cover an absent nested object and a
        // zero-length list.
        assertRoundTrips(template.copy(background = null, concepts = emptyList()), Template.CREATOR)

        // The framework's own path, as an Intent extra takes: @Parcelize classes holding the app's.
        val parcel = Parcel.obtain()
        // writeParcelable stores the class name before the data, and readParcelable finds the
        // class through the test's class loader; both values share one parcel, so the item's read
        // must end exactly where the image starts.
        val item = TemplateItem("template_white", template)
        val image = RemovingImageData(Uri.parse("file:///cutout.png"), "dog")
        parcel.writeParcelable(item, 0)
        parcel.writeParcelable(image, 0)
        parcel.setDataPosition(0)
        assertEquals(item, parcel.readParcelable(javaClass.classLoader))
        assertEquals(image, parcel.readParcelable(javaClass.classLoader))
        parcel.recycle()
    }

    @Test
    fun optionalFieldsAndListsKeepNullApartFromPresent() {
        // noList and emptyList must stay apart: null items read back as null, and an empty list
        // reads back empty rather than null.
        val noList = HomeTemplateCategory("c1", "Sale", null, null, null, null, null)
        val emptyList = HomeTemplateCategory("c2", null, "icon", "about", emptyList(), "grid", 0.75f)
        assertNull((roundTrip(noList, HomeTemplateCategory.CREATOR) as HomeTemplateCategory).items)
        assertEquals(emptyList, roundTrip(emptyList, HomeTemplateCategory.CREATOR))
        assertRoundTrips(emptyList.copy(items = listOf(template, template.copy(id = "t2"))), HomeTemplateCategory.CREATOR)

        // An all-null HomeConfig against one with false and 0, so absent values cannot be mistaken
        // for zero or false.
        assertRoundTrips(HomeConfig(null, null, null, null, null), HomeConfig.CREATOR)
        assertRoundTrips(HomeConfig(3, 1, 20, false, 0), HomeConfig.CREATOR)
        assertRoundTrips(BoundingBox(null, 1f, null, 2f), BoundingBox.CREATOR)
        assertRoundTrips(ImageGraphicShape("s1", 64, "https://cdn/s1.svg", 32, "Star", null, "basic", null), ImageGraphicShape.CREATOR)
        assertRoundTrips(SaveImageResult(Uri.parse("content://media/1"), null), SaveImageResult.CREATOR)
        // The Long value lies beyond the Int range, so it fails if it is written or read as an
        // int.
        assertRoundTrips(ResizeCustomSize(1080, 1350, 1_700_000_000_000L), ResizeCustomSize.CREATOR)
    }

    @Test
    fun stockPhotoCarriesItsUrlsAndUser() {
        val photo = StockPhotoItem(
            "p1", "2024-01-01", null, null, 4000, 3000, "#AABBCC", null, "A dog", null,
            Urls("raw", "full", "regular", "small", "thumb", null), 12, true, User("Ann"),
        )
        // bare clears the nested Urls and User and the nullable count and flag, so the list mixes
        // present and absent objects.
        val bare = photo.copy(urls = null, likes = null, likedByUser = null, user = null)
        assertRoundTrips(SearchPhotoResult(listOf(photo, bare)), SearchPhotoResult.CREATOR)
    }

    @Test
    fun editorBackgroundItemCarriesItsUriTransformShadowAndOutline() {
        // Starts from the BelowRight shadow constant with its distance changed, so the written
        // shadow differs from the preset.
        val item = EditorMenuBackgroundItem(
            "bg", Uri.parse("content://media/7"), "Background", 90, LayerTransformInfo(10f, 20f, 1.5f, 1.5f, 30f, 1080, 1920),
            true, false, LayerShadow.BelowRight.copy(distance = 10f), LayerOutline("solid", Color.RED, 3, 80),
        )
        assertRoundTrips(item, EditorMenuBackgroundItem.CREATOR)
        // Drops the Uri and swaps the flip flags to cover the null Uri branch and both booleans.
        assertRoundTrips(item.copy(uri = null, flipHorizontal = false, flipVertical = true), EditorMenuBackgroundItem.CREATOR)
    }

    @Test
    fun newArrayGivesTheClassEachCodeBuilds() {
        // Each creator maps to the class its arrays must hold; ParcelCreator is built from an int
        // code, and codes 2 and -1 are both expected to yield LayerShadow arrays.
        val creators = mapOf(
            HomeConfig.CREATOR to HomeConfig::class.java, HomeTemplateCategory.CREATOR to HomeTemplateCategory::class.java,
            ResizeCustomSize.CREATOR to ResizeCustomSize::class.java, SaveImageResult.CREATOR to SaveImageResult::class.java,
            ImageGraphicShape.CREATOR to ImageGraphicShape::class.java, SearchPhotoResult.CREATOR to SearchPhotoResult::class.java,
            StockPhotoItem.CREATOR to StockPhotoItem::class.java, Urls.CREATOR to Urls::class.java, User.CREATOR to User::class.java,
            AspectRatio.CREATOR to AspectRatio::class.java, Attributes.CREATOR to Attributes::class.java,
            Background.CREATOR to Background::class.java, BoundingBox.CREATOR to BoundingBox::class.java,
            Center.CREATOR to Center::class.java, Concept.CREATOR to Concept::class.java, Effect.CREATOR to Effect::class.java,
            Font.CREATOR to Font::class.java, Image.CREATOR to Image::class.java, Position.CREATOR to Position::class.java,
            Template.CREATOR to Template::class.java, Text.CREATOR to Text::class.java,
            LayerTransformInfo.CREATOR to LayerTransformInfo::class.java,
            EditorMenuBackgroundItem.CREATOR to EditorMenuBackgroundItem::class.java,
            LayerOutline.CREATOR to LayerOutline::class.java, LayerShadow.CREATOR to LayerShadow::class.java,
            ParcelCreator(0) to Counter::class.java, ParcelCreator(1) to Trace::class.java,
            ParcelCreator(3) to PerfSession::class.java, ParcelCreator(4) to Timer::class.java,
            ParcelCreator(2) to LayerShadow::class.java, ParcelCreator(-1) to LayerShadow::class.java,
        )
        // Only the array's element class is checked; the length of 2 is not asserted.
        creators.forEach { (creator, type) -> assertEquals(type, creator.newArray(2).javaClass.componentType) }
    }
}

/*
 * Rebuilds model objects from an Android Parcel, choosing the class by an integer type code fixed
 * at construction, and builds arrays of that same class. Each branch reads fields strictly in
 * sequence, so the read order is the wire format: the writing side must have written the same
 * fields in the same order. Optional values carry a leading int flag, zero for null and non-zero
 * when the value follows, and lists carry an element count followed by that many records. Nested
 * objects are read by delegating to their own CREATOR on the same parcel, so one call can consume
 * a whole tree, such as a template with its background, concepts and effects.
 */
package app.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.metrics.Counter;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.util.Timer;

import java.util.ArrayList;

import ixvelio.app.valvotec.data.HomeConfig;
import ixvelio.app.valvotec.data.HomeTemplateCategory;
import ixvelio.app.valvotec.data.ResizeCustomSize;
import ixvelio.app.valvotec.data.SaveImageResult;
import ixvelio.app.valvotec.data.editor.ImageGraphicShape;
import ixvelio.app.valvotec.data.editor.stock.SearchPhotoResult;
import ixvelio.app.valvotec.data.editor.stock.StockPhotoItem;
import ixvelio.app.valvotec.data.editor.stock.Urls;
import ixvelio.app.valvotec.data.editor.stock.User;
import ixvelio.app.valvotec.data.template.AspectRatio;
import ixvelio.app.valvotec.data.template.Attributes;
import ixvelio.app.valvotec.data.template.Background;
import ixvelio.app.valvotec.data.template.BoundingBox;
import ixvelio.app.valvotec.data.template.Center;
import ixvelio.app.valvotec.data.template.Concept;
import ixvelio.app.valvotec.data.template.Effect;
import ixvelio.app.valvotec.data.template.Font;
import ixvelio.app.valvotec.data.template.Image;
import ixvelio.app.valvotec.data.template.Position;
import ixvelio.app.valvotec.data.template.Template;
import ixvelio.app.valvotec.data.template.Text;
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo;
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem;
import ixvelio.app.valvotec.screen.editor.main.model.LayerOutline;
import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow;

/**
 * One instance serves one type code; createFromParcel and newArray switch on the same code, so a
 * given instance produces objects and arrays of one class.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Codes 0, 1 and 3 to 28 each name a class in both switches; every other value, negatives and
     * values above 28 included, reaches the LayerShadow default.
     */
    public final int type;

    /**
     * The code is stored as given, with no range check.
     */
    public ParcelCreator(int type) {
        this.type = type;
    }

    /**
     * Reads one object starting at the parcel's current position and leaves the position just past
     * its last field, so callers can read further values or nested records right after it.
     */
    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        // Type 2 has no case of its own and falls through to the default branch
        switch (this.type) {
            case 0:
                // Counter, Trace and PerfSession take the parcel directly and do their own reading
                // in their constructors.
                return new Counter(parcel);
            case 1:
                return new Trace(parcel, false);
            case 3:
                return new PerfSession(parcel);
            case 4:
                // Two bare longs, wall-clock first; both are longs, so swapping the reads would
                // silently swap the Timer's fields rather than fail.
                long wallClockMicros = parcel.readLong();
                long highResolutionMicros = parcel.readLong();
                return new Timer(wallClockMicros, highResolutionMicros);
            case 5:
                // Each optional field is a flag int and, only when the flag is non-zero, the
                // value; for example ints 1, 42, 0, 1, 20 give latestVersionCode 42,
                // minVersionCode null and pageSize 20, with nothing consumed for the null.
                Integer latestVersionCode = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer minVersionCode = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer pageSize = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                // A Boolean is a flag followed by an int in which any non-zero value means true,
                // so a present Boolean costs two ints and a null one costs one.
                Boolean showPremiumPopup = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                Integer premiumPopupInterval = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                return new HomeConfig(latestVersionCode, minVersionCode, pageSize, showPremiumPopup, premiumPopupInterval);
            case 6:
                String categoryId = parcel.readString();
                String titleName = parcel.readString();
                String iconUrl = parcel.readString();
                String categoryDescription = parcel.readString();
                ArrayList templates;
                // A null list is a single zero flag; otherwise a count follows and then that many
                // Template records read back to back.
                if (parcel.readInt() == 0) {
                    templates = null;
                } else {
                    // A negative count makes the ArrayList constructor throw
                    // IllegalArgumentException; a count of zero gives an empty, non-null list.
                    int templateCount = parcel.readInt();
                    templates = new ArrayList(templateCount);
                    // With the count known to be non-negative, the != test ends the loop after
                    // exactly templateCount reads.
                    for (int i = 0; i != templateCount; i++) {
                        templates.add(Template.CREATOR.createFromParcel(parcel));
                    }
                }
                String categoryType = parcel.readString();
                // The ratio uses the same flag scheme but reads a float after a non-zero flag.
                Float ratio = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                return new HomeTemplateCategory(categoryId, titleName, iconUrl, categoryDescription, templates, categoryType, ratio);
            case 7:
                // Width and height are bare ints with no flag, so they can never be null; the
                // creation time follows as a long.
                int customSizeWidth = parcel.readInt();
                int customSizeHeight = parcel.readInt();
                long customSizeCreatedAt = parcel.readLong();
                return new ResizeCustomSize(customSizeWidth, customSizeHeight, customSizeCreatedAt);
            case 8:
                // Both values come from readParcelable with this class's loader and are read left
                // to right, so the first record read becomes the first constructor argument.
                return new SaveImageResult(parcel.readParcelable(SaveImageResult.class.getClassLoader()), parcel.readParcelable(SaveImageResult.class.getClassLoader()));
            case 9:
                // Arguments are read inline left to right: string, int, string, int, string, a
                // flagged Boolean taking one or two ints, then two strings.
                return new ImageGraphicShape(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readString(), parcel.readString());
            case 10:
                // Unlike the template list, this list has no null flag: the count comes first, so
                // the result always holds a non-null list.
                int photoCount = parcel.readInt();
                ArrayList photoItems = new ArrayList(photoCount);
                for (int i = 0; i != photoCount; i++) {
                    photoItems.add(StockPhotoItem.CREATOR.createFromParcel(parcel));
                }
                return new SearchPhotoResult(photoItems);
            case 11:
                String photoId = parcel.readString();
                String photoCreatedAt = parcel.readString();
                String updatedAt = parcel.readString();
                String promotedAt = parcel.readString();
                int photoWidth = parcel.readInt();
                int photoHeight = parcel.readInt();
                String photoColor = parcel.readString();
                String blurHash = parcel.readString();
                String photoDescription = parcel.readString();
                String altDescription = parcel.readString();
                // With a zero flag no part of the Urls record is consumed and the next int read is
                // the likes flag.
                Urls urls = parcel.readInt() == 0 ? null : Urls.CREATOR.createFromParcel(parcel);
                Integer likes = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                // Java evaluates constructor arguments left to right, so the inline reads here
                // happen after likes. Reordering the arguments changes the read order too.
                return new StockPhotoItem(photoId, photoCreatedAt, updatedAt, promotedAt, photoWidth, photoHeight, photoColor, blurHash, photoDescription, altDescription, urls, likes, parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readInt() == 0 ? null : User.CREATOR.createFromParcel(parcel));
            case 12:
                // Six strings read in argument order; their order must match the Urls constructor
                // parameters.
                return new Urls(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
            case 13:
                return new User(parcel.readString());
            case 14:
                // Two bare ints, evaluated left to right as the first and second constructor
                // arguments.
                return new AspectRatio(parcel.readInt(), parcel.readInt());
            case 15:
                Float effectOpacity = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                String effectColor = parcel.readString();
                Integer effectBlur = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Float offsetX = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                Float offsetY = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                Float size = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                // The seventh value, a flagged Float, is read only after size because arguments
                // are evaluated in order.
                return new Attributes(effectOpacity, effectColor, effectBlur, offsetX, offsetY, size, parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat()));
            case 16:
                String backgroundType = parcel.readString();
                // Image and Position each sit behind their own flag, while the strings between
                // them have none because readString can itself return null.
                Image backgroundImage = parcel.readInt() == 0 ? null : Image.CREATOR.createFromParcel(parcel);
                String backgroundColor = parcel.readString();
                Position backgroundPosition = parcel.readInt() == 0 ? null : Position.CREATOR.createFromParcel(parcel);
                // The final string is read last, after the optional Position record.
                return new Background(backgroundType, backgroundImage, backgroundColor, backgroundPosition, parcel.readString());
            case 17:
                Float left = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                Float top = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                Float boundingBoxWidth = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                Float boundingBoxHeight = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                return new BoundingBox(left, top, boundingBoxWidth, boundingBoxHeight);
            case 18:
                // Two bare floats with no flags, so both coordinates are always present.
                float x = parcel.readFloat();
                float y = parcel.readFloat();
                return new Center(x, y);
            case 19:
                String conceptId = parcel.readString();
                Image conceptImage = parcel.readInt() == 0 ? null : Image.CREATOR.createFromParcel(parcel);
                Text conceptText = parcel.readInt() == 0 ? null : Text.CREATOR.createFromParcel(parcel);
                String conceptType = parcel.readString();
                Boolean isLocked = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                // Position has no flag and is always read, unlike the optional Image and Text
                // before it; a parcel without it would misalign every later field.
                Position conceptPosition = Position.CREATOR.createFromParcel(parcel);
                Boolean conceptFlipHorizontal = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                Boolean conceptFlipVertical = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                // Effects stay null when the flag is zero; otherwise a count and that many Effect
                // records follow, as in the template list.
                ArrayList effects = null;
                if (parcel.readInt() != 0) {
                    int effectCount = parcel.readInt();
                    effects = new ArrayList(effectCount);
                    for (int i = 0; i != effectCount; i++) {
                        effects.add(Effect.CREATOR.createFromParcel(parcel));
                    }
                }
                return new Concept(conceptId, conceptImage, conceptText, conceptType, isLocked, conceptPosition, conceptFlipHorizontal, conceptFlipVertical, effects);
            case 20:
                // The name string is read before the flagged Attributes record.
                return new Effect(parcel.readString(), parcel.readInt() == 0 ? null : Attributes.CREATOR.createFromParcel(parcel));
            case 21:
                return new Font(parcel.readString(), parcel.readString());
            case 22:
                String imageId = parcel.readString();
                String url = parcel.readString();
                float imageWidth = parcel.readFloat();
                float imageHeight = parcel.readFloat();
                return new Image(imageId, url, imageWidth, imageHeight);
            case 23:
                float scale = parcel.readFloat();
                // Center is embedded without a flag between the scale and rotation floats.
                Center center = Center.CREATOR.createFromParcel(parcel);
                float positionRotation = parcel.readFloat();
                // The two trailing Booleans are read in argument order, each as a flag plus an
                // optional int, so this branch consumes two to four ints after the rotation.
                return new Position(scale, center, positionRotation, parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0));
            case 24:
                String templateId = parcel.readString();
                String templateTitle = parcel.readString();
                String thumbnailUrl = parcel.readString();
                Boolean isPremium = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                String templateCategoryId = parcel.readString();
                String templateCreatedAt = parcel.readString();
                Boolean isNew = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                // AspectRatio is mandatory and Background is flagged; the concept list has no
                // flag, so a template read here always has a non-null concept list.
                AspectRatio aspectRatio = AspectRatio.CREATOR.createFromParcel(parcel);
                Background background = parcel.readInt() == 0 ? null : Background.CREATOR.createFromParcel(parcel);
                int conceptCount = parcel.readInt();
                ArrayList concepts = new ArrayList(conceptCount);
                for (int i = 0; i != conceptCount; i++) {
                    concepts.add(Concept.CREATOR.createFromParcel(parcel));
                }
                return new Template(templateId, templateTitle, thumbnailUrl, isPremium, templateCategoryId, templateCreatedAt, isNew, aspectRatio, background, concepts);
            case 25:
                float fontSize = parcel.readFloat();
                Font font = parcel.readInt() == 0 ? null : Font.CREATOR.createFromParcel(parcel);
                String content = parcel.readString();
                Float letterSpacing = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                String textColor = parcel.readString();
                String alignment = parcel.readString();
                Float lineSpacing = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                Float textOpacity = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                Boolean isUppercase = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                // The trailing string is read inline after the isUppercase Boolean.
                return new Text(fontSize, font, content, letterSpacing, textColor, alignment, lineSpacing, textOpacity, isUppercase, parcel.readString());
            case 26:
                // Five bare floats then two bare ints; only this order decides which float becomes
                // translation, scale or rotation.
                float translationX = parcel.readFloat();
                float translationY = parcel.readFloat();
                float scaleX = parcel.readFloat();
                float scaleY = parcel.readFloat();
                float transformRotation = parcel.readFloat();
                int transformWidth = parcel.readInt();
                int transformHeight = parcel.readInt();
                return new LayerTransformInfo(translationX, translationY, scaleX, scaleY, transformRotation, transformWidth, transformHeight);
            case 27:
                String backgroundItemId = parcel.readString();
                // The Uri is read with this item class's loader and comes back null if null was
                // written.
                Uri uri = parcel.readParcelable(EditorMenuBackgroundItem.class.getClassLoader());
                String backgroundItemTitle = parcel.readString();
                int angle = parcel.readInt();
                LayerTransformInfo transformInfo = LayerTransformInfo.CREATOR.createFromParcel(parcel);
                // These flips are primitive booleans: one bare int each, non-zero meaning true,
                // with no null flag.
                boolean backgroundItemFlipHorizontal = parcel.readInt() != 0;
                boolean backgroundItemFlipVertical = parcel.readInt() != 0;
                // Shadow and outline records are always present and follow both flips; each is
                // read by its own CREATOR.
                LayerShadow shadow = LayerShadow.CREATOR.createFromParcel(parcel);
                LayerOutline outline = LayerOutline.CREATOR.createFromParcel(parcel);
                return new EditorMenuBackgroundItem(backgroundItemId, uri, backgroundItemTitle, angle, transformInfo, backgroundItemFlipHorizontal, backgroundItemFlipVertical, shadow, outline);
            case 28:
                String outlineId = parcel.readString();
                // Color, width and opacity are three bare ints read in that order.
                int outlineColor = parcel.readInt();
                int outlineWidth = parcel.readInt();
                int outlineOpacity = parcel.readInt();
                return new LayerOutline(outlineId, outlineColor, outlineWidth, outlineOpacity);
            // Reached for LayerShadow and for any code without its own case; reads one string,
            // three ints and two floats.
            default:
                String shadowId = parcel.readString();
                int intensity = parcel.readInt();
                int shadowBlur = parcel.readInt();
                int shadowColor = parcel.readInt();
                float distance = parcel.readFloat();
                float direction = parcel.readFloat();
                return new LayerShadow(shadowId, intensity, shadowBlur, shadowColor, distance, direction);
        }
    }

    /**
     * Builds an array of the class that the matching createFromParcel branch returns, with every
     * slot null; a negative size throws NegativeArraySizeException.
     */
    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new Counter[size];
            case 1:
                return new Trace[size];
            case 3:
                return new PerfSession[size];
            case 4:
                return new Timer[size];
            case 5:
                return new HomeConfig[size];
            case 6:
                return new HomeTemplateCategory[size];
            case 7:
                return new ResizeCustomSize[size];
            case 8:
                return new SaveImageResult[size];
            case 9:
                return new ImageGraphicShape[size];
            case 10:
                return new SearchPhotoResult[size];
            case 11:
                return new StockPhotoItem[size];
            case 12:
                return new Urls[size];
            case 13:
                return new User[size];
            case 14:
                return new AspectRatio[size];
            case 15:
                return new Attributes[size];
            case 16:
                return new Background[size];
            case 17:
                return new BoundingBox[size];
            case 18:
                return new Center[size];
            case 19:
                return new Concept[size];
            case 20:
                return new Effect[size];
            case 21:
                return new Font[size];
            case 22:
                return new Image[size];
            case 23:
                return new Position[size];
            case 24:
                return new Template[size];
            case 25:
                return new Text[size];
            case 26:
                return new LayerTransformInfo[size];
            case 27:
                return new EditorMenuBackgroundItem[size];
            case 28:
                return new LayerOutline[size];
            // Matches the default above, so every code without its own case also yields
            // LayerShadow arrays.
            default:
                return new LayerShadow[size];
        }
    }
}

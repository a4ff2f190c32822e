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
 * Creates any of the app's Parcelable classes from one shared class, with the constructor's type
 * code choosing which one. createFromParcel and newArray must map every code to the same class.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Set once at construction and never changed, so each instance always builds the same class.
     */
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    /**
     * Each case reads fields in exactly the order the matching writeToParcel wrote them. Parcel
     * has no field names, so one read out of place shifts every later field and corrupts the
     * result or throws.
     */
    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        // Type 2 has no case of its own and falls through to the default branch
        switch (this.type) {
            case 0:
                return new Counter(parcel);
            case 1:
                return new Trace(parcel, false);
            case 3:
                return new PerfSession(parcel);
            case 4:
                // The first long read is always the first constructor argument, and the order must
                // match how Timer was written.
                long readLong = parcel.readLong();
                long readLong2 = parcel.readLong();
                return new Timer(readLong, readLong2);
            case 5:
                // A nullable value is stored as an int flag followed by the value only when the
                // flag is nonzero. A null takes one int and a present value takes two. All five
                // fields null here is 5 ints (20 bytes); all present is 10 ints (40 bytes).
                Integer optionalInt1 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer optionalInt2 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer optionalInt3 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                // A Boolean uses two flag levels: the first int marks presence, and the second is
                // false when 0 and true for any other value.
                Boolean optionalBoolean1 = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                Integer optionalInt4 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                return new HomeConfig(optionalInt1, optionalInt2, optionalInt3, optionalBoolean1, optionalInt4);
            case 6:
                String readString = parcel.readString();
                String readString2 = parcel.readString();
                String readString3 = parcel.readString();
                String readString4 = parcel.readString();
                ArrayList templates;
                // The list has its own presence flag before the count, so a null list differs from
                // an empty one. A flag of 1 with a count of 0 gives an empty list.
                if (parcel.readInt() == 0) {
                    templates = null;
                } else {
                    int templateCount = parcel.readInt();
                    templates = new ArrayList(templateCount);
                    // Loops exactly the stored count. A negative count makes the ArrayList
                    // constructor throw IllegalArgumentException before any element is read.
                    for (int i = 0; i != templateCount; i++) {
                        templates.add(Template.CREATOR.createFromParcel(parcel));
                    }
                }
                String readString5 = parcel.readString();
                Float optionalFloat1 = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                return new HomeTemplateCategory(readString, readString2, readString3, readString4, templates, readString5, optionalFloat1);
            case 7:
                int readInt = parcel.readInt();
                int readInt2 = parcel.readInt();
                long readLong3 = parcel.readLong();
                return new ResizeCustomSize(readInt, readInt2, readLong3);
            case 8:
                // Both values are read with SaveImageResult's class loader so that app classes can
                // be found when they are unmarshalled.
                return new SaveImageResult(parcel.readParcelable(SaveImageResult.class.getClassLoader()), parcel.readParcelable(SaveImageResult.class.getClassLoader()));
            case 9:
                // All reads are inline constructor arguments, so their left-to-right order is the
                // field order in the parcel.
                return new ImageGraphicShape(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readString(), parcel.readString());
            case 10:
                // Unlike the template list, this count has no presence flag, so the list is never
                // null and may only be empty.
                int photoCount = parcel.readInt();
                ArrayList photoItems = new ArrayList(photoCount);
                for (int i = 0; i != photoCount; i++) {
                    photoItems.add(StockPhotoItem.CREATOR.createFromParcel(parcel));
                }
                return new SearchPhotoResult(photoItems);
            case 11:
                String readString6 = parcel.readString();
                String readString7 = parcel.readString();
                String readString8 = parcel.readString();
                String readString9 = parcel.readString();
                int readInt3 = parcel.readInt();
                int readInt4 = parcel.readInt();
                String readString10 = parcel.readString();
                String readString11 = parcel.readString();
                String readString12 = parcel.readString();
                String readString13 = parcel.readString();
                // Nested objects use the same presence flag as boxed values, with 0 meaning null.
                Urls urls = parcel.readInt() == 0 ? null : Urls.CREATOR.createFromParcel(parcel);
                Integer optionalInt5 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                // Java evaluates constructor arguments left to right, so the inline reads here
                // happen after optionalInt5. Reordering the arguments changes the read order too.
                return new StockPhotoItem(readString6, readString7, readString8, readString9, readInt3, readInt4, readString10, readString11, readString12, readString13, urls, optionalInt5, parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readInt() == 0 ? null : User.CREATOR.createFromParcel(parcel));
            case 12:
                return new Urls(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
            case 13:
                return new User(parcel.readString());
            case 14:
                return new AspectRatio(parcel.readInt(), parcel.readInt());
            case 15:
                Float optionalFloat2 = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                String readString14 = parcel.readString();
                Integer optionalInt6 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Float optionalFloat3 = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                Float optionalFloat4 = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                Float optionalFloat5 = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                return new Attributes(optionalFloat2, readString14, optionalInt6, optionalFloat3, optionalFloat4, optionalFloat5, parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat()));
            case 16:
                String readString15 = parcel.readString();
                Image backgroundImage = parcel.readInt() == 0 ? null : Image.CREATOR.createFromParcel(parcel);
                String readString16 = parcel.readString();
                Position backgroundPosition = parcel.readInt() == 0 ? null : Position.CREATOR.createFromParcel(parcel);
                return new Background(readString15, backgroundImage, readString16, backgroundPosition, parcel.readString());
            case 17:
                Float optionalFloat6 = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                Float optionalFloat7 = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                Float optionalFloat8 = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                Float optionalFloat9 = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                return new BoundingBox(optionalFloat6, optionalFloat7, optionalFloat8, optionalFloat9);
            case 18:
                float readFloat = parcel.readFloat();
                float readFloat2 = parcel.readFloat();
                return new Center(readFloat, readFloat2);
            case 19:
                String readString17 = parcel.readString();
                Image conceptImage = parcel.readInt() == 0 ? null : Image.CREATOR.createFromParcel(parcel);
                Text conceptText = parcel.readInt() == 0 ? null : Text.CREATOR.createFromParcel(parcel);
                String readString18 = parcel.readString();
                Boolean optionalBoolean2 = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                // Position is read with no presence flag, so a Concept always has one. Its writer
                // must never emit a flag here.
                Position conceptPosition = Position.CREATOR.createFromParcel(parcel);
                Boolean optionalBoolean3 = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                Boolean optionalBoolean4 = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                ArrayList effects = null;
                // Reads the effects flag with the opposite test: the list is left null when the
                // flag is 0.
                if (parcel.readInt() != 0) {
                    int effectCount = parcel.readInt();
                    effects = new ArrayList(effectCount);
                    for (int i = 0; i != effectCount; i++) {
                        effects.add(Effect.CREATOR.createFromParcel(parcel));
                    }
                }
                return new Concept(readString17, conceptImage, conceptText, readString18, optionalBoolean2, conceptPosition, optionalBoolean3, optionalBoolean4, effects);
            case 20:
                return new Effect(parcel.readString(), parcel.readInt() == 0 ? null : Attributes.CREATOR.createFromParcel(parcel));
            case 21:
                return new Font(parcel.readString(), parcel.readString());
            case 22:
                String readString19 = parcel.readString();
                String readString20 = parcel.readString();
                float readFloat9 = parcel.readFloat();
                float readFloat10 = parcel.readFloat();
                return new Image(readString19, readString20, readFloat9, readFloat10);
            case 23:
                float readFloat11 = parcel.readFloat();
                Center center = Center.CREATOR.createFromParcel(parcel);
                float readFloat12 = parcel.readFloat();
                return new Position(readFloat11, center, readFloat12, parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0));
            case 24:
                String readString21 = parcel.readString();
                String readString22 = parcel.readString();
                String readString23 = parcel.readString();
                Boolean optionalBoolean5 = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                String readString24 = parcel.readString();
                String readString25 = parcel.readString();
                Boolean optionalBoolean6 = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                // The aspect ratio is read with no flag and is always present, while background is
                // nullable.
                AspectRatio aspectRatio = AspectRatio.CREATOR.createFromParcel(parcel);
                Background background = parcel.readInt() == 0 ? null : Background.CREATOR.createFromParcel(parcel);
                // Concepts have no presence flag, so a Template always carries a list, which may
                // be empty.
                int conceptCount = parcel.readInt();
                ArrayList concepts = new ArrayList(conceptCount);
                for (int i = 0; i != conceptCount; i++) {
                    concepts.add(Concept.CREATOR.createFromParcel(parcel));
                }
                return new Template(readString21, readString22, readString23, optionalBoolean5, readString24, readString25, optionalBoolean6, aspectRatio, background, concepts);
            case 25:
                float readFloat3 = parcel.readFloat();
                Font font = parcel.readInt() == 0 ? null : Font.CREATOR.createFromParcel(parcel);
                String readString26 = parcel.readString();
                Float optionalFloat10 = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                String readString27 = parcel.readString();
                String readString28 = parcel.readString();
                Float optionalFloat11 = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                Float optionalFloat12 = parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
                Boolean optionalBoolean7 = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
                return new Text(readFloat3, font, readString26, optionalFloat10, readString27, readString28, optionalFloat11, optionalFloat12, optionalBoolean7, parcel.readString());
            case 26:
                float readFloat4 = parcel.readFloat();
                float readFloat5 = parcel.readFloat();
                float readFloat6 = parcel.readFloat();
                float readFloat7 = parcel.readFloat();
                float readFloat8 = parcel.readFloat();
                int readInt5 = parcel.readInt();
                int readInt6 = parcel.readInt();
                return new LayerTransformInfo(readFloat4, readFloat5, readFloat6, readFloat7, readFloat8, readInt5, readInt6);
            case 27:
                String readString29 = parcel.readString();
                // The Uri is read with EditorMenuBackgroundItem's class loader.
                Uri uri = parcel.readParcelable(EditorMenuBackgroundItem.class.getClassLoader());
                String readString30 = parcel.readString();
                int readInt7 = parcel.readInt();
                LayerTransformInfo transformInfo = LayerTransformInfo.CREATOR.createFromParcel(parcel);
                // Plain booleans are stored as single ints with no presence flag, where 0 means
                // false and anything else means true.
                boolean readBoolean1 = parcel.readInt() != 0;
                boolean readBoolean2 = parcel.readInt() != 0;
                // Shadow and outline are read with no flags, so both are always present.
                LayerShadow shadow = LayerShadow.CREATOR.createFromParcel(parcel);
                LayerOutline outline = LayerOutline.CREATOR.createFromParcel(parcel);
                return new EditorMenuBackgroundItem(readString29, uri, readString30, readInt7, transformInfo, readBoolean1, readBoolean2, shadow, outline);
            case 28:
                String readString31 = parcel.readString();
                int readInt8 = parcel.readInt();
                int readInt9 = parcel.readInt();
                int readInt10 = parcel.readInt();
                return new LayerOutline(readString31, readInt8, readInt9, readInt10);
            // Every code not matched above, including negative ones and any above 28, builds a
            // LayerShadow from a string, three ints and two floats.
            default:
                String readString32 = parcel.readString();
                int readInt11 = parcel.readInt();
                int readInt12 = parcel.readInt();
                int readInt13 = parcel.readInt();
                float readFloat13 = parcel.readFloat();
                float readFloat14 = parcel.readFloat();
                return new LayerShadow(readString32, readInt11, readInt12, readInt13, readFloat13, readFloat14);
        }
    }

    /**
     * Must return an array of the same class that createFromParcel builds for this type, or arrays
     * read from a parcel will have the wrong element type.
     */
    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int size) {
        // Mirrors the mapping in createFromParcel, including 2 and unknown codes falling to
        // LayerShadow. Adding a code means adding it to both switches.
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
            default:
                return new LayerShadow[size];
        }
    }
}

package mo;

import java.util.HashMap;

/** The arguments of the to_crop action. */
public final class CropArgs {
    public final HashMap values = new HashMap();

    public CropArgs(String bitmapPath, String maskPath) {
        values.put("bitmapPath", bitmapPath);
        values.put("maskPath", maskPath);
    }
}

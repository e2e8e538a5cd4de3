/*
 * Loads typefaces from bundled font assets, creating each on first request and reusing it from a
 * static cache afterwards. The static block maps each font kind's integer value to an asset path,
 * and get looks up that path by the same integer and caches the created Typeface under it. Font
 * kinds that share a value therefore share one path and one cached Typeface.
 */
package com.sylara.app.rocky;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public abstract class Fonts {

    private static final Map<Integer, Typeface> typefaceCache = new HashMap<>();
    private static final Map<Integer, String> typefacePathes = new HashMap<>();

    static {
        typefacePathes.put(RockyFontType.Thin.getValue(), "fonts/Roboto-Thin.ttf");
        typefacePathes.put(RockyFontType.Light.getValue(), "fonts/Roboto-Light.ttf");
        typefacePathes.put(RockyFontType.Regular.getValue(), "fonts/Roboto-Regular.ttf");
        typefacePathes.put(RockyFontType.Medium.getValue(), "fonts/Roboto-Medium.ttf");
        typefacePathes.put(RockyFontType.Bold.getValue(), "fonts/Roboto-Bold.ttf");
        typefacePathes.put(RockyFontType.Black.getValue(), "fonts/Roboto-Black.ttf");
        typefacePathes.put(RockyFontType.CondensedLight.getValue(), "fonts/RobotoCondensed-Light.ttf");
        typefacePathes.put(RockyFontType.CondensedRegular.getValue(), "fonts/RobotoCondensed-Regular.ttf");
        typefacePathes.put(RockyFontType.CondensedBold.getValue(), "fonts/RobotoCondensed-Bold.ttf");
        typefacePathes.put(RockyFontType.MontserratBold.getValue(), "fonts/Montserrat-Bold.ttf");
    }

    public static Typeface get(Context context, RockyFontType fontType) {
        final int key = fontType.getValue();
        // Keys come from getValue, so Default (value 2) and Regular resolve to the same
        // Roboto-Regular typeface.
        if (!typefaceCache.containsKey(key))
            typefaceCache.put(
                    key,
                    Typeface.createFromAsset(context.getAssets(), typefacePathes.get(key))
            );
        return typefaceCache.get(key);
    }

    public enum RockyFontType {
        /**
         * Default has no path of its own; its value 2 duplicates Regular's.
         */
        Default(2),

        Thin(0),
        Light(1),
        Regular(2),
        Medium(3),
        Black(4),
        Bold(5),
        CondensedLight(6),
        CondensedRegular(7),
        CondensedBold(8),
        MontserratBold(9);

        private final int value;

        RockyFontType(int value) {
            this.value = value;
        }

        /**
         * Decoding maps 2 to Regular, so Default is returned only for values outside 0 to 9, e.g.
         * -1 or 10, and it still loads the Regular font.
         */
        public static RockyFontType from(int value) {
            switch (value) {
                case 0:
                    return Thin;
                case 1:
                    return Light;
                case 2:
                    return Regular;
                case 3:
                    return Medium;
                case 4:
                    return Black;
                case 5:
                    return Bold;
                case 6:
                    return CondensedLight;
                case 7:
                    return CondensedRegular;
                case 8:
                    return CondensedBold;
                case 9:
                    return MontserratBold;
                default:
                    return Default;
            }
        }

        public int getValue() {
            return value;
        }
    }
}

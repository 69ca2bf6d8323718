/*
 * Resolves a Typeface for a font type or a family name and caches results by family in a shared
 * static map. getTypeface tries a font file in another installed package's assets, then, below API
 * 33, this app's own font resource for SEC_BOLD only, then getTypefaceForFamily. That method takes
 * the first system font file that exists from a per-family list, and otherwise creates a typeface
 * by family name. No code in this class removes cache entries.
 */
package app.text.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.WatchfaceLogger;

public class TypefaceUtil {
    /**
     * Each constant pairs an asset path, the family key used for caching, and the family handed to
     * the builder as fallback.
     */
    public enum FontType {
        ROBOTO_BLACK("font/roboto_black.ttf", "roboto-black", "sec-medium"),
        ROBOTO_BOLD("font/roboto_bold.ttf", "roboto-bold", "sec-medium"),
        SEC_BOLD("font/sec_bold.ttf", "sec-bold", "sec-medium");

        private final String name;
        private final String family;
        private final String fallbackFamily;

        FontType(String name, String family, String fallbackFamily) {
            this.name = name;
            this.family = family;
            this.fallbackFamily = fallbackFamily;
        }

        public String getFallbackFamily() {
            return fallbackFamily;
        }
        public String getFamily() {
            return family;
        }
        public String getFileName() {
            return name;
        }
    }
    /**
     * Maps a family key to system font paths in order of preference; the first one present on the
     * device is used.
     */
    public static final Map<String, List<String>> PREDEFINED_FILES = new HashMap<>();
    /**
     * Read only by getTypefaceForFamily; families without an entry use themselves as fallback.
     */
    public static final Map<String, String> FALLBACK_FAMILIES = new HashMap<>();
    static {
        PREDEFINED_FILES.put("sec", Arrays.asList(
                "/system/fonts/SEC-Regular.ttf",
                "/system/fonts/SEC-Regular-Kor.ttf",
                "/system/fonts/Roboto-Regular.ttf"));

        PREDEFINED_FILES.put("sec-medium", Arrays.asList(
                "/system/fonts/SEC-Medium.ttf",
                "/system/fonts/SEC-Medium-Kor.ttf",
                "/system/fonts/Roboto-Medium.ttf"));

        PREDEFINED_FILES.put("roboto-black", Arrays.asList(
                "/system/fonts/Roboto-Black.ttf",
                "/system/fonts/SEC-Medium.ttf",
                "/system/fonts/SEC-Medium-Kor.ttf"));

        PREDEFINED_FILES.put("roboto-bold", Arrays.asList(
                "/system/fonts/Roboto-Bold.ttf",
                "/system/fonts/SEC-Medium.ttf",
                "/system/fonts/SEC-Medium-Kor.ttf"));

        FALLBACK_FAMILIES.put("roboto-black", "sec-medium");
        FALLBACK_FAMILIES.put("roboto-bold", "sec-medium");
    }
    /**
     * Keyed by family, filled by getTypeface, loadResourceFont and getTypefaceForFamily, and
     * checked before any loading.
     */
    public static final Map<String, Typeface> TYPEFACE_CACHE = new HashMap<>();

    /**
     * Opening the asset is the existence test; any IOException, including a missing file, yields
     * false.
     */
    public static boolean assetExists(AssetManager manager, String file) {
        try {
            InputStream stream = manager.open(file);

            if (stream != null) {
                stream.close();
            }

            return true;
        } catch (IOException e) {
            return false;
        }
    }
    public static AssetManager createAssetManager(Context context) {
        AssetManager assetManager = null;
        try {

            // A missing package is logged and null is returned, which sends getTypeface on to its
            // other sources.
            Context fontResourceContext = context.createPackageContext("com.samsung.android.watch.watchface.companionhelper",
                Context.CONTEXT_RESTRICTED);
            assetManager = fontResourceContext.getAssets();
        } catch (PackageManager.NameNotFoundException e) {
            WatchfaceLogger.error("TypefaceUtil", "failed to get assetManager!!");
        }
        return assetManager;
    }

    public static Typeface loadResourceFont(Context context, FontType fontType, String family) {

        // Below API 33, SEC_BOLD is loaded from this app's own font resource.
        Typeface typeface = null;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (fontType == FontType.SEC_BOLD) {
                // getIdentifier returns 0 when no font resource of that name exists, leaving
                // typeface null so the caller moves on.
                @SuppressLint("DiscouragedApi") int resourceId = context.getResources().getIdentifier("sec_bold", "font", context.getPackageName());
                if (resourceId != 0) {
                    typeface = context.getResources().getFont(resourceId);
                    // Cached under the family passed in, so later getTypeface calls for it return
                    // early.
                    TYPEFACE_CACHE.put(family, typeface);
                    WatchfaceLogger.info("TypefaceUtil", "Typeface added for family[" + family + "] from resources!!");
                }
            }
        }

        return typeface;
    }

    public static Typeface getTypeface(Context context, FontType fontType) {

        // A hit skips all loading; since the key is the family, font types sharing a family would
        // share one Typeface.
        if (TYPEFACE_CACHE.containsKey(fontType.getFamily())) {
            return TYPEFACE_CACHE.get(fontType.getFamily());
        }

        // Created again on every cache miss.
        AssetManager manager = createAssetManager(context);

        if (manager != null) {
            if (assetExists(manager, fontType.getFileName())) {
                // setFallback makes build return a typeface for the fallback family if the asset
                // cannot be turned into one.
                Typeface tf = new Typeface.Builder(manager, fontType.getFileName())
                        .setFallback(fontType.getFallbackFamily())
                        .build();

                TYPEFACE_CACHE.put(fontType.getFamily(), tf);
                WatchfaceLogger.info("TypefaceUtil", "Typeface added for family[" + fontType.getFamily() + "] from prepared resources!!");

                return tf;
            }

            WatchfaceLogger.info("TypefaceUtil", "file not found from the asset!! Face:" + fontType);
        }

        // Reached when the helper package or its asset is missing; non-null only for SEC_BOLD
        // below API 33.
        Typeface tf = loadResourceFont(context, fontType, fontType.getFamily());
        if (tf != null) {
            return tf;
        }

        // For example, SEC_BOLD on API 33 or later ends here with family sec-bold, which has no
        // predefined files, so a typeface is created by name and not cached.
        return getTypefaceForFamily(fontType.getFamily());
    }

    public static Typeface getTypefaceForFamily(String family) {
        if (TYPEFACE_CACHE.containsKey(family)) {
            return TYPEFACE_CACHE.get(family);
        }

        List<String> files = PREDEFINED_FILES.get(family);

        if (files != null) {
            // Look for existing file from predefined list
            for (int i = 0; i < files.size(); i++) {
                File fontFile = new File(files.get(i));

                if (!fontFile.exists()) {
                    continue;
                }

                // The fallback is the mapped family, e.g. sec-medium for roboto-bold, or the
                // family itself for sec and sec-medium.
                Typeface tf = new Typeface.Builder(fontFile)
                        .setFallback(FALLBACK_FAMILIES
                                .getOrDefault(family, family))
                        .build();

                TYPEFACE_CACHE.put(family, tf);
                WatchfaceLogger.info("TypefaceUtil", "Typeface loaded for family[" + family + "] from predefined list");
                return tf;
            }
            // No listed file exists on the device, so the platform resolves the name; this result
            // is cached as well.
            Typeface tf = Typeface.create(family, Typeface.NORMAL);
            TYPEFACE_CACHE.put(family, tf);
            WatchfaceLogger.info("TypefaceUtil", "Typeface added for family[" + family + "]");
            return tf;
        }

        // Families outside the predefined list are created by name on every call and never cached.
        return Typeface.create(family, Typeface.NORMAL);
    }
}

/*
 * Provides font helpers built on androidx: one picks the closest weight and italic match from a
 * set of font entries, and another loads a Typeface from a resource by copying it to a temporary
 * file. The font-info-list method only throws, with a message naming API 29.
 */
package font;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class FontProvider {

    /**
     * Lets the weight and italic flag be read from any type T.
     */
    public interface FontAttributes<T> {
        int getWeight(T input);

        boolean isItalic(T input);
    }

    public FontProvider() {
        new ConcurrentHashMap();
    }

    public Typeface createFromFontInfoList(Context context, List list, int i) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    /**
     * Returns null when no temp file is available, when the copy fails, or when a RuntimeException
     * occurs; the finally block deletes the temp file in every case, including after a successful
     * load.
     */
    public Typeface loadFromCacheFile(Context context, Resources resources, int i, String str, int i2) {
        File tempFile = TypefaceCompatUtil.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (TypefaceCompatUtil.copyToFile(tempFile, resources, i)) {
                return Typeface.createFromFile(tempFile.getPath());
            }
            return null;
        } catch (RuntimeException unused) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    public FontInfo findBestFont(FontInfo[] fontInfoArr, int i) {
        // Style bit 1 selects bold (700, otherwise 400) and bit 2 selects italic.
        int targetWeight = (i & 1) == 0 ? 400 : 700;
        boolean italic = (i & 2) != 0;
        FontInfo fontInfo = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontInfo candidate : fontInfoArr) {
            // Lower is better: weight distance counts double, an italic mismatch adds one.
            int score = (Math.abs(candidate.getWeight() - targetWeight) * 2) + (candidate.isItalic() == italic ? 0 : 1);
            // The strict comparison keeps the first of equal scores; for a target of 700
            // non-italic, weight 700 italic scores 1 and weight 400 non-italic scores 600; an
            // empty array returns null.
            if (fontInfo == null || bestScore > score) {
                fontInfo = candidate;
                bestScore = score;
            }
        }
        return fontInfo;
    }

    public Typeface createFromFontFamilyFilesResourceEntry(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry entry, Resources resources, int style) {
        throw null;
    }

    public Typeface createFromFontInfoArray(Context context, FontInfo[] fontInfoArr, int i) {
        throw null;
    }
}

/*
 * Wraps a view's context with the Material theme overlay taken from its attributes or default
 * style, then reapplies any android:theme or app theme set in the same attributes on top of it.
 * The base context is returned unchanged when no overlay is set or when it already uses that
 * overlay.
 */
package themeattr;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public final class ThemeOverlay {
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] styleAttrs = {R.attr.materialThemeOverlay};

    public static Context wrapWithThemeOverlay(Context baseContext, AttributeSet attrSet, int defStyleAttr, int defStyleRes) {
        TypedArray styledAttributes = baseContext.obtainStyledAttributes(attrSet, styleAttrs, defStyleAttr, defStyleRes);
        int overlayId = styledAttributes.getResourceId(0, 0);
        styledAttributes.recycle();
        // This check stops the same overlay from being wrapped twice when the context is already
        // such a wrapper.
        boolean alreadyApplied = (baseContext instanceof ContextThemeWrapper) && ((ContextThemeWrapper) baseContext).getThemeResId() == overlayId;
        if (overlayId == 0 || alreadyApplied) {
            return baseContext;
        }
        ContextThemeWrapper themeContextWrapper = new ContextThemeWrapper(baseContext, overlayId);
        // Read from the base context, and android:theme is preferred over the app namespace theme.
        TypedArray styledAttributes2 = baseContext.obtainStyledAttributes(attrSet, themeAttrs);
        int themeId = styledAttributes2.getResourceId(0, 0);
        int fallbackThemeId = styledAttributes2.getResourceId(1, 0);
        styledAttributes2.recycle();
        if (themeId == 0) {
            themeId = fallbackThemeId;
        }
        if (themeId != 0) {
            // Force is true, so the view's own theme replaces overlay values where both set them.
            themeContextWrapper.getTheme().applyStyle(themeId, true);
        }
        return themeContextWrapper;
    }
}

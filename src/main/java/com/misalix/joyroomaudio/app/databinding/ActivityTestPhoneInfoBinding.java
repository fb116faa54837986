/*
 * Binds R.layout.activity_test_phone_info into a holder of the LinearLayout root and five
 * TextViews. Entry is through either inflate overload or through bind on an existing tree. Every
 * path runs the same five null checks in bind, so a holder that is returned has all five fields
 * non-null.
 */
package com.misalix.joyroomaudio.app.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misalix.joyroomaudio.app.R;

import binding.LayoutBinding;

public final class ActivityTestPhoneInfoBinding implements LayoutBinding {
    public final TextView density;
    public final TextView drawableLevel;
    private final LinearLayout rootView;
    public final TextView statusBarHeight;
    public final TextView widthHeightDp;
    public final TextView widthHeightPx;

    private ActivityTestPhoneInfoBinding(LinearLayout rootView, TextView density, TextView drawableLevel, TextView statusBarHeight, TextView widthHeightDp, TextView widthHeightPx) {
        this.rootView = rootView;
        this.density = density;
        this.drawableLevel = drawableLevel;
        this.statusBarHeight = statusBarHeight;
        this.widthHeightDp = widthHeightDp;
        this.widthHeightPx = widthHeightPx;
    }

    /**
     * The nested checks run density, drawable_level, statusBarHeight, widthHeightDp,
     * widthHeightPx, and missingId always holds the id of the lookup in progress. Example: density
     * and drawable_level are found and statusBarHeight is null, so the exception names
     * statusBarHeight and the last two are never looked up.
     */
    public static ActivityTestPhoneInfoBinding bind(View view) {
        int missingId = R.id.density;
        TextView density = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.density);
        if (density != null) {
            missingId = R.id.drawable_level;
            TextView drawableLevel = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.drawable_level);
            if (drawableLevel != null) {
                missingId = R.id.statusBarHeight;
                TextView statusBarHeight = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.statusBarHeight);
                if (statusBarHeight != null) {
                    missingId = R.id.widthHeightDp;
                    TextView widthHeightDp = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.widthHeightDp);
                    if (widthHeightDp != null) {
                        missingId = R.id.widthHeightPx;
                        TextView widthHeightPx = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.widthHeightPx);
                        if (widthHeightPx != null) {
                            // This line is reached only when all five lookups succeed, but the
                            // cast of the root to LinearLayout can still throw ClassCastException.
                            return new ActivityTestPhoneInfoBinding((LinearLayout) view, density, drawableLevel, statusBarHeight, widthHeightDp, widthHeightPx);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Inflates with no parent and without attaching.
     */
    public static ActivityTestPhoneInfoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is set, viewGroup must be non-null because addView is called on it.
     */
    public static ActivityTestPhoneInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_test_phone_info, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}

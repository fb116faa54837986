/*
 * Binds R.layout.activity_test_base_system into a holder of the LinearLayout root and two required
 * TextViews, dpi and text. inflate hands off to bind, which throws a NullPointerException naming
 * the first missing id.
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

public final class ActivityTestBaseSystemBinding implements LayoutBinding {
    public final TextView dpi;
    private final LinearLayout rootView;
    public final TextView text;

    private ActivityTestBaseSystemBinding(LinearLayout rootView, TextView dpi, TextView text) {
        this.rootView = rootView;
        this.dpi = dpi;
        this.text = text;
    }

    /**
     * dpi is checked before text, so when both are absent the message names dpi only.
     */
    public static ActivityTestBaseSystemBinding bind(View view) {
        int missingId = R.id.dpi;
        TextView dpi = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.dpi);
        if (dpi != null) {
            missingId = R.id.text;
            TextView text = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.text);
            if (text != null) {
                // This cast requires the layout's root to be a LinearLayout.
                return new ActivityTestBaseSystemBinding((LinearLayout) view, dpi, text);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ActivityTestBaseSystemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The root is inflated detached and, if attachToParent is set, added to viewGroup afterwards,
     * before binding.
     */
    public static ActivityTestBaseSystemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_test_base_system, viewGroup, false);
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

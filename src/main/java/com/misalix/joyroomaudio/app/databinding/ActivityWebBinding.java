/*
 * Binds R.layout.activity_web, whose LinearLayout root has no required children, so bind only
 * checks and casts the root. The same object is stored as both rootView and the public field root.
 */
package com.misalix.joyroomaudio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.misalix.joyroomaudio.app.R;

import binding.LayoutBinding;

public final class ActivityWebBinding implements LayoutBinding {
    public final LinearLayout root;
    private final LinearLayout rootView;

    private ActivityWebBinding(LinearLayout rootView, LinearLayout root) {
        this.rootView = rootView;
        this.root = root;
    }

    /**
     * Unlike the layouts with children, a null view is caught here and reported as a
     * NullPointerException with the message rootView. A non-null root of another type fails the
     * cast with ClassCastException.
     */
    public static ActivityWebBinding bind(View view) {
        if (view != null) {
            LinearLayout linearLayout = (LinearLayout) view;
            return new ActivityWebBinding(linearLayout, linearLayout);
        }
        throw new NullPointerException("rootView");
    }

    public static ActivityWebBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflated root goes to bind, after it is added to viewGroup if attachToParent is set.
     */
    public static ActivityWebBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_web, viewGroup, false);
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

/*
 * Binds the splash layout, whose root is a ConstraintLayout; it exposes no child views, so the
 * binding holds only that root.
 */
package com.misalix.joyroomaudio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.misalix.joyroomaudio.app.R;

public final class ActivitySplashBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private ActivitySplashBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated unattached and added at most once, by the addView below;
        // attachToParent true therefore needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.activity_splash, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ActivitySplashBinding bind(View view) {
        if (view != null) {
            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ActivitySplashBinding((ConstraintLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}

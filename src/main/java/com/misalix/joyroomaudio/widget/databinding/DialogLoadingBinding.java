/*
 * Binds the loading dialog layout; its root is a FrameLayout and no child views are exposed.
 */
package com.misalix.joyroomaudio.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.misalix.joyroomaudio.widget.R;

public final class DialogLoadingBinding implements ViewBinding {
    private final FrameLayout rootView;

    private DialogLoadingBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static DialogLoadingBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the root's layout parameters are not resolved against any container.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static DialogLoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated unattached, then added by addView only when attachToParent is true,
        // which needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.dialog_loading, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static DialogLoadingBinding bind(View view) {
        // A null view throws NullPointerException naming rootView; a root that is not a
        // FrameLayout throws ClassCastException on the cast.
        if (view != null) {
            return new DialogLoadingBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}

/*
 * Binds R.layout.activity_test into a holder of its ConstraintLayout root and one RecyclerView.
 * With only one required child there is no missingId tracking, and the error path names
 * recycler_view directly.
 */
package com.misalix.joyroomaudio.app.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.misalix.joyroomaudio.app.R;

import binding.LayoutBinding;

public final class ActivityTestBinding implements LayoutBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerView;

    private ActivityTestBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns a holder only if recycler_view is found under the root. Otherwise it throws a
     * NullPointerException whose message is "Missing required view with ID: " followed by the
     * package-qualified name from getResourceName.
     */
    public static ActivityTestBinding bind(View view) {
        RecyclerView recyclerView = (RecyclerView) CommonUtils.findViewByIdRecursive(view, R.id.recycler_view);
        if (recyclerView != null) {
            return new ActivityTestBinding((ConstraintLayout) view, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recycler_view)));
    }

    public static ActivityTestBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * LayoutInflater.inflate never attaches here. Any attachment is a separate addView call, so
     * bind always gets the layout root rather than the parent.
     */
    public static ActivityTestBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_test, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}

/*
 * Binds R.layout.fragment_devices into a holder of the ConstraintLayout root, a RecyclerView and a
 * title TextView. Both inflate overloads end in bind, which resolves recycler_view and then title
 * before building the holder.
 */
package com.misalix.joyroomaudio.app.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.misalix.joyroomaudio.app.R;

import binding.LayoutBinding;

public final class FragmentDevicesBinding implements LayoutBinding {
    public final RecyclerView recyclerView;
    private final ConstraintLayout rootView;
    public final TextView title;

    private FragmentDevicesBinding(ConstraintLayout rootView, RecyclerView recyclerView, TextView title) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    /**
     * missingId starts at recycler_view and moves to title only after recycler_view is found, so
     * with both missing the message names recycler_view.
     */
    public static FragmentDevicesBinding bind(View view) {
        int missingId = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) CommonUtils.findViewByIdRecursive(view, R.id.recycler_view);
        if (recyclerView != null) {
            missingId = R.id.title;
            TextView title = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.title);
            if (title != null) {
                // A root that is not a ConstraintLayout fails this cast.
                return new FragmentDevicesBinding((ConstraintLayout) view, recyclerView, title);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Returns a detached root, since no parent is passed and attachToParent is false.
     */
    public static FragmentDevicesBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true the root is added with addView after inflation, so viewGroup
     * must then be non-null.
     */
    public static FragmentDevicesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_devices, viewGroup, false);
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

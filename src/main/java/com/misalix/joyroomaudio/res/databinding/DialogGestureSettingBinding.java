/*
 * Gives typed access to the RecyclerView and title TextView of the dialog_gesture_setting layout,
 * whose root must be a ConstraintLayout. inflate creates the hierarchy and delegates to bind,
 * which requires both children and throws NullPointerException carrying the resource name of
 * whichever is absent.
 */
package com.misalix.joyroomaudio.res.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.misalix.joyroomaudio.res.R;

public final class DialogGestureSettingBinding implements ViewBinding {
    public final RecyclerView recyclerView;
    private final ConstraintLayout rootView;
    public final TextView title;

    private DialogGestureSettingBinding(ConstraintLayout rootView, RecyclerView recyclerView, TextView title) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): the result has no parent and no parent-derived
     * layout params.
     */
    public static DialogGestureSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogGestureSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_gesture_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogGestureSettingBinding bind(View rootView) {
        // recycler_view is checked before title, so if both are missing the error names
        // recycler_view.
        int id = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) CommonUtils.findViewByIdRecursive(rootView, id);
        if (recyclerView != null) {
            id = R.id.title;
            TextView title = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (title != null) {
                return new DialogGestureSettingBinding((ConstraintLayout) rootView, recyclerView, title);
            }
        }
        // Callers see NullPointerException here, not an inflation error, when the layout lacks a
        // required ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

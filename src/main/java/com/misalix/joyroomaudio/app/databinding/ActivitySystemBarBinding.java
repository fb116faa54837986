/*
 * Binds R.layout.activity_system_bar into a holder of the ConstraintLayout root, two RecyclerViews
 * and two TextViews. Both inflate overloads pass into bind, which builds the holder only when all
 * four required children are found.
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

public final class ActivitySystemBarBinding implements LayoutBinding {
    public final RecyclerView allFlag;
    public final RecyclerView currentFlag;
    private final ConstraintLayout rootView;
    public final TextView viewFlags;
    public final TextView windowFlags;

    private ActivitySystemBarBinding(ConstraintLayout rootView, RecyclerView allFlag, RecyclerView currentFlag, TextView viewFlags, TextView windowFlags) {
        this.rootView = rootView;
        this.allFlag = allFlag;
        this.currentFlag = currentFlag;
        this.viewFlags = viewFlags;
        this.windowFlags = windowFlags;
    }

    /**
     * The lookups run all_flag, current_flag, view_flags, window_flags. missingId holds the one
     * about to be tried, so if view_flags returns null the NullPointerException names view_flags,
     * and window_flags is never checked.
     */
    public static ActivitySystemBarBinding bind(View view) {
        int missingId = R.id.all_flag;
        RecyclerView allFlag = (RecyclerView) CommonUtils.findViewByIdRecursive(view, R.id.all_flag);
        if (allFlag != null) {
            missingId = R.id.current_flag;
            RecyclerView currentFlag = (RecyclerView) CommonUtils.findViewByIdRecursive(view, R.id.current_flag);
            if (currentFlag != null) {
                missingId = R.id.view_flags;
                TextView viewFlags = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.view_flags);
                if (viewFlags != null) {
                    missingId = R.id.window_flags;
                    TextView windowFlags = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.window_flags);
                    if (windowFlags != null) {
                        // Because the root is cast to ConstraintLayout, a tree with any other root
                        // type throws ClassCastException here.
                        return new ActivitySystemBarBinding((ConstraintLayout) view, allFlag, currentFlag, viewFlags, windowFlags);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Passes no parent and attachToParent false, so the root comes back detached, with no parent
     * to build layout params from.
     */
    public static ActivitySystemBarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true needs a non-null viewGroup, because addView is called on it directly
     * after inflation.
     */
    public static ActivitySystemBarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_system_bar, viewGroup, false);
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

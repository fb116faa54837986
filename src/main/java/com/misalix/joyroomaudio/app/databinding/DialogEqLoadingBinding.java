/*
 * Binds R.layout.dialog_eq_loading into a holder of its FrameLayout root, a plain View field bg
 * and an ImageView icon. bind is the one place the children are resolved, and both inflate
 * overloads reach it after inflation.
 */
package com.misalix.joyroomaudio.app.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.misalix.joyroomaudio.app.R;

import binding.LayoutBinding;

public final class DialogEqLoadingBinding implements LayoutBinding {
    public final View bg;
    public final ImageView icon;
    private final FrameLayout rootView;

    private DialogEqLoadingBinding(FrameLayout rootView, View bg, ImageView icon) {
        this.rootView = rootView;
        this.bg = bg;
        this.icon = icon;
    }

    /**
     * bg is checked first and icon second. missingId follows the lookup in progress, so the
     * exception names whichever one is missing first.
     */
    public static DialogEqLoadingBinding bind(View view) {
        int missingId = R.id.bg;
        // bg is kept as a View with no cast, so any view class with that id is accepted, whereas
        // icon must be an ImageView.
        View bg = CommonUtils.findViewByIdRecursive(view, R.id.bg);
        if (bg != null) {
            missingId = R.id.icon;
            ImageView icon = (ImageView) CommonUtils.findViewByIdRecursive(view, R.id.icon);
            if (icon != null) {
                return new DialogEqLoadingBinding((FrameLayout) view, bg, icon);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static DialogEqLoadingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Calling this with attachToParent true and a null viewGroup throws on addView.
     */
    public static DialogEqLoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.dialog_eq_loading, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}

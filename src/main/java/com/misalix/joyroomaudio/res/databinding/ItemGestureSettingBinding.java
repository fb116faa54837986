/*
 * Wraps the item_gesture_setting layout: a divider View, icon and selectedIcon ImageViews and a
 * title TextView under a ConstraintLayout root. bind resolves them in the order divider, icon,
 * selected_icon, title and builds the binding only when none is null; both inflate methods create
 * the view and end in bind.
 */
package com.misalix.joyroomaudio.res.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.misalix.joyroomaudio.res.R;

public final class ItemGestureSettingBinding implements ViewBinding {
    /**
     * Held as View, so its lookup needs no cast.
     */
    public final View divider;
    public final ImageView icon;
    public final ImageView selectedIcon;
    private final ConstraintLayout rootView;
    public final TextView title;

    private ItemGestureSettingBinding(ConstraintLayout rootView, View divider, ImageView icon, ImageView selectedIcon, TextView title) {
        this.rootView = rootView;
        this.divider = divider;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and false, giving a detached root that takes no layout params from a
     * parent.
     */
    public static ItemGestureSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemGestureSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_gesture_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemGestureSettingBinding bind(View rootView) {
        // id is kept current so the message after the nested checks names the missing view; with
        // only selected_icon absent, the message reports selected_icon.
        int id = R.id.divider;
        View divider = CommonUtils.findViewByIdRecursive(rootView, id);
        if (divider != null) {
            id = R.id.icon;
            ImageView icon = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (icon != null) {
                id = R.id.selected_icon;
                ImageView selectedIcon = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
                if (selectedIcon != null) {
                    id = R.id.title;
                    TextView title = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                    if (title != null) {
                        return new ItemGestureSettingBinding((ConstraintLayout) rootView, divider, icon, selectedIcon, title);
                    }
                }
            }
        }
        // getResourceName produces the package-qualified name of that ID for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

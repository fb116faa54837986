/*
 * Wraps the item_device_color layout: an icon ImageView, a selected ImageView and a title TextView
 * inside a ConstraintLayout root. The root is exposed twice, as the public root field and through
 * getRoot, and both refer to the same object. bind resolves the children in order and throws with
 * the missing resource name if one is absent.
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

public final class ItemDeviceColorBinding implements ViewBinding {
    public final ImageView icon;
    /**
     * Same instance as rootView; bind passes one reference for both constructor parameters.
     */
    public final ConstraintLayout root;
    public final ImageView selected;
    private final ConstraintLayout rootView;
    public final TextView title;

    private ItemDeviceColorBinding(ConstraintLayout rootView, ImageView icon, ConstraintLayout root, ImageView selected, TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.root = root;
        this.selected = selected;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemDeviceColorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDeviceColorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_device_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDeviceColorBinding bind(View rootView) {
        int id = R.id.icon;
        ImageView icon = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
        if (icon != null) {
            // The root is cast as soon as icon is found, so a non-ConstraintLayout root throws
            // ClassCastException before selected or title are searched.
            ConstraintLayout root = (ConstraintLayout) rootView;
            id = R.id.selected;
            ImageView selected = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (selected != null) {
                id = R.id.title;
                TextView title = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                if (title != null) {
                    return new ItemDeviceColorBinding(root, icon, root, selected, title);
                }
            }
        }
        // Reached when icon, selected or title is null; id then names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

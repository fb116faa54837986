/*
 * Gives direct references to the five required children of the item_gesture layout, an arrow and
 * an icon ImageView, a plain bg View, and subTitle and title TextViews, on a ConstraintLayout
 * root. Callers create it through inflate or by passing an existing view to bind; bind searches
 * arrow, bg, icon, sub_title and title in turn and throws NullPointerException naming the first
 * one it cannot find.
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

public final class ItemGestureBinding implements ViewBinding {
    public final ImageView arrow;
    /**
     * Typed as plain View, so bind accepts any widget class with this ID.
     */
    public final View bg;
    public final ImageView icon;
    private final ConstraintLayout rootView;
    public final TextView subTitle;
    public final TextView title;

    private ItemGestureBinding(ConstraintLayout rootView, ImageView arrow, View bg, ImageView icon, TextView subTitle, TextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.bg = bg;
        this.icon = icon;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemGestureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation and attachment are separate steps, so bind always receives the bare inflated root
     * regardless of attachToParent.
     */
    public static ItemGestureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_gesture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemGestureBinding bind(View rootView) {
        // Because id is reassigned just before each lookup, a missing sub_title leaves id at
        // R.id.sub_title for the message built after the nested checks.
        int id = R.id.arrow;
        ImageView arrow = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
        if (arrow != null) {
            id = R.id.bg;
            View bg = CommonUtils.findViewByIdRecursive(rootView, id);
            if (bg != null) {
                id = R.id.icon;
                ImageView icon = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
                if (icon != null) {
                    id = R.id.sub_title;
                    TextView subTitle = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                    if (subTitle != null) {
                        id = R.id.title;
                        TextView title = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                        if (title != null) {
                            // A wrong root type shows up as ClassCastException here, distinct from
                            // the missing-view error.
                            return new ItemGestureBinding((ConstraintLayout) rootView, arrow, bg, icon, subTitle, title);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

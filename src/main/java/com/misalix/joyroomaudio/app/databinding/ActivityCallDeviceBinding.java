/*
 * Wraps the inflated activity_call_device layout with typed references to its six required
 * children: four ImageViews, a TextView and a JRToolBar. Callers reach it through inflate, which
 * inflates detached and can add the view to a parent, or through bind on an existing view. bind
 * checks the children in a fixed order and stops at the first one that is absent, so a binding
 * only exists when every field is non-null.
 */
package com.misalix.joyroomaudio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.misalix.joyroomaudio.app.R;
import com.misalix.joyroomaudio.widget.widget.JRToolBar;

public final class ActivityCallDeviceBinding implements ViewBinding {
    public final ImageView leftBtn;
    public final ImageView leftIcon;
    public final ImageView neurologicalRightIcon;
    public final ImageView rightBtn;
    private final ConstraintLayout rootView;
    public final TextView stopAll;
    public final JRToolBar toolBar;

    private ActivityCallDeviceBinding(ConstraintLayout rootView, ImageView leftBtn, ImageView leftIcon, ImageView neurologicalRightIcon, ImageView rightBtn, TextView stopAll, JRToolBar toolBar) {
        this.rootView = rootView;
        this.leftBtn = leftBtn;
        this.leftIcon = leftIcon;
        this.neurologicalRightIcon = neurologicalRightIcon;
        this.rightBtn = rightBtn;
        this.stopAll = stopAll;
        this.toolBar = toolBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityCallDeviceBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Inflation never attaches directly, so bind receives the layout's own root rather than the
     * parent; a true attachToParent with a null viewGroup throws at addView.
     */
    public static ActivityCallDeviceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.activity_call_device, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ActivityCallDeviceBinding bind(View view) {
        // id is updated before each lookup to the ID being searched, so the message below names
        // the first missing child; if stop_all is absent, id ends as R.id.stop_all and toolBar is
        // never checked.
        int id = R.id.left_btn;
        ImageView leftBtn = (ImageView) ViewBindings.findChildViewById(view, R.id.left_btn);
        if (leftBtn != null) {
            id = R.id.left_icon;
            ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.left_icon);
            if (leftIcon != null) {
                id = R.id.neurological_right_icon;
                ImageView neurologicalRightIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.neurological_right_icon);
                if (neurologicalRightIcon != null) {
                    id = R.id.right_btn;
                    ImageView rightBtn = (ImageView) ViewBindings.findChildViewById(view, R.id.right_btn);
                    if (rightBtn != null) {
                        id = R.id.stop_all;
                        TextView stopAll = (TextView) ViewBindings.findChildViewById(view, R.id.stop_all);
                        if (stopAll != null) {
                            id = R.id.toolBar;
                            JRToolBar toolBar = (JRToolBar) ViewBindings.findChildViewById(view, R.id.toolBar);
                            if (toolBar != null) {
                                // Casting the root to ConstraintLayout requires the layout's top
                                // element to be one; otherwise a ClassCastException is thrown
                                // here.
                                return new ActivityCallDeviceBinding((ConstraintLayout) view, leftBtn, leftIcon, neurologicalRightIcon, rightBtn, stopAll, toolBar);
                            }
                        }
                    }
                }
            }
        }
        // This is reached only after a lookup returns null, and the message carries the resource
        // name of that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

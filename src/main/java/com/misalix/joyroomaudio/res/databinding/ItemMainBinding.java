/*
 * Binds the item_main layout, which has a single required TextView text under a ConstraintLayout
 * root. bind checks that one child and throws with its resource name if it is missing; inflate
 * creates the view first.
 */
package com.misalix.joyroomaudio.res.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.misalix.joyroomaudio.res.R;

public final class ItemMainBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView text;

    private ItemMainBinding(ConstraintLayout rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMainBinding bind(View rootView) {
        // With only one required view, the ID is used directly rather than being tracked in a
        // variable.
        TextView text = (TextView) CommonUtils.findViewByIdRecursive(rootView, R.id.text);
        if (text == null) {
            String missingId = rootView.getResources().getResourceName(R.id.text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast happens after the text check, so a wrong root type throws
        // ClassCastException only when text was found.
        return new ItemMainBinding((ConstraintLayout) rootView, text);
    }
}

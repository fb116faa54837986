/*
 * Binds the item_devices_footer layout, whose root is a FrameLayout with no child views referenced
 * here. bind only checks that a view was supplied and casts it.
 */
package com.misalix.joyroomaudio.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.misalix.joyroomaudio.res.R;

public final class ItemDevicesFooterBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ItemDevicesFooterBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ItemDevicesFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is false, parent serves only to give the inflated root its layout
     * params.
     */
    public static ItemDevicesFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_devices_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDevicesFooterBinding bind(View rootView) {
        // A null rootView throws NullPointerException with the message rootView; a root that is
        // not a FrameLayout throws ClassCastException.
        if (rootView != null) {
            return new ItemDevicesFooterBinding((FrameLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}

/*
 * Binds the item_eq layout, whose root is itself a TextView with no children. bind accepts the
 * inflated view directly, so no ID lookup is involved.
 */
package com.misalix.joyroomaudio.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.misalix.joyroomaudio.res.R;

public final class ItemEqBinding implements ViewBinding {
    private final TextView rootView;
    /**
     * title and rootView are always the same TextView instance.
     */
    public final TextView title;

    private ItemEqBinding(TextView rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }

    public static ItemEqBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemEqBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_eq, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemEqBinding bind(View rootView) {
        if (rootView != null) {
            // The cast throws ClassCastException if the layout root is anything other than a
            // TextView.
            TextView title = (TextView) rootView;
            return new ItemEqBinding(title, title);
        }
        throw new NullPointerException("rootView");
    }
}

/*
 * Wraps the activity_device_color layout, holding its LinearLayout root plus the commit TextView
 * and the RecyclerView. inflate builds the tree detached, optionally adds it to viewGroup, then
 * calls bind, which requires both children to be present.
 */
package com.misalix.joyroomaudio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.misalix.joyroomaudio.app.R;

public final class ActivityDeviceColorBinding implements ViewBinding {
    public final TextView commit;
    public final RecyclerView recyclerView;
    private final LinearLayout rootView;

    private ActivityDeviceColorBinding(LinearLayout rootView, TextView commit, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.commit = commit;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityDeviceColorBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static ActivityDeviceColorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.activity_device_color, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ActivityDeviceColorBinding bind(View view) {
        // id tracks the child being searched so the thrown message names it; when commit exists
        // but recyclerView does not, id is R.id.recyclerView at the throw.
        int id = R.id.commit;
        TextView commit = (TextView) ViewBindings.findChildViewById(view, R.id.commit);
        if (commit != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
            if (recyclerView != null) {
                // The root must be a LinearLayout or the cast throws a ClassCastException.
                return new ActivityDeviceColorBinding((LinearLayout) view, commit, recyclerView);
            }
        }
        // This is reached only when the commit or recyclerView lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

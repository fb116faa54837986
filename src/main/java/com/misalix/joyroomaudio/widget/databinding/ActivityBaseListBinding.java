/*
 * Binds the base list layout: a LinearLayout root holding a required RecyclerView and a required
 * SmartRefreshLayout, each looked up by id under the root.
 */
package com.misalix.joyroomaudio.widget.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.misalix.joyroomaudio.widget.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityBaseListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout smartRefresh;

    private ActivityBaseListBinding(LinearLayout rootView, RecyclerView recyclerView, SmartRefreshLayout smartRefresh) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.smartRefresh = smartRefresh;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityBaseListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static ActivityBaseListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated unattached and added once here when attachToParent is true, which
        // needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.activity_base_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ActivityBaseListBinding bind(View view) {
        // missingId always holds the id being looked for, so the exception names the first
        // required view not found; for example, with the RecyclerView present but no smartRefresh,
        // the message names smartRefresh.
        int missingId = R.id.recyclerView;
        RecyclerView recyclerView = CommonUtils.findViewByIdRecursive(view, R.id.recyclerView);
        if (recyclerView != null) {
            missingId = R.id.smartRefresh;
            SmartRefreshLayout smartRefresh = CommonUtils.findViewByIdRecursive(view, R.id.smartRefresh);
            if (smartRefresh != null) {
                // The root cast throws ClassCastException if the layout's root is not a
                // LinearLayout.
                return new ActivityBaseListBinding((LinearLayout) view, recyclerView, smartRefresh);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}

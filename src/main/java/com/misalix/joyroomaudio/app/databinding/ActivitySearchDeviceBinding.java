/*
 * Binds the search-device screen from R.layout.activity_search_device into a holder of its
 * LinearLayout root and five required child views. Both inflate overloads end in bind, and a tree
 * that already exists can also be passed to bind directly, so every path runs the same checks. The
 * fields are set once in the private constructor, and callers read them directly.
 */
package com.misalix.joyroomaudio.app.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misalix.joyroomaudio.app.R;
import com.misalix.joyroomaudio.widget.widget.JRToolBar;

import binding.LayoutBinding;

public final class ActivitySearchDeviceBinding implements LayoutBinding {
    private final LinearLayout rootView;
    public final TextView desc;
    public final RecyclerView recyclerView;
    public final ImageView searching;
    public final TextView selectDevice;
    public final JRToolBar toolBar;

    private ActivitySearchDeviceBinding(LinearLayout rootView, TextView desc, RecyclerView recyclerView, ImageView searching, TextView selectDevice, JRToolBar toolBar) {
        this.rootView = rootView;
        this.desc = desc;
        this.recyclerView = recyclerView;
        this.searching = searching;
        this.selectDevice = selectDevice;
        this.toolBar = toolBar;
    }

    /**
     * Checks the children in a fixed order and stops at the first lookup that returns null.
     * missingId is set just before each lookup, so the exception names exactly that view. For
     * example, if desc is found but recycler_view is not, the message names recycler_view, and
     * searching, select_device and toolBar are never looked up.
     */
    public static ActivitySearchDeviceBinding bind(View view) {
        int missingId = R.id.desc;
        TextView desc = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.desc);
        if (desc != null) {
            missingId = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) CommonUtils.findViewByIdRecursive(view, R.id.recycler_view);
            if (recyclerView != null) {
                missingId = R.id.searching;
                ImageView searching = (ImageView) CommonUtils.findViewByIdRecursive(view, R.id.searching);
                if (searching != null) {
                    missingId = R.id.select_device;
                    TextView selectDevice = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.select_device);
                    if (selectDevice != null) {
                        missingId = R.id.toolBar;
                        JRToolBar toolBar = (JRToolBar) CommonUtils.findViewByIdRecursive(view, R.id.toolBar);
                        if (toolBar != null) {
                            // The root is cast to LinearLayout here, so a tree with another root
                            // type throws ClassCastException even when every child is present.
                            return new ActivitySearchDeviceBinding((LinearLayout) view, desc, recyclerView, searching, selectDevice, toolBar);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ActivitySearchDeviceBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, then adds the root by hand when attachToParent is true, so
     * bind always receives the inflated root. A null viewGroup with attachToParent true throws on
     * addView.
     */
    public static ActivitySearchDeviceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_search_device, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}

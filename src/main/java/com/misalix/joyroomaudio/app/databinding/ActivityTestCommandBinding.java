/*
 * Binds the command-test screen from R.layout.activity_test_command: a LinearLayout root holding
 * receive and send TextViews, a RecyclerView and a JRToolBar. Both inflate overloads end in bind,
 * which checks all four children before building the holder. Callers then read the public final
 * fields directly.
 */
package com.misalix.joyroomaudio.app.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misalix.joyroomaudio.app.R;
import com.misalix.joyroomaudio.widget.widget.JRToolBar;

import binding.LayoutBinding;

public final class ActivityTestCommandBinding implements LayoutBinding {
    public final TextView receive;
    public final RecyclerView recyclerView;
    private final LinearLayout rootView;
    public final TextView send;
    public final JRToolBar toolBar;

    private ActivityTestCommandBinding(LinearLayout rootView, TextView receive, RecyclerView recyclerView, TextView send, JRToolBar toolBar) {
        this.rootView = rootView;
        this.receive = receive;
        this.recyclerView = recyclerView;
        this.send = send;
        this.toolBar = toolBar;
    }

    /**
     * The order is receive, recycler_view, send, toolBar, and missingId is updated just before
     * each lookup. For example, with receive and recycler_view present but send absent, the
     * message names send and toolBar is skipped.
     */
    public static ActivityTestCommandBinding bind(View view) {
        int missingId = R.id.receive;
        TextView receive = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.receive);
        if (receive != null) {
            missingId = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) CommonUtils.findViewByIdRecursive(view, R.id.recycler_view);
            if (recyclerView != null) {
                missingId = R.id.send;
                TextView send = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.send);
                if (send != null) {
                    missingId = R.id.toolBar;
                    // The toolBar result is cast to JRToolBar, so a view of another class with
                    // that id throws ClassCastException rather than the missing-view error.
                    JRToolBar toolBar = (JRToolBar) CommonUtils.findViewByIdRecursive(view, R.id.toolBar);
                    if (toolBar != null) {
                        return new ActivityTestCommandBinding((LinearLayout) view, receive, recyclerView, send, toolBar);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ActivityTestCommandBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true needs a non-null viewGroup. The root is added there only after inflation
     * with attachToRoot false, so bind still receives the root and not the parent.
     */
    public static ActivityTestCommandBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_test_command, viewGroup, false);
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

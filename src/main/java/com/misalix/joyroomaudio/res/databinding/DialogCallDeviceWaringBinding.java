/*
 * Wraps the dialog_call_device_waring layout, holding its five required child views under a
 * ConstraintLayout root. Both inflate methods end in bind, which looks up every child in a fixed
 * order and builds the binding only when all of them are found, so no field is ever null.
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

public final class DialogCallDeviceWaringBinding implements ViewBinding {
    public final ImageView cancel;
    public final TextView commit;
    public final TextView content;
    public final ImageView contentIcon;
    private final ConstraintLayout rootView;
    public final TextView title;

    private DialogCallDeviceWaringBinding(ConstraintLayout rootView, ImageView cancel, TextView commit, TextView content, ImageView contentIcon, TextView title) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.commit = commit;
        this.content = content;
        this.contentIcon = contentIcon;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent, so the returned root is detached and the caller must add it to a hierarchy
     * itself.
     */
    public static DialogCallDeviceWaringBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated unattached and added by hand afterwards; attachToParent true
     * with a null parent makes addView throw NullPointerException.
     */
    public static DialogCallDeviceWaringBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_call_device_waring, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogCallDeviceWaringBinding bind(View rootView) {
        // id tracks the lookup in progress, so a null result leaves it on the missing view; for
        // example, if cancel is found but commit is absent, the message names commit.
        int id = R.id.cancel;
        ImageView cancel = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
        if (cancel != null) {
            id = R.id.commit;
            TextView commit = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (commit != null) {
                id = R.id.content;
                TextView content = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                if (content != null) {
                    id = R.id.content_icon;
                    ImageView contentIcon = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
                    if (contentIcon != null) {
                        id = R.id.title;
                        TextView title = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                        if (title != null) {
                            // The root cast happens last, so a root that is not a ConstraintLayout
                            // fails with ClassCastException only after all five children were
                            // found.
                            return new DialogCallDeviceWaringBinding((ConstraintLayout) rootView, cancel, commit, content, contentIcon, title);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

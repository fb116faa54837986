/*
 * Binds the dialog_common layout: a ConstraintLayout root plus seven required children, including
 * a plain View named blank and a LinearLayout container alongside the text and icon views. inflate
 * always produces the view first and then defers to bind, which checks blank, cancel, close_icon,
 * commit, container, description and title in that order and stops at the first one missing. The
 * constructor is private, so bind is the only way to obtain an instance.
 */
package com.misalix.joyroomaudio.res.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.misalix.joyroomaudio.res.R;

public final class DialogCommonBinding implements ViewBinding {
    /**
     * Typed only as View, so no cast is applied when it is looked up and any view class with this
     * ID is accepted.
     */
    public final View blank;
    public final TextView cancel;
    public final ImageView closeIcon;
    public final TextView commit;
    public final LinearLayout container;
    public final TextView description;
    private final ConstraintLayout rootView;
    public final TextView title;

    private DialogCommonBinding(ConstraintLayout rootView, View blank, TextView cancel, ImageView closeIcon, TextView commit, LinearLayout container, TextView description, TextView title) {
        this.rootView = rootView;
        this.blank = blank;
        this.cancel = cancel;
        this.closeIcon = closeIcon;
        this.commit = commit;
        this.container = container;
        this.description = description;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogCommonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with the parent but attachToRoot false lets the parent supply layout params
     * without adding the view; adding happens below only when requested.
     */
    public static DialogCommonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogCommonBinding bind(View rootView) {
        // Each successful lookup advances id to the next ID before searching; if description were
        // the first missing view, id would still equal R.id.description when control drops to the
        // error path.
        int id = R.id.blank;
        View blank = CommonUtils.findViewByIdRecursive(rootView, id);
        if (blank != null) {
            id = R.id.cancel;
            TextView cancel = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (cancel != null) {
                id = R.id.close_icon;
                ImageView closeIcon = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
                if (closeIcon != null) {
                    id = R.id.commit;
                    TextView commit = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                    if (commit != null) {
                        id = R.id.container;
                        // A view with this ID that is not a LinearLayout throws ClassCastException
                        // here rather than the missing-view error.
                        LinearLayout container = (LinearLayout) CommonUtils.findViewByIdRecursive(rootView, id);
                        if (container != null) {
                            id = R.id.description;
                            TextView description = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                            if (description != null) {
                                id = R.id.title;
                                TextView title = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                                if (title != null) {
                                    return new DialogCommonBinding((ConstraintLayout) rootView, blank, cancel, closeIcon, commit, container, description, title);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

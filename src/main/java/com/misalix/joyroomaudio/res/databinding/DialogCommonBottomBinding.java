/*
 * Holds the three child views of the dialog_common_bottom layout, an ImageView cancel and two
 * TextViews content and title, on a ConstraintLayout root. Callers go through inflate or bind;
 * bind refuses to build a partial binding and instead throws, naming the first absent ID.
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

public final class DialogCommonBottomBinding implements ViewBinding {
    public final ImageView cancel;
    public final TextView content;
    private final ConstraintLayout rootView;
    public final TextView title;

    private DialogCommonBottomBinding(ConstraintLayout rootView, ImageView cancel, TextView content, TextView title) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.content = content;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogCommonBottomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Only when attachToParent is true is the new root appended to parent, as its last child via
     * addView.
     */
    public static DialogCommonBottomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_common_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogCommonBottomBinding bind(View rootView) {
        // Lookups run cancel, content, title; with content absent, the title lookup never happens
        // and the message reports content.
        int id = R.id.cancel;
        ImageView cancel = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
        if (cancel != null) {
            id = R.id.content;
            TextView content = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (content != null) {
                id = R.id.title;
                TextView title = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                if (title != null) {
                    return new DialogCommonBottomBinding((ConstraintLayout) rootView, cancel, content, title);
                }
            }
        }
        // Only reachable after a null lookup, since the success path returns from inside the
        // innermost if.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

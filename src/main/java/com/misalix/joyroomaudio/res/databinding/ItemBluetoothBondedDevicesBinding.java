/*
 * Binds the item_bluetooth_bonded_devices layout, exposing a TextView and two plain Views named
 * viewLeft and viewRight over a ConstraintLayout root. bind verifies text, view_left and
 * view_right in that order and constructs the binding only with all three present; both inflate
 * overloads funnel into it.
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

public final class ItemBluetoothBondedDevicesBinding implements ViewBinding {
    public final TextView text;
    /**
     * viewLeft and viewRight are typed as View, so any widget class carrying their IDs satisfies
     * bind without a cast.
     */
    public final View viewLeft;
    public final View viewRight;
    private final ConstraintLayout rootView;

    private ItemBluetoothBondedDevicesBinding(ConstraintLayout rootView, TextView text, View viewLeft, View viewRight) {
        this.rootView = rootView;
        this.text = text;
        this.viewLeft = viewLeft;
        this.viewRight = viewRight;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemBluetoothBondedDevicesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The returned binding's root is the inflated view itself, whether or not it was added to
     * parent.
     */
    public static ItemBluetoothBondedDevicesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_bluetooth_bonded_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBluetoothBondedDevicesBinding bind(View rootView) {
        int id = R.id.text;
        TextView text = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
        if (text != null) {
            id = R.id.view_left;
            View viewLeft = CommonUtils.findViewByIdRecursive(rootView, id);
            if (viewLeft != null) {
                id = R.id.view_right;
                View viewRight = CommonUtils.findViewByIdRecursive(rootView, id);
                if (viewRight != null) {
                    return new ItemBluetoothBondedDevicesBinding((ConstraintLayout) rootView, text, viewLeft, viewRight);
                }
            }
        }
        // If view_left is missing, id still equals R.id.view_left here, and that entry name
        // appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the activity_bluetooth_bonded_devices layout, which exposes no child views, only its
 * ConstraintLayout root. inflate creates the view tree detached from any parent and adds it to
 * viewGroup only when attachToParent is true. It then hands the view to bind.
 */
package com.misalix.joyroomaudio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.misalix.joyroomaudio.app.R;

public final class ActivityBluetoothBondedDevicesBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private ActivityBluetoothBondedDevicesBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityBluetoothBondedDevicesBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static ActivityBluetoothBondedDevicesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.activity_bluetooth_bonded_devices, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ActivityBluetoothBondedDevicesBinding bind(View view) {
        // With no children to look up, the only check is that a root was given; a null view throws
        // a NullPointerException labelled rootView instead of producing an empty binding.
        if (view != null) {
            return new ActivityBluetoothBondedDevicesBinding((ConstraintLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}

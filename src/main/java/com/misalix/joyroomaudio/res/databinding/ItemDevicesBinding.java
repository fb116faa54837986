/*
 * Binds the item_devices layout, which has seven required children under a ConstraintLayout root:
 * the plain Views bg, dot and unbindDevice, the ImageViews icon and unbindDeviceIcon, and the
 * TextViews deviceName and stateText. Either inflate overload creates the view tree and hands it
 * to bind. bind searches the IDs in a fixed order and returns a binding only if all seven are
 * present; otherwise it throws NullPointerException naming the first missing one.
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

public final class ItemDevicesBinding implements ViewBinding {
    /**
     * bg, dot and unbindDevice are held as View, so bind performs no cast for them and they accept
     * any view type.
     */
    public final View bg;
    public final TextView deviceName;
    public final View dot;
    public final ImageView icon;
    private final ConstraintLayout rootView;
    public final TextView stateText;
    public final View unbindDevice;
    public final ImageView unbindDeviceIcon;

    private ItemDevicesBinding(ConstraintLayout rootView, View bg, TextView deviceName, View dot, ImageView icon, TextView stateText, View unbindDevice, ImageView unbindDeviceIcon) {
        this.rootView = rootView;
        this.bg = bg;
        this.deviceName = deviceName;
        this.dot = dot;
        this.icon = icon;
        this.stateText = stateText;
        this.unbindDevice = unbindDevice;
        this.unbindDeviceIcon = unbindDeviceIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemDevicesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Setting attachToParent true with a null parent fails at addView with NullPointerException
     * after inflation has already run.
     */
    public static ItemDevicesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDevicesBinding bind(View rootView) {
        // Search order is bg, device_name, dot, icon, state_text, unbind_device,
        // unbind_device_icon; for example, with every view present except state_text, id ends as
        // R.id.state_text and the message names it.
        int id = R.id.bg;
        View bg = CommonUtils.findViewByIdRecursive(rootView, id);
        if (bg != null) {
            id = R.id.device_name;
            TextView deviceName = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
            if (deviceName != null) {
                id = R.id.dot;
                View dot = CommonUtils.findViewByIdRecursive(rootView, id);
                if (dot != null) {
                    id = R.id.icon;
                    ImageView icon = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
                    if (icon != null) {
                        id = R.id.state_text;
                        TextView stateText = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
                        if (stateText != null) {
                            id = R.id.unbind_device;
                            View unbindDevice = CommonUtils.findViewByIdRecursive(rootView, id);
                            if (unbindDevice != null) {
                                id = R.id.unbind_device_icon;
                                ImageView unbindDeviceIcon = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
                                if (unbindDeviceIcon != null) {
                                    return new ItemDevicesBinding((ConstraintLayout) rootView, bg, deviceName, dot, icon, stateText, unbindDevice, unbindDeviceIcon);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the ID kept in id to a readable package-qualified name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

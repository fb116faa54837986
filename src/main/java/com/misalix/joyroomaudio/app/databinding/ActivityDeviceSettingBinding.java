/*
 * Wraps the activity_device_setting layout with typed references to four JRCommonItem rows and a
 * JRToolBar under a LinearLayout root. Both inflate overloads end in bind, which looks up the five
 * children by ID in a fixed order and builds the binding only when all are found. A missing child
 * stops the build with a NullPointerException naming its resource, so a partly filled binding is
 * never returned.
 */
package com.misalix.joyroomaudio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.misalix.joyroomaudio.app.R;
import com.misalix.joyroomaudio.widget.widget.JRCommonItem;
import com.misalix.joyroomaudio.widget.widget.JRToolBar;

public final class ActivityDeviceSettingBinding implements ViewBinding {
    public final JRCommonItem deviceColor;
    public final JRCommonItem equipmentModel;
    public final JRCommonItem firmwareUpdate;
    public final JRCommonItem resetDevice;
    private final LinearLayout rootView;
    public final JRToolBar toolBar;

    private ActivityDeviceSettingBinding(LinearLayout rootView, JRCommonItem deviceColor, JRCommonItem equipmentModel, JRCommonItem firmwareUpdate, JRCommonItem resetDevice, JRToolBar toolBar) {
        this.rootView = rootView;
        this.deviceColor = deviceColor;
        this.equipmentModel = equipmentModel;
        this.firmwareUpdate = firmwareUpdate;
        this.resetDevice = resetDevice;
        this.toolBar = toolBar;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityDeviceSettingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * The view is inflated with attachToRoot false so that bind gets the layout's root and not the
     * parent; attachToParent then adds it through addView, which needs a non-null viewGroup.
     */
    public static ActivityDeviceSettingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.activity_device_setting, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ActivityDeviceSettingBinding bind(View view) {
        // id is set before each lookup, so after the first null result it still holds that child's
        // ID; a missing reset_device leaves id as R.id.reset_device and skips the toolBar check.
        int id = R.id.device_color;
        JRCommonItem deviceColor = (JRCommonItem) ViewBindings.findChildViewById(view, R.id.device_color);
        if (deviceColor != null) {
            id = R.id.equipment_model;
            JRCommonItem equipmentModel = (JRCommonItem) ViewBindings.findChildViewById(view, R.id.equipment_model);
            if (equipmentModel != null) {
                id = R.id.firmware_update;
                JRCommonItem firmwareUpdate = (JRCommonItem) ViewBindings.findChildViewById(view, R.id.firmware_update);
                if (firmwareUpdate != null) {
                    id = R.id.reset_device;
                    JRCommonItem resetDevice = (JRCommonItem) ViewBindings.findChildViewById(view, R.id.reset_device);
                    if (resetDevice != null) {
                        id = R.id.toolBar;
                        JRToolBar toolBar = (JRToolBar) ViewBindings.findChildViewById(view, R.id.toolBar);
                        if (toolBar != null) {
                            // This assumes the layout's top element is a LinearLayout; any other
                            // root type makes the cast fail.
                            return new ActivityDeviceSettingBinding((LinearLayout) view, deviceColor, equipmentModel, firmwareUpdate, resetDevice, toolBar);
                        }
                    }
                }
            }
        }
        // The message is built from getResourceName(id), which gives the full resource name of the
        // missing child.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

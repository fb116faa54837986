/*
 * Gives typed access to the address, name, notSupportDevice, icon and level views of the
 * item_search_device layout. The inflate overloads create the tree and hand it to bind. bind
 * resolves the five required children in a fixed order and either builds an immutable holder or
 * throws for the first child it cannot find.
 */
package com.misalix.joyroomaudio.res.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.misalix.joyroomaudio.res.R;

public final class ItemSearchDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView level;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView notSupportDevice;

  private ItemSearchDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull ImageView icon, @NonNull ImageView level, @NonNull TextView name,
      @NonNull TextView notSupportDevice) {
    this.rootView = rootView;
    this.address = address;
    this.icon = icon;
    this.level = level;
    this.name = name;
    this.notSupportDevice = notSupportDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attachment happens in the next step and only
    // when asked, and it then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_search_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Checks run address, icon, level, name, notSupportDevice, and each null breaks here with id
    // left at the view just tried. With address and icon present but level missing, the message
    // carries level's resource name, and name and notSupportDevice are never looked up.
    missingId: {
      id = R.id.address;
      TextView address = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.level;
      ImageView level = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notSupportDevice;
      TextView notSupportDevice = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (notSupportDevice == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups succeed, so a wrong root type surfaces
      // as ClassCastException, not as the missing-view error.
      return new ItemSearchDeviceBinding((ConstraintLayout) rootView, address, icon, level, name,
          notSupportDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

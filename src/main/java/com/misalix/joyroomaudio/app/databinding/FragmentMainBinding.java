/*
 * Binds the fragment_main layout to typed fields, so callers reach its fourteen views without
 * repeated lookups. A binding comes either from inflate, which builds the view tree and passes it
 * to bind, or from bind on a tree the caller already has. bind looks up each required view by ID
 * under the root and stops at the first one it cannot find, throwing an exception that names that
 * ID. Because of this, a returned binding always holds every view. All fields are final and set
 * once in the private constructor.
 */
package com.misalix.joyroomaudio.app.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;


import com.misalix.joyroomaudio.app.R;
import com.misalix.joyroomaudio.app.ui.widget.view.JRBatteryInfoBar;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * Holds the view that bind was given, cast to FrameLayout. It is reachable only through getRoot,
   * not as a public field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addDevice;

  @NonNull
  public final JRBatteryInfoBar batteryInfo;

  @NonNull
  public final TextView connectState;

  @NonNull
  public final ImageView connectingIcon;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView deviceSetting;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final TextView emptyViewDesc;

  @NonNull
  public final TextView goToConnect;

  @NonNull
  public final ScrollView mainView;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * actually found.
   */
  private FragmentMainBinding(@NonNull FrameLayout rootView, @NonNull ImageView addDevice,
      @NonNull JRBatteryInfoBar batteryInfo, @NonNull TextView connectState,
      @NonNull ImageView connectingIcon, @NonNull TextView deviceName,
      @NonNull ImageView deviceSetting, @NonNull ConstraintLayout emptyView,
      @NonNull TextView emptyViewDesc, @NonNull TextView goToConnect, @NonNull ScrollView mainView,
      @NonNull ImageView productImage, @NonNull RecyclerView recyclerView, @NonNull TextView title,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.addDevice = addDevice;
    this.batteryInfo = batteryInfo;
    this.connectState = connectState;
    this.connectingIcon = connectingIcon;
    this.deviceName = deviceName;
    this.deviceSetting = deviceSetting;
    this.emptyView = emptyView;
    this.emptyViewDesc = emptyViewDesc;
    this.goToConnect = goToConnect;
    this.mainView = mainView;
    this.productImage = productImage;
    this.recyclerView = recyclerView;
    this.title = title;
    this.topBar = topBar;
  }

  /**
   * Returns the same root that bind received, already typed as FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is not attached anywhere and gets no LayoutParams
   * from a parent.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive LayoutParams from parent
    // without adding the view. The add happens below only when the caller asks for it.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. When a break leaves the block, id
    // therefore still names the view that was not found. Lookups run in a fixed order and stop at
    // the first absent view.
    missingId: {
      id = R.id.add_device;
      // A null result means no view with this ID lies under rootView. The cast throws
      // ClassCastException if a view with this ID exists but has another type.
      ImageView addDevice = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (addDevice == null) {
        break missingId;
      }

      id = R.id.battery_info;
      JRBatteryInfoBar batteryInfo = (JRBatteryInfoBar) CommonUtils.findViewByIdRecursive(rootView, id);
      if (batteryInfo == null) {
        break missingId;
      }

      id = R.id.connect_state;
      TextView connectState = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (connectState == null) {
        break missingId;
      }

      id = R.id.connecting_icon;
      ImageView connectingIcon = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (connectingIcon == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_setting;
      ImageView deviceSetting = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (deviceSetting == null) {
        break missingId;
      }

      id = R.id.empty_view;
      ConstraintLayout emptyView = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_desc;
      TextView emptyViewDesc = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (emptyViewDesc == null) {
        break missingId;
      }

      id = R.id.go_to_connect;
      TextView goToConnect = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (goToConnect == null) {
        break missingId;
      }

      id = R.id.main_view;
      ScrollView mainView = (ScrollView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = (ConstraintLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have succeeded. The root cast requires the layout's
      // top view to be a FrameLayout.
      return new FragmentMainBinding((FrameLayout) rootView, addDevice, batteryInfo, connectState,
          connectingIcon, deviceName, deviceSetting, emptyView, emptyViewDesc, goToConnect, mainView,
          productImage, recyclerView, title, topBar);
    }
    // Reached only through a break. Example: if add_device and battery_info are found but
    // connect_state is not, id holds R.id.connect_state and the message ends with its full
    // resource name in the form package:id/connect_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

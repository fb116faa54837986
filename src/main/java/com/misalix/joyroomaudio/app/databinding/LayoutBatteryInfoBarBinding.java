/*
 * Binds the layout_battery_info_bar layout, which is inflated straight into an existing parent
 * rather than built as a standalone tree. It exposes three battery groups, left, mid and right,
 * each with a JRBatteryBar and text views; the mid group also has an icon. Unlike the other
 * bindings, inflate requires a parent and binds against that parent, so getRoot returns the parent
 * container itself. bind checks the twelve views in a fixed order and throws for the first one
 * missing.
 */
package com.misalix.joyroomaudio.app.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.misalix.joyroomaudio.app.R;
import com.misalix.joyroomaudio.app.ui.widget.view.JRBatteryBar;

public final class LayoutBatteryInfoBarBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container the layout was inflated into or bind was
   * given, not a root of one fixed class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final JRBatteryBar leftBar;

  @NonNull
  public final TextView leftText1;

  @NonNull
  public final TextView leftText2;

  @NonNull
  public final TextView leftText3;

  @NonNull
  public final JRBatteryBar midBar;

  @NonNull
  public final ImageView midIcon;

  @NonNull
  public final TextView midText1;

  @NonNull
  public final TextView midText2;

  @NonNull
  public final JRBatteryBar rightBar;

  @NonNull
  public final TextView rightText1;

  @NonNull
  public final TextView rightText2;

  @NonNull
  public final TextView rightText3;

  /**
   * Private; bind is the only caller, and it supplies only views it has found.
   */
  private LayoutBatteryInfoBarBinding(@NonNull View rootView, @NonNull JRBatteryBar leftBar,
      @NonNull TextView leftText1, @NonNull TextView leftText2, @NonNull TextView leftText3,
      @NonNull JRBatteryBar midBar, @NonNull ImageView midIcon, @NonNull TextView midText1,
      @NonNull TextView midText2, @NonNull JRBatteryBar rightBar, @NonNull TextView rightText1,
      @NonNull TextView rightText2, @NonNull TextView rightText3) {
    this.rootView = rootView;
    this.leftBar = leftBar;
    this.leftText1 = leftText1;
    this.leftText2 = leftText2;
    this.leftText3 = leftText3;
    this.midBar = midBar;
    this.midIcon = midIcon;
    this.midText1 = midText1;
    this.midText2 = midText2;
    this.rightBar = rightBar;
    this.rightText1 = rightText1;
    this.rightText2 = rightText2;
    this.rightText3 = rightText3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent flag and no single-argument overload, because the content always
   * goes into parent.
   */
  @NonNull
  public static LayoutBatteryInfoBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time. This check fails fast, with the
    // message parent, before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated content to parent
    // instead of returning a detached tree.
    inflater.inflate(R.layout.layout_battery_info_bar, parent);
    // Binding against parent, not the value inflate returned, is what makes parent the root. The
    // lookups then search parent's descendants.
    return bind(parent);
  }

  @NonNull
  public static LayoutBatteryInfoBarBinding bind(@NonNull View rootView) {
    int id;
    // The order is left group, then mid group, then right group. If both left_text2 and right_bar
    // are missing, the exception names left_text2, because the block is left at the first failure.
    missingId: {
      id = R.id.left_bar;
      JRBatteryBar leftBar = (JRBatteryBar) CommonUtils.findViewByIdRecursive(rootView, id);
      if (leftBar == null) {
        break missingId;
      }

      id = R.id.left_text1;
      TextView leftText1 = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (leftText1 == null) {
        break missingId;
      }

      id = R.id.left_text2;
      TextView leftText2 = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (leftText2 == null) {
        break missingId;
      }

      id = R.id.left_text3;
      TextView leftText3 = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (leftText3 == null) {
        break missingId;
      }

      id = R.id.mid_bar;
      JRBatteryBar midBar = (JRBatteryBar) CommonUtils.findViewByIdRecursive(rootView, id);
      if (midBar == null) {
        break missingId;
      }

      id = R.id.mid_icon;
      ImageView midIcon = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (midIcon == null) {
        break missingId;
      }

      id = R.id.mid_text1;
      TextView midText1 = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (midText1 == null) {
        break missingId;
      }

      id = R.id.mid_text2;
      TextView midText2 = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (midText2 == null) {
        break missingId;
      }

      id = R.id.right_bar;
      JRBatteryBar rightBar = (JRBatteryBar) CommonUtils.findViewByIdRecursive(rootView, id);
      if (rightBar == null) {
        break missingId;
      }

      id = R.id.right_text1;
      TextView rightText1 = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (rightText1 == null) {
        break missingId;
      }

      id = R.id.right_text2;
      TextView rightText2 = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (rightText2 == null) {
        break missingId;
      }

      id = R.id.right_text3;
      TextView rightText3 = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (rightText3 == null) {
        break missingId;
      }

      // There is no cast on the root here, so any View type is accepted as rootView.
      return new LayoutBatteryInfoBarBinding(rootView, leftBar, leftText1, leftText2, leftText3,
          midBar, midIcon, midText1, midText2, rightBar, rightText1, rightText2, rightText3);
    }
    // Reached only through a break, with id set to the ID of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_tool_bar_common views after inflating them straight into a caller's ViewGroup.
 * That group becomes the binding's root, so getRoot returns the caller's view. bind searches it
 * for the back, cancel, rightIcon, title and viewBack children and throws for the first one
 * missing.
 */
package com.misalix.joyroomaudio.res.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.misalix.joyroomaudio.res.R;

public final class LayoutToolBarCommonBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind receives whatever group the layout was inflated into, and no
   * cast is applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final View viewBack;

  private LayoutToolBarCommonBinding(@NonNull View rootView, @NonNull ImageView back,
      @NonNull TextView cancel, @NonNull ImageView rightIcon, @NonNull TextView title,
      @NonNull View viewBack) {
    this.rootView = rootView;
    this.back = back;
    this.cancel = cancel;
    this.rightIcon = rightIcon;
    this.title = title;
    this.viewBack = viewBack;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolBarCommonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are added to it and it serves as the root.
    // This class has no inflate overload without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the inflated content to a non-null root, so
    // bind runs on parent rather than on the returned view.
    inflater.inflate(R.layout.layout_tool_bar_common, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutToolBarCommonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewBack;
      // viewBack is taken as a plain View, so a view of any type with this id passes.
      View viewBack = CommonUtils.findViewByIdRecursive(rootView, id);
      if (viewBack == null) {
        break missingId;
      }

      return new LayoutToolBarCommonBinding(rootView, back, cancel, rightIcon, title, viewBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

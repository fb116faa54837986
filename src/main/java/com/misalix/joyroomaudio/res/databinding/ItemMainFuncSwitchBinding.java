/*
 * Gives typed access to the icon and title views of the item_main_func_switch layout. The inflate
 * overloads build the view tree and pass it to bind, which resolves each required child once and
 * either returns a holder of final fields or throws.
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

public final class ItemMainFuncSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Same object as rootView, because bind casts the one passed root to ConstraintLayout for both
   * fields.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  private ItemMainFuncSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ConstraintLayout root, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainFuncSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainFuncSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false applies the parent's layout params without
    // adding the view. addView then attaches it only on request, and that needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_main_func_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainFuncSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Once icon is found, a root that is not a ConstraintLayout throws ClassCastException here
      // rather than the missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemMainFuncSwitchBinding((ConstraintLayout) rootView, icon, root, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

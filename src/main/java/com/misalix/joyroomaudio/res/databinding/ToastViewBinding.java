/*
 * Binds the toast_view layout, giving typed access to its layoutContent container and tvToast text
 * view under a LinearLayout root. The inflate overloads create the tree and pass it to bind, which
 * finds both required children and returns a holder of final fields, or throws a
 * NullPointerException naming the first one absent.
 */
package com.misalix.joyroomaudio.res.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.misalix.joyroomaudio.res.R;

public final class ToastViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvToast;

  private ToastViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutContent,
      @NonNull TextView tvToast) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done by addView when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_content;
      // layoutContent must be a LinearLayout. A view of another type with this id throws
      // ClassCastException rather than the missing-view error.
      LinearLayout layoutContent = (LinearLayout) CommonUtils.findViewByIdRecursive(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tv_toast;
      TextView tvToast = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (tvToast == null) {
        break missingId;
      }

      return new ToastViewBinding((LinearLayout) rootView, layoutContent, tvToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

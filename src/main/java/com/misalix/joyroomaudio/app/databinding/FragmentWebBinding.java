/*
 * Exposes the toolbar and web view of the fragment_web layout as typed fields over a
 * ConstraintLayout root. The two inflate overloads create the tree and pass it to bind. bind
 * resolves tool_bar and then web under the root. It returns a binding only when both are present;
 * otherwise it throws with the missing view's resource name.
 */
package com.misalix.joyroomaudio.app.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.misalix.joyroomaudio.app.R;
import com.misalix.joyroomaudio.app.ui.activitys.web.JRWebView;
import com.misalix.joyroomaudio.widget.widget.JRToolBar;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JRToolBar toolBar;

  @NonNull
  public final JRWebView web;

  private FragmentWebBinding(@NonNull ConstraintLayout rootView, @NonNull JRToolBar toolBar,
      @NonNull JRWebView web) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.web = web;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root can take parent's LayoutParams. The single-argument
    // inflate passes a null parent and false.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, and that is the ID the message after the block reports.
    missingId: {
      id = R.id.tool_bar;
      JRToolBar toolBar = (JRToolBar) CommonUtils.findViewByIdRecursive(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.web;
      JRWebView web = (JRWebView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (web == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout.
      return new FragmentWebBinding((ConstraintLayout) rootView, toolBar, web);
    }
    // For example, with tool_bar present but web absent, id is R.id.web and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

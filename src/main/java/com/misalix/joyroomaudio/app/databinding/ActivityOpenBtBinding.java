/*
 * Builds a typed holder for the activity_open_bt layout: two description TextViews, an icon, a
 * TextView named openBt and a JRToolBar below a ConstraintLayout root. inflate creates the view
 * tree and passes its root to bind. bind finds all five views before building the holder. The
 * first absent one stops the search with a NullPointerException naming its id.
 */
package com.misalix.joyroomaudio.app.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.misalix.joyroomaudio.app.R;
import com.misalix.joyroomaudio.widget.widget.JRToolBar;

import binding.RootBinding;

public final class ActivityOpenBtBinding implements RootBinding {
  private final ConstraintLayout rootView;

  public final TextView desc1;

  public final TextView desc2;

  public final ImageView icon;

  public final TextView openBt;

  public final JRToolBar toolBar;

  private ActivityOpenBtBinding(ConstraintLayout rootView, TextView desc1, TextView desc2,
      ImageView icon, TextView openBt, JRToolBar toolBar) {
    this.rootView = rootView;
    this.desc1 = desc1;
    this.desc2 = desc2;
    this.icon = icon;
    this.openBt = openBt;
    this.toolBar = toolBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityOpenBtBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityOpenBtBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so the call returns its own root. The parent, when given,
    // still sets the root's layout parameters. addView then attaches it only if attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_open_bt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityOpenBtBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups follow alphabetical id order: desc1, desc2, icon, openBt, toolBar. If both desc2 and
    // toolBar were missing, the exception would name only desc2.
    missingId: {
      id = R.id.desc1;
      TextView desc1 = CommonUtils.findViewByIdRecursive(rootView, R.id.desc1);
      if (desc1 == null) {
        break missingId;
      }

      id = R.id.desc2;
      TextView desc2 = CommonUtils.findViewByIdRecursive(rootView, R.id.desc2);
      if (desc2 == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = CommonUtils.findViewByIdRecursive(rootView, R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.openBt;
      TextView openBt = CommonUtils.findViewByIdRecursive(rootView, R.id.openBt);
      if (openBt == null) {
        break missingId;
      }

      id = R.id.toolBar;
      JRToolBar toolBar = CommonUtils.findViewByIdRecursive(rootView, R.id.toolBar);
      if (toolBar == null) {
        break missingId;
      }

      // The constructor receives only views already checked against null. The root cast is the one
      // step here that can still fail.
      return new ActivityOpenBtBinding((ConstraintLayout) rootView, desc1, desc2, icon, openBt,
          toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

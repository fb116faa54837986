/*
 * Builds a typed holder for the activity_eq layout. inflate turns the layout into a view tree and
 * passes its root to bind. bind finds four ImageViews, a RecyclerView and a JRToolBar below that
 * root and keeps them with the root in final fields. No holder exists unless every lookup returns
 * a view; the first null ends the search with a NullPointerException naming that id.
 */
package com.misalix.joyroomaudio.app.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.misalix.joyroomaudio.app.R;
import com.misalix.joyroomaudio.widget.widget.JRToolBar;

import binding.RootBinding;

public final class ActivityEqBinding implements RootBinding {
  private final LinearLayout rootView;

  public final ImageView iconHigh;

  public final ImageView iconLow;

  public final ImageView iconMidHigh;

  public final ImageView iconMidLow;

  public final RecyclerView recyclerView;

  public final JRToolBar toolBar;

  private ActivityEqBinding(LinearLayout rootView, ImageView iconHigh, ImageView iconLow,
      ImageView iconMidHigh, ImageView iconMidLow, RecyclerView recyclerView,
      JRToolBar toolBar) {
    this.rootView = rootView;
    this.iconHigh = iconHigh;
    this.iconLow = iconLow;
    this.iconMidHigh = iconMidHigh;
    this.iconMidLow = iconMidLow;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityEqBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityEqBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent goes to the inflater only so the root's layout attributes become layout
    // parameters suited to that parent. Attaching is done by hand afterwards because an inflater
    // that attaches returns the parent, and bind needs the layout root. With attachToParent true
    // and a null parent, addView throws.
    View root = inflater.inflate(R.layout.activity_eq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityEqBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in alphabetical order of id name. If both iconLow and toolBar were missing, id
    // would still hold iconLow's id at the break, so only iconLow would be reported.
    missingId: {
      id = R.id.iconHigh;
      ImageView iconHigh = CommonUtils.findViewByIdRecursive(rootView, R.id.iconHigh);
      if (iconHigh == null) {
        break missingId;
      }

      id = R.id.iconLow;
      ImageView iconLow = CommonUtils.findViewByIdRecursive(rootView, R.id.iconLow);
      if (iconLow == null) {
        break missingId;
      }

      id = R.id.iconMidHigh;
      ImageView iconMidHigh = CommonUtils.findViewByIdRecursive(rootView, R.id.iconMidHigh);
      if (iconMidHigh == null) {
        break missingId;
      }

      id = R.id.iconMidLow;
      ImageView iconMidLow = CommonUtils.findViewByIdRecursive(rootView, R.id.iconMidLow);
      if (iconMidLow == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = CommonUtils.findViewByIdRecursive(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      JRToolBar toolBar = CommonUtils.findViewByIdRecursive(rootView, R.id.toolBar);
      if (toolBar == null) {
        break missingId;
      }

      return new ActivityEqBinding((LinearLayout) rootView, iconHigh, iconLow, iconMidHigh,
          iconMidLow, recyclerView, toolBar);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name of
    // the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Builds a typed holder for the activity_gesture layout, whose root is a ConstraintLayout. inflate
 * creates the view tree and passes its root to bind. bind finds two ImageViews, a RecyclerView, a
 * TextView and a JRToolBar, and a holder is created only if none of the five is null. Otherwise
 * bind throws a NullPointerException naming the first missing id.
 */
package com.misalix.joyroomaudio.app.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.misalix.joyroomaudio.app.R;
import com.misalix.joyroomaudio.widget.widget.JRToolBar;

import binding.RootBinding;

public final class ActivityGestureBinding implements RootBinding {
  private final ConstraintLayout rootView;

  public final ImageView leftBg;

  public final RecyclerView recyclerView;

  public final TextView restoreDefault;

  public final ImageView rightBg;

  public final JRToolBar toolBar;

  private ActivityGestureBinding(ConstraintLayout rootView, ImageView leftBg,
      RecyclerView recyclerView, TextView restoreDefault, ImageView rightBg,
      JRToolBar toolBar) {
    this.rootView = rootView;
    this.leftBg = leftBg;
    this.recyclerView = recyclerView;
    this.restoreDefault = restoreDefault;
    this.rightBg = rightBg;
    this.toolBar = toolBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityGestureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGestureBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent. The parent
    // still gives the root layout parameters of its type. Manual attachment follows only when
    // asked for, and with a null parent it throws.
    View root = inflater.inflate(R.layout.activity_gesture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGestureBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in alphabetical order of id name and stop at the first null. If leftBg and
    // rightBg were both missing, only leftBg would be named, because id still holds its value at
    // the break.
    missingId: {
      id = R.id.leftBg;
      ImageView leftBg = CommonUtils.findViewByIdRecursive(rootView, R.id.leftBg);
      if (leftBg == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = CommonUtils.findViewByIdRecursive(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.restoreDefault;
      TextView restoreDefault = CommonUtils.findViewByIdRecursive(rootView, R.id.restoreDefault);
      if (restoreDefault == null) {
        break missingId;
      }

      id = R.id.rightBg;
      ImageView rightBg = CommonUtils.findViewByIdRecursive(rootView, R.id.rightBg);
      if (rightBg == null) {
        break missingId;
      }

      id = R.id.toolBar;
      JRToolBar toolBar = CommonUtils.findViewByIdRecursive(rootView, R.id.toolBar);
      if (toolBar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all five
      // lookups have passed.
      return new ActivityGestureBinding((ConstraintLayout) rootView, leftBg, recyclerView,
          restoreDefault, rightBg, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Builds a typed holder for the activity_scan layout: a LinearLayout root and a SmartRefreshLayout
 * below it. inflate creates the view tree and passes its root to bind. bind requires only the
 * SmartRefreshLayout to be found. If it is missing, bind throws a NullPointerException naming its
 * id.
 */
package com.misalix.joyroomaudio.app.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.misalix.joyroomaudio.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import binding.RootBinding;

public final class ActivityScanBinding implements RootBinding {
  private final LinearLayout rootView;

  public final LinearLayout main;

  public final SmartRefreshLayout smartRefresh;

  private ActivityScanBinding(LinearLayout rootView, LinearLayout main,
      SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.main = main;
    this.smartRefresh = smartRefresh;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityScanBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityScanBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityScanBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // main is the root itself, cast rather than looked up, so main and getRoot() return the same
      // view. A root that is not a LinearLayout throws ClassCastException here, before any lookup.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = CommonUtils.findViewByIdRecursive(rootView, R.id.smartRefresh);
      if (smartRefresh == null) {
        break missingId;
      }

      // The second cast cannot fail, because rootView already passed the same cast when main was
      // assigned.
      return new ActivityScanBinding((LinearLayout) rootView, main, smartRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Builds a typed holder for the activity_main layout: a TabLayout and a NoSlideViewPager below a
 * ConstraintLayout root. inflate creates the view tree and passes its root to bind. bind finds
 * both views and builds the holder only if neither is null. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.misalix.joyroomaudio.app.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.misalix.joyroomaudio.app.R;
import com.misalix.joyroomaudio.app.ui.activitys.main.NoSlideViewPager;

import binding.RootBinding;

public final class ActivityMainBinding implements RootBinding {
  private final ConstraintLayout rootView;

  public final TabLayout tabLayout;

  public final NoSlideViewPager viewPager;

  private ActivityMainBinding(ConstraintLayout rootView, TabLayout tabLayout,
      NoSlideViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // tabLayout is looked up before viewPager. If both were absent, id would still hold the
    // tabLayout id at the break, so only tabLayout is named in the exception.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = CommonUtils.findViewByIdRecursive(rootView, R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NoSlideViewPager viewPager = CommonUtils.findViewByIdRecursive(rootView, R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // Both views are known to be present by this point. Only the root cast can still fail, with
      // ClassCastException, if the root is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

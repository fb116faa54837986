/*
 * Builds a typed holder for the activity_kt_test layout, which needs a single RecyclerView below a
 * ConstraintLayout root. inflate creates the view tree and passes its root to bind. bind finds the
 * RecyclerView or throws a NullPointerException naming the missing id.
 */
package com.misalix.joyroomaudio.app.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.misalix.joyroomaudio.app.R;

import binding.RootBinding;

public final class ActivityKtTestBinding implements RootBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  private ActivityKtTestBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityKtTestBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityKtTestBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_kt_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityKtTestBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // With one lookup, a break can only leave id set to the RecyclerView's id, so the error always
    // names that view.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = CommonUtils.findViewByIdRecursive(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a wrong root type throws
      // ClassCastException rather than the missing-view error.
      return new ActivityKtTestBinding((ConstraintLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

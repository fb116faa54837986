/*
 * Gives typed access to the title, content, tip and rightArrow views of the layout_common_item
 * layout under a FrameLayout root. The inflate overloads create the tree and pass it to bind,
 * which looks each required child up once and stores all four in final fields, or throws for the
 * first that is absent.
 */
package com.misalix.joyroomaudio.res.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.misalix.joyroomaudio.res.R;

public final class LayoutCommonItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  private LayoutCommonItemBinding(@NonNull FrameLayout rootView, @NonNull TextView content,
      @NonNull ImageView rightArrow, @NonNull TextView tip, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.rightArrow = rightArrow;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout params without attaching. addView attaches the view
    // afterwards only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is content, right_arrow, tip, title, and a null breaks here with id left on the
    // view just tried. If content and right_arrow exist but tip does not, the message names tip
    // and title is never looked up.
    missingId: {
      id = R.id.content;
      TextView content = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = (ImageView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all four lookups pass.
      return new LayoutCommonItemBinding((FrameLayout) rootView, content, rightArrow, tip, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

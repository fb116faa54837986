/*
 * Builds a typed holder for the activity_privacy_agreement layout, which contains nine TextViews
 * below a ConstraintLayout root. inflate creates the view tree and passes its root to bind. bind
 * finds the nine views in alphabetical order of id name and keeps them in final fields. A holder
 * is built only if every lookup returns a view. Otherwise the first null stops the search with a
 * NullPointerException naming that id.
 */
package com.misalix.joyroomaudio.app.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.misalix.joyroomaudio.app.R;

import binding.RootBinding;

public final class ActivityPrivacyAgreementBinding implements RootBinding {
  private final ConstraintLayout rootView;

  public final TextView agree;

  public final TextView content;

  public final TextView disagree;

  public final TextView subContentUser;

  public final TextView subTitlePrivacy;

  public final TextView subTitleUser;

  public final TextView title;

  public final TextView viewMorePrivacy;

  public final TextView viewMoreUser;

  /**
   * Private, so holders come only from bind, which has already rejected null for each of the nine
   * views.
   */
  private ActivityPrivacyAgreementBinding(ConstraintLayout rootView, TextView agree,
      TextView content, TextView disagree, TextView subContentUser, TextView subTitlePrivacy,
      TextView subTitleUser, TextView title, TextView viewMorePrivacy, TextView viewMoreUser) {
    this.rootView = rootView;
    this.agree = agree;
    this.content = content;
    this.disagree = disagree;
    this.subContentUser = subContentUser;
    this.subTitlePrivacy = subTitlePrivacy;
    this.subTitleUser = subTitleUser;
    this.title = title;
    this.viewMorePrivacy = viewMorePrivacy;
    this.viewMoreUser = viewMoreUser;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout attributes produce no container layout parameters and
   * the root stays unattached.
   */
  public static ActivityPrivacyAgreementBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPrivacyAgreementBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind needs. Any
    // attaching happens afterwards through addView, and that call requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_privacy_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPrivacyAgreementBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup leaves id set to its own id, so the error reports the alphabetically
    // first missing view. If subTitleUser and title were both absent, the exception would name
    // subTitleUser.
    missingId: {
      id = R.id.agree;
      TextView agree = CommonUtils.findViewByIdRecursive(rootView, R.id.agree);
      if (agree == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = CommonUtils.findViewByIdRecursive(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.disagree;
      TextView disagree = CommonUtils.findViewByIdRecursive(rootView, R.id.disagree);
      if (disagree == null) {
        break missingId;
      }

      id = R.id.subContentUser;
      TextView subContentUser = CommonUtils.findViewByIdRecursive(rootView, R.id.subContentUser);
      if (subContentUser == null) {
        break missingId;
      }

      id = R.id.subTitlePrivacy;
      TextView subTitlePrivacy = CommonUtils.findViewByIdRecursive(rootView, R.id.subTitlePrivacy);
      if (subTitlePrivacy == null) {
        break missingId;
      }

      id = R.id.subTitleUser;
      TextView subTitleUser = CommonUtils.findViewByIdRecursive(rootView, R.id.subTitleUser);
      if (subTitleUser == null) {
        break missingId;
      }

      // title is the seventh lookup; a failure here means the six views before it were all found.
      id = R.id.title;
      TextView title = CommonUtils.findViewByIdRecursive(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewMorePrivacy;
      TextView viewMorePrivacy = CommonUtils.findViewByIdRecursive(rootView, R.id.viewMorePrivacy);
      if (viewMorePrivacy == null) {
        break missingId;
      }

      id = R.id.viewMoreUser;
      TextView viewMoreUser = CommonUtils.findViewByIdRecursive(rootView, R.id.viewMoreUser);
      if (viewMoreUser == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root cast can still throw
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityPrivacyAgreementBinding((ConstraintLayout) rootView, agree, content,
          disagree, subContentUser, subTitlePrivacy, subTitleUser, title, viewMorePrivacy,
          viewMoreUser);
    }
    // getResourceName turns the failing numeric id into a name of the form package:id/entry, which
    // is then appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

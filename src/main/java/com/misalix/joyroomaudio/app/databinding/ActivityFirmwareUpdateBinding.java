/*
 * Builds a typed holder for the activity_firmware_update layout, which contains four
 * ConstraintLayout sections and their texts, icons and two JRLoadingViews. inflate creates the
 * view tree from the layout and passes its root to bind. bind looks up eighteen views in
 * alphabetical order of id name and keeps them, with the root, in final fields. A holder is built
 * only when every lookup returns a view. The first null ends the search, and a
 * NullPointerException names that id. The root must be a LinearLayout, since bind casts it only
 * after all lookups.
 */
package com.misalix.joyroomaudio.app.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.misalix.joyroomaudio.app.R;
import com.misalix.joyroomaudio.widget.widget.JRLoadingView;
import com.misalix.joyroomaudio.widget.widget.JRToolBar;

import binding.RootBinding;

public final class ActivityFirmwareUpdateBinding implements RootBinding {
  private final LinearLayout rootView;

  public final ConstraintLayout layoutReboot;

  public final ConstraintLayout layoutResult;

  public final ConstraintLayout layoutStart;

  public final ConstraintLayout layoutUpdating;

  public final ImageView productImage;

  public final JRLoadingView rebootProgress;

  public final TextView rebootProgressText;

  public final TextView resultCommit;

  public final TextView resultContent;

  public final ImageView resultIcon;

  public final TextView start;

  public final JRToolBar toolBar;

  public final TextView updateContent;

  public final TextView updateTitle;

  public final JRLoadingView updatingProgress;

  public final TextView updatingProgressText;

  public final TextView updatingTitle;

  public final TextView version;

  /**
   * Private, so every instance comes from bind, whose lookups have already checked each argument
   * against null. All fields are final, so a holder keeps the same view references for its whole
   * life.
   */
  private ActivityFirmwareUpdateBinding(LinearLayout rootView, ConstraintLayout layoutReboot,
      ConstraintLayout layoutResult, ConstraintLayout layoutStart,
      ConstraintLayout layoutUpdating, ImageView productImage, JRLoadingView rebootProgress,
      TextView rebootProgressText, TextView resultCommit, TextView resultContent,
      ImageView resultIcon, TextView start, JRToolBar toolBar, TextView updateContent,
      TextView updateTitle, JRLoadingView updatingProgress, TextView updatingProgressText,
      TextView updatingTitle, TextView version) {
    this.rootView = rootView;
    this.layoutReboot = layoutReboot;
    this.layoutResult = layoutResult;
    this.layoutStart = layoutStart;
    this.layoutUpdating = layoutUpdating;
    this.productImage = productImage;
    this.rebootProgress = rebootProgress;
    this.rebootProgressText = rebootProgressText;
    this.resultCommit = resultCommit;
    this.resultContent = resultContent;
    this.resultIcon = resultIcon;
    this.start = start;
    this.toolBar = toolBar;
    this.updateContent = updateContent;
    this.updateTitle = updateTitle;
    this.updatingProgress = updatingProgress;
    this.updatingProgressText = updatingProgressText;
    this.updatingTitle = updatingTitle;
    this.version = version;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout parameters from a container and is returned
   * unattached.
   */
  public static ActivityFirmwareUpdateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityFirmwareUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself rather than the parent,
    // which bind needs for its cast and lookups. When attachToParent is true, the root is added to
    // the parent afterwards, and a null parent then makes addView throw.
    View root = inflater.inflate(R.layout.activity_firmware_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFirmwareUpdateBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from any lookup leaves this block with id still holding the id that failed. The
    // constructor call at the end runs only when no break happened. Since lookups follow
    // alphabetical order, a layout missing both resultIcon and version reports only resultIcon.
    missingId: {
      id = R.id.layoutReboot;
      ConstraintLayout layoutReboot = CommonUtils.findViewByIdRecursive(rootView, R.id.layoutReboot);
      if (layoutReboot == null) {
        break missingId;
      }

      id = R.id.layoutResult;
      ConstraintLayout layoutResult = CommonUtils.findViewByIdRecursive(rootView, R.id.layoutResult);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.layoutStart;
      ConstraintLayout layoutStart = CommonUtils.findViewByIdRecursive(rootView, R.id.layoutStart);
      if (layoutStart == null) {
        break missingId;
      }

      id = R.id.layoutUpdating;
      ConstraintLayout layoutUpdating = CommonUtils.findViewByIdRecursive(rootView, R.id.layoutUpdating);
      if (layoutUpdating == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = CommonUtils.findViewByIdRecursive(rootView, R.id.productImage);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.rebootProgress;
      // The result is assigned straight to JRLoadingView, so this null check catches only an
      // absent id, not a view of another class.
      JRLoadingView rebootProgress = CommonUtils.findViewByIdRecursive(rootView, R.id.rebootProgress);
      if (rebootProgress == null) {
        break missingId;
      }

      id = R.id.rebootProgressText;
      TextView rebootProgressText = CommonUtils.findViewByIdRecursive(rootView, R.id.rebootProgressText);
      if (rebootProgressText == null) {
        break missingId;
      }

      id = R.id.resultCommit;
      TextView resultCommit = CommonUtils.findViewByIdRecursive(rootView, R.id.resultCommit);
      if (resultCommit == null) {
        break missingId;
      }

      id = R.id.resultContent;
      TextView resultContent = CommonUtils.findViewByIdRecursive(rootView, R.id.resultContent);
      if (resultContent == null) {
        break missingId;
      }

      id = R.id.resultIcon;
      ImageView resultIcon = CommonUtils.findViewByIdRecursive(rootView, R.id.resultIcon);
      if (resultIcon == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = CommonUtils.findViewByIdRecursive(rootView, R.id.start);
      if (start == null) {
        break missingId;
      }

      id = R.id.toolBar;
      JRToolBar toolBar = CommonUtils.findViewByIdRecursive(rootView, R.id.toolBar);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.updateContent;
      TextView updateContent = CommonUtils.findViewByIdRecursive(rootView, R.id.updateContent);
      if (updateContent == null) {
        break missingId;
      }

      id = R.id.updateTitle;
      TextView updateTitle = CommonUtils.findViewByIdRecursive(rootView, R.id.updateTitle);
      if (updateTitle == null) {
        break missingId;
      }

      id = R.id.updatingProgress;
      JRLoadingView updatingProgress = CommonUtils.findViewByIdRecursive(rootView, R.id.updatingProgress);
      if (updatingProgress == null) {
        break missingId;
      }

      id = R.id.updatingProgressText;
      TextView updatingProgressText = CommonUtils.findViewByIdRecursive(rootView, R.id.updatingProgressText);
      if (updatingProgressText == null) {
        break missingId;
      }

      id = R.id.updatingTitle;
      TextView updatingTitle = CommonUtils.findViewByIdRecursive(rootView, R.id.updatingTitle);
      if (updatingTitle == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = CommonUtils.findViewByIdRecursive(rootView, R.id.version);
      if (version == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all eighteen lookups succeed. A root of another
      // type then fails with ClassCastException, not the missing-view error.
      return new ActivityFirmwareUpdateBinding((LinearLayout) rootView, layoutReboot, layoutResult,
          layoutStart, layoutUpdating, productImage, rebootProgress, rebootProgressText,
          resultCommit, resultContent, resultIcon, start, toolBar, updateContent, updateTitle,
          updatingProgress, updatingProgressText, updatingTitle, version);
    }
    // id holds whichever lookup broke out. Its resource name, of the form package:id/entry, is
    // appended to a fixed prefix, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the equalizer view and the text label of the fragment_test layout, whose
 * root is a LinearLayout. inflate builds the tree and hands it to bind. bind finds both views by
 * ID and either returns a binding holding them or throws, naming the first ID it could not find.
 */
package com.misalix.joyroomaudio.app.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.misalix.joyroomaudio.app.R;
import com.misalix.joyroomaudio.app.ui.widget.view.JREqualizerView;

public final class FragmentTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JREqualizerView equalizer;

  @NonNull
  public final TextView text;

  private FragmentTestBinding(@NonNull LinearLayout rootView,
      @NonNull JREqualizerView equalizer, @NonNull TextView text) {
    this.rootView = rootView;
    this.equalizer = equalizer;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies LayoutParams, and attaching happens on the next line. With
    // attachToParent true, a null parent fails at that addView call.
    View root = inflater.inflate(R.layout.fragment_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestBinding bind(@NonNull View rootView) {
    int id;
    // equalizer is looked up before text, so if both are missing the exception names equalizer.
    missingId: {
      id = R.id.equalizer;
      JREqualizerView equalizer = (JREqualizerView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (equalizer == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) CommonUtils.findViewByIdRecursive(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a LinearLayout.
      return new FragmentTestBinding((LinearLayout) rootView, equalizer, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

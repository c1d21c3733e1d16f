/*
 * Binds the fragment_settings layout, whose FrameLayout root holds an ImageView, a LinearLayout,
 * three SwitchCompat toggles and a Toolbar. inflate builds the tree and hands its root to bind.
 * bind looks up the six required children by id in a fixed order and builds the instance, or
 * throws naming the first one missing.
 */
package com.allator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allator.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * FrameLayout root, which is why getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * One of three SwitchCompat fields; each must exist in the layout as a SwitchCompat or a
   * subclass of it.
   */
  @NonNull
  public final SwitchCompat switchEmail;

  @NonNull
  public final SwitchCompat switchPush;

  @NonNull
  public final SwitchCompat switchSMS;

  @NonNull
  public final Toolbar toolBar;

  private FragmentSettingsBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageViewBack,
      @NonNull LinearLayout rootLayout, @NonNull SwitchCompat switchEmail,
      @NonNull SwitchCompat switchPush, @NonNull SwitchCompat switchSMS,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.imageViewBack = imageViewBack;
    this.rootLayout = rootLayout;
    this.switchEmail = switchEmail;
    this.switchPush = switchPush;
    this.switchSMS = switchSMS;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout root; the parent only shapes layout
    // params.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // A null parent combined with attachToParent true fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, so the error names the missing view.
    int id;
    missingId: {
      // Checked in this order, so if both imageViewBack and toolBar are absent the message names
      // imageViewBack.
      id = R.id.imageViewBack;
      ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.switchEmail;
      SwitchCompat switchEmail = ViewBindings.findChildViewById(rootView, id);
      if (switchEmail == null) {
        break missingId;
      }

      id = R.id.switchPush;
      SwitchCompat switchPush = ViewBindings.findChildViewById(rootView, id);
      if (switchPush == null) {
        break missingId;
      }

      id = R.id.switchSMS;
      SwitchCompat switchSMS = ViewBindings.findChildViewById(rootView, id);
      if (switchSMS == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root given to bind is not a FrameLayout.
      return new FragmentSettingsBinding((FrameLayout) rootView, imageViewBack, rootLayout,
          switchEmail, switchPush, switchSMS, toolBar);
    }
    // Converts the failing id into its resource name so the exception says which view was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

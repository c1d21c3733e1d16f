/*
 * Gives typed access to the views of the fragment_reg_sendcode layout: an EditText, a CheckBox,
 * several TextViews and ImageViews, a LinearLayout, a ConstraintLayout and a Toolbar, all under a
 * ScrollView root. The inflate overloads build the tree and delegate to bind. bind finds each
 * required child by id in a fixed order and passes them to the private constructor. All references
 * are final, so they stay tied to the tree given to bind. If any required view is absent, bind
 * throws with the resource name of the first one missing.
 */
package com.allator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allator.R;

public final class FragmentRegSendcodeBinding implements ViewBinding {
  /**
   * ScrollView root; its type comes from the cast in bind, and callers reach it through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView buttonEnter;

  @NonNull
  public final TextView buttonResendSms;

  @NonNull
  public final CheckBox cbConfirmEula;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final ImageView imageButtonSearch;

  @NonNull
  public final ImageView imageViewBack;

  /**
   * Typed as TextView, so the element with this id in the layout must be a TextView or a subclass
   * of it.
   */
  @NonNull
  public final TextView layoutAddEula;

  @NonNull
  public final LinearLayout layoutEula;

  /**
   * Found by id beneath the root, so it is a different view from the ScrollView returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textViewEula;

  @NonNull
  public final TextView textViewInputCode;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Only bind calls this, after each argument has been found, so no field is ever null.
   */
  private FragmentRegSendcodeBinding(@NonNull ScrollView rootView, @NonNull TextView buttonEnter,
      @NonNull TextView buttonResendSms, @NonNull CheckBox cbConfirmEula,
      @NonNull EditText editTextPassword, @NonNull ImageView imageButtonSearch,
      @NonNull ImageView imageViewBack, @NonNull TextView layoutAddEula,
      @NonNull LinearLayout layoutEula, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView textViewEula, @NonNull TextView textViewInputCode,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.buttonEnter = buttonEnter;
    this.buttonResendSms = buttonResendSms;
    this.cbConfirmEula = cbConfirmEula;
    this.editTextPassword = editTextPassword;
    this.imageButtonSearch = imageButtonSearch;
    this.imageViewBack = imageViewBack;
    this.layoutAddEula = layoutAddEula;
    this.layoutEula = layoutEula;
    this.rootLayout = rootLayout;
    this.textViewEula = textViewEula;
    this.textViewInputCode = textViewInputCode;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegSendcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegSendcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here; attaching happens below, so bind
    // receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_reg_sendcode, parent, false);
    // attachToParent true with a null parent makes parent.addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegSendcodeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, so the error names the missing view.
    int id;
    missingId: {
      // The order of lookups decides which id the error names when several views are absent;
      // buttonEnter is checked first.
      id = R.id.buttonEnter;
      TextView buttonEnter = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnter == null) {
        break missingId;
      }

      id = R.id.buttonResendSms;
      TextView buttonResendSms = ViewBindings.findChildViewById(rootView, id);
      if (buttonResendSms == null) {
        break missingId;
      }

      id = R.id.cbConfirmEula;
      // The result is assigned to CheckBox, so an element with this id of another type fails with
      // ClassCastException rather than the missing-view error.
      CheckBox cbConfirmEula = ViewBindings.findChildViewById(rootView, id);
      if (cbConfirmEula == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      EditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.imageButtonSearch;
      ImageView imageButtonSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSearch == null) {
        break missingId;
      }

      id = R.id.imageViewBack;
      ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.layoutAddEula;
      TextView layoutAddEula = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddEula == null) {
        break missingId;
      }

      id = R.id.layoutEula;
      LinearLayout layoutEula = ViewBindings.findChildViewById(rootView, id);
      if (layoutEula == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.textViewEula;
      TextView textViewEula = ViewBindings.findChildViewById(rootView, id);
      if (textViewEula == null) {
        break missingId;
      }

      id = R.id.textViewInputCode;
      TextView textViewInputCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewInputCode == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root passed in is not a ScrollView.
      return new FragmentRegSendcodeBinding((ScrollView) rootView, buttonEnter, buttonResendSms,
          cbConfirmEula, editTextPassword, imageButtonSearch, imageViewBack, layoutAddEula,
          layoutEula, rootLayout, textViewEula, textViewInputCode, toolBar);
    }
    // id holds the lookup that failed, for example R.id.toolBar when only the toolbar is absent,
    // and is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

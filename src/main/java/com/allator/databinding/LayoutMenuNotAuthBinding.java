/*
 * Binds the layout_menu_not_auth layout: a ConstraintLayout root with two ImageViews, a
 * LinearLayout and a TextView. inflate creates the tree and delegates to bind. bind looks up four
 * children by id in order and builds the instance, or throws naming the first one missing. The
 * root itself is exposed twice, by getRoot and as layNotAuth.
 */
package com.allator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allator.R;

public final class LayoutMenuNotAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewCircle2;

  @NonNull
  public final ImageView imageViewGirl;

  @NonNull
  public final LinearLayout layInvite;

  /**
   * Refers to the root, not to a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layNotAuth;

  @NonNull
  public final TextView textViewAuth;

  private LayoutMenuNotAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewCircle2, @NonNull ImageView imageViewGirl,
      @NonNull LinearLayout layInvite, @NonNull ConstraintLayout layNotAuth,
      @NonNull TextView textViewAuth) {
    this.rootView = rootView;
    this.imageViewCircle2 = imageViewCircle2;
    this.imageViewGirl = imageViewGirl;
    this.layInvite = layInvite;
    this.layNotAuth = layNotAuth;
    this.textViewAuth = textViewAuth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuNotAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuNotAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root; the parent, if given, only
    // shapes layout params.
    View root = inflater.inflate(R.layout.layout_menu_not_auth, parent, false);
    // attachToParent true with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuNotAuthBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, so the error names the missing view.
    int id;
    missingId: {
      // Checked first, so when several views are missing the message names imageViewCircle2.
      id = R.id.imageViewCircle2;
      ImageView imageViewCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCircle2 == null) {
        break missingId;
      }

      id = R.id.imageViewGirl;
      ImageView imageViewGirl = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGirl == null) {
        break missingId;
      }

      id = R.id.layInvite;
      LinearLayout layInvite = ViewBindings.findChildViewById(rootView, id);
      if (layInvite == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, so it never triggers the missing-view
      // error; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout layNotAuth = (ConstraintLayout) rootView;

      id = R.id.textViewAuth;
      TextView textViewAuth = ViewBindings.findChildViewById(rootView, id);
      if (textViewAuth == null) {
        break missingId;
      }

      return new LayoutMenuNotAuthBinding((ConstraintLayout) rootView, imageViewCircle2,
          imageViewGirl, layInvite, layNotAuth, textViewAuth);
    }
    // id still holds the failing lookup; layNotAuth can never be the view named, because it is not
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

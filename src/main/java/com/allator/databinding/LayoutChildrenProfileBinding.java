/*
 * Binds the layout_children_profile layout, a ConstraintLayout root holding an ImageView and a
 * View. FragmentProfileBinding.bind calls bind on the view it finds at llChildren, so that view
 * must have this structure. bind requires ivArrow and vDivider and exposes the root twice, through
 * getRoot and as the llChildren field.
 */
package com.allator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allator.R;

public final class LayoutChildrenProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Same object as rootView: bind assigns the cast root here instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout llChildren;

  @NonNull
  public final View vDivider;

  private LayoutChildrenProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ConstraintLayout llChildren, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.llChildren = llChildren;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChildrenProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChildrenProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_children_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChildrenProfileBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, so the error names the missing view.
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // There is no lookup here, so this field can never be reported as missing. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, and this happens before vDivider
      // is checked.
      ConstraintLayout llChildren = (ConstraintLayout) rootView;

      // If vDivider is missing, id now holds its id, so the message names vDivider and not
      // ivArrow.
      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new LayoutChildrenProfileBinding((ConstraintLayout) rootView, ivArrow, llChildren,
          vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

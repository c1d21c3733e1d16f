/*
 * Binds the item_child layout, a ConstraintLayout root holding three TextViews. inflate creates
 * the tree and passes its root to bind, which requires all three TextViews and throws naming the
 * first one missing.
 */
package com.allator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allator.R;

public final class ItemChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBirthDate;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvName;

  private ItemChildBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBirthDate,
      @NonNull TextView tvGender, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvBirthDate = tvBirthDate;
    this.tvGender = tvGender;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the root gets layout params from the parent but is
    // not added to it. The returned View is the item root, which is what bind needs.
    View root = inflater.inflate(R.layout.item_child, parent, false);
    // attachToParent true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, so the error names the missing view.
    int id;
    missingId: {
      // The lookup order tvBirthDate, tvGender, tvName decides which id the error reports when
      // several are missing.
      id = R.id.tvBirthDate;
      TextView tvBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthDate == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemChildBinding((ConstraintLayout) rootView, tvBirthDate, tvGender, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

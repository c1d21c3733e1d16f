/*
 * Binds the fragment_children layout, whose root is a CoordinatorLayout, to typed fields so
 * callers never look views up by id themselves. Both inflate overloads build the view tree from
 * the layout resource and pass its root to bind. bind finds each required child in a fixed order
 * and either constructs the binding or throws, naming the first id it could not find. getRoot
 * returns the inflated root, and llMain refers to that same root object rather than to a child.
 */
package com.allator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.allator.R;

/**
 * Every field is assigned once in the private constructor, and only bind calls it, after all
 * lookups have succeeded.
 */
public final class FragmentChildrenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageViewBack;

  /**
   * Same object as rootView: bind fills it from the root itself, not from a child lookup.
   */
  @NonNull
  public final CoordinatorLayout llMain;

  @NonNull
  public final RecyclerView rvChildren;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvSave;

  private FragmentChildrenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabAdd, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageViewBack, @NonNull CoordinatorLayout llMain,
      @NonNull RecyclerView rvChildren, @NonNull Toolbar toolBar, @NonNull TextView tvNoData,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.frameLayout = frameLayout;
    this.imageViewBack = imageViewBack;
    this.llMain = llMain;
    this.rvChildren = rvChildren;
    this.toolBar = toolBar;
    this.tvNoData = tvNoData;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildrenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root keeps only the layout params from its
    // own attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; the parent only supplies matching layout params.
    // Attachment is done by hand below, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_children, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildrenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imageViewBack;
      ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      // There is no lookup or null check for llMain, so a root that is not a CoordinatorLayout
      // fails with ClassCastException instead of the named error.
      CoordinatorLayout llMain = (CoordinatorLayout) rootView;

      id = R.id.rvChildren;
      RecyclerView rvChildren = ViewBindings.findChildViewById(rootView, id);
      if (rvChildren == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      return new FragmentChildrenBinding((CoordinatorLayout) rootView, fabAdd, frameLayout,
          imageViewBack, llMain, rvChildren, toolBar, tvNoData, tvSave);
    }
    // Reached only through a break, while id still holds the lookup that returned null. For
    // example, if fabAdd is found but frameLayout is not, the message ends with the resource name
    // of R.id.frameLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

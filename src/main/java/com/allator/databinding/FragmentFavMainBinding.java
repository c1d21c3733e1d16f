/*
 * Binds the fragment_fav_main layout, whose root is a LinearLayout, to three RecyclerView fields
 * and to rootLayout. The inflate overloads build the view tree and pass the root to bind. bind
 * finds each list by id and either builds the binding or throws, naming the first id it could not
 * find. rootLayout and getRoot return the same root object.
 */
package com.allator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allator.R;

public final class FragmentFavMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listViewAccepted;

  @NonNull
  public final RecyclerView listViewFavChoice;

  @NonNull
  public final RecyclerView listViewRejected;

  /**
   * Same object as rootView; bind assigns it from the root cast rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private FragmentFavMainBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listViewAccepted, @NonNull RecyclerView listViewFavChoice,
      @NonNull RecyclerView listViewRejected, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.listViewAccepted = listViewAccepted;
    this.listViewFavChoice = listViewFavChoice;
    this.listViewRejected = listViewRejected;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; the parent only provides layout params. The
    // manual addView means attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fav_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.listViewAccepted;
      RecyclerView listViewAccepted = ViewBindings.findChildViewById(rootView, id);
      if (listViewAccepted == null) {
        break missingId;
      }

      id = R.id.listViewFavChoice;
      RecyclerView listViewFavChoice = ViewBindings.findChildViewById(rootView, id);
      if (listViewFavChoice == null) {
        break missingId;
      }

      id = R.id.listViewRejected;
      RecyclerView listViewRejected = ViewBindings.findChildViewById(rootView, id);
      if (listViewRejected == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException instead of the named error.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // The three lists share one type, so argument order alone decides which RecyclerView lands
      // in which field.
      return new FragmentFavMainBinding((LinearLayout) rootView, listViewAccepted, listViewFavChoice,
          listViewRejected, rootLayout);
    }
    // Reached only after a break, with id still holding the list whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

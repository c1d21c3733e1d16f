/*
 * Gives typed access to the views of the fragment_bonuses layout: separate authorized and
 * unauthorized containers, a tab strip, a scroll view, a RecyclerView, and several image and text
 * views. bind looks up all 17 child ids below the root in field order and builds the object only
 * if each one exists. If any is absent, it throws naming the first one missing. The inflate
 * overloads inflate the layout and then call bind. Every public field is therefore non-null for
 * the life of the instance.
 */
package com.allator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.allator.R;

public final class FragmentBonusesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageButtonSearch;

  @NonNull
  public final ImageView imageViewBonus;

  @NonNull
  public final ImageView imageViewProfile;

  /**
   * bind requires both this and layoutUnauthorized, so the layout must contain both ids for
   * binding to succeed.
   */
  @NonNull
  public final ConstraintLayout layoutAuthorized;

  @NonNull
  public final ConstraintLayout layoutUnauthorized;

  /**
   * This class only holds the RecyclerView; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewBonus;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This is a Material TabLayout. The view with this id must be that class or a subclass of it, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textViewBalance;

  @NonNull
  public final TextView textViewBalanceTitle;

  @NonNull
  public final TextView textViewBonAuth;

  @NonNull
  public final TextView textViewLucky;

  @NonNull
  public final TextView textViewMore;

  @NonNull
  public final TextView textViewMore2;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTopBalance;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Takes seventeen views plus the root, including eight TextView parameters in a row, so swapped
   * arguments still compile. Keep this order identical to the call in bind.
   */
  private FragmentBonusesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageButtonSearch, @NonNull ImageView imageViewBonus,
      @NonNull ImageView imageViewProfile, @NonNull ConstraintLayout layoutAuthorized,
      @NonNull ConstraintLayout layoutUnauthorized, @NonNull RecyclerView recyclerViewBonus,
      @NonNull NestedScrollView scrollView, @NonNull TabLayout tabLayout,
      @NonNull TextView textViewBalance, @NonNull TextView textViewBalanceTitle,
      @NonNull TextView textViewBonAuth, @NonNull TextView textViewLucky,
      @NonNull TextView textViewMore, @NonNull TextView textViewMore2,
      @NonNull TextView textViewSubtitle, @NonNull TextView textViewTopBalance,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.imageButtonSearch = imageButtonSearch;
    this.imageViewBonus = imageViewBonus;
    this.imageViewProfile = imageViewProfile;
    this.layoutAuthorized = layoutAuthorized;
    this.layoutUnauthorized = layoutUnauthorized;
    this.recyclerViewBonus = recyclerViewBonus;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.textViewBalance = textViewBalance;
    this.textViewBalanceTitle = textViewBalanceTitle;
    this.textViewBonAuth = textViewBonAuth;
    this.textViewLucky = textViewLucky;
    this.textViewMore = textViewMore;
    this.textViewMore2 = textViewMore2;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTopBalance = textViewTopBalance;
    this.toolBar = toolBar;
  }

  /**
   * Returns the root that bind was given, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBonusesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBonusesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. The explicit addView does the
    // attaching, and it throws NullPointerException when attachToParent is true but parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_bonuses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBonusesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves the id of the missing view in it. Lookups
    // run top to bottom and stop at the first null: if the first eight views are present but
    // textViewBalance is absent, the message names textViewBalance and the last eight ids are not
    // searched.
    missingId: {
      id = R.id.imageButtonSearch;
      ImageView imageButtonSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSearch == null) {
        break missingId;
      }

      id = R.id.imageViewBonus;
      ImageView imageViewBonus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBonus == null) {
        break missingId;
      }

      id = R.id.imageViewProfile;
      ImageView imageViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfile == null) {
        break missingId;
      }

      id = R.id.layoutAuthorized;
      ConstraintLayout layoutAuthorized = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuthorized == null) {
        break missingId;
      }

      id = R.id.layoutUnauthorized;
      ConstraintLayout layoutUnauthorized = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnauthorized == null) {
        break missingId;
      }

      id = R.id.recyclerViewBonus;
      RecyclerView recyclerViewBonus = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBonus == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textViewBalance;
      TextView textViewBalance = ViewBindings.findChildViewById(rootView, id);
      if (textViewBalance == null) {
        break missingId;
      }

      id = R.id.textViewBalanceTitle;
      TextView textViewBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewBalanceTitle == null) {
        break missingId;
      }

      id = R.id.textViewBonAuth;
      TextView textViewBonAuth = ViewBindings.findChildViewById(rootView, id);
      if (textViewBonAuth == null) {
        break missingId;
      }

      id = R.id.textViewLucky;
      TextView textViewLucky = ViewBindings.findChildViewById(rootView, id);
      if (textViewLucky == null) {
        break missingId;
      }

      id = R.id.textViewMore;
      TextView textViewMore = ViewBindings.findChildViewById(rootView, id);
      if (textViewMore == null) {
        break missingId;
      }

      id = R.id.textViewMore2;
      TextView textViewMore2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewMore2 == null) {
        break missingId;
      }

      id = R.id.textViewSubtitle;
      TextView textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewTopBalance;
      TextView textViewTopBalance = ViewBindings.findChildViewById(rootView, id);
      if (textViewTopBalance == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Requires the passed root to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException after all lookups have succeeded.
      return new FragmentBonusesBinding((ConstraintLayout) rootView, imageButtonSearch,
          imageViewBonus, imageViewProfile, layoutAuthorized, layoutUnauthorized, recyclerViewBonus,
          scrollView, tabLayout, textViewBalance, textViewBalanceTitle, textViewBonAuth,
          textViewLucky, textViewMore, textViewMore2, textViewSubtitle, textViewTopBalance,
          toolBar);
    }
    // Resolves the numeric id to its resource name so the thrown NullPointerException carries a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the fragment_place_details layout and captures its root ConstraintLayout together with
 * thirty-four required child views, from layouts and text views to a RatingBar, a FrameLayout and
 * an appcompat Toolbar. Control runs from either inflate overload into bind, which resolves every
 * child by id beneath the root and then builds the instance through the private constructor. The
 * result is all or nothing: a missing id throws a NullPointerException naming it, and a returned
 * binding has no null field. After construction nothing is looked up again; callers use getRoot as
 * the content view and the public final fields for the children.
 */
package com.allator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allator.R;

/**
 * Holds only references: no listeners are set and no view state is read here, so everything the
 * screen shows is set by the caller through these fields.
 */
public final class FragmentPlaceDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clInstagram and clVk are ConstraintLayouts apart from the root; bind searches only below
   * rootView, so none of these lookups can resolve to the root itself.
   */
  @NonNull
  public final ConstraintLayout clInstagram;

  @NonNull
  public final ConstraintLayout clVk;

  /**
   * Held as an ImageView; the layout's view under this id must be an ImageView or a subclass,
   * because bind's assignment casts to this type.
   */
  @NonNull
  public final ImageView imageButtonMap;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final ImageView imageViewTitle;

  @NonNull
  public final LinearLayout layoutContact;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutOffBon;

  @NonNull
  public final LinearLayout layoutPhone;

  @NonNull
  public final LinearLayout layoutRating;

  @NonNull
  public final LinearLayout layoutSite;

  @NonNull
  public final ConstraintLayout layoutUnauthorized;

  @NonNull
  public final LinearLayout layoutWhere;

  /**
   * Held as a FrameLayout and looked up like every other child, so a layout without this id makes
   * bind fail outright rather than leaving this field null.
   */
  @NonNull
  public final FrameLayout mapContainer;

  /**
   * Held as a RatingBar, so callers get its rating methods directly without casting.
   */
  @NonNull
  public final RatingBar ratingBarPlace;

  @NonNull
  public final TextView textViewAbout;

  @NonNull
  public final TextView textViewBonuses;

  @NonNull
  public final TextView textViewFeed;

  @NonNull
  public final TextView textViewGood;

  @NonNull
  public final TextView textViewOffers;

  @NonNull
  public final TextView textViewPhone;

  @NonNull
  public final TextView textViewPlaceTitle;

  @NonNull
  public final TextView textViewRate;

  @NonNull
  public final TextView textViewRoute;

  @NonNull
  public final TextView textViewSetRate;

  @NonNull
  public final TextView textViewSite;

  @NonNull
  public final TextView textViewText;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewWhere;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar; the layout must declare
   * that class or a subclass under this id.
   */
  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvInstagram;

  @NonNull
  public final TextView tvInstagramSite;

  @NonNull
  public final TextView tvVk;

  @NonNull
  public final TextView tvVkSite;

  /**
   * Private so that only bind, after checking all thirty-four children, can create an instance; it
   * copies each reference into its field and does nothing else.
   */
  private FragmentPlaceDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInstagram, @NonNull ConstraintLayout clVk,
      @NonNull ImageView imageButtonMap, @NonNull ImageView imageViewBack,
      @NonNull ImageView imageViewTitle, @NonNull LinearLayout layoutContact,
      @NonNull LinearLayout layoutInfo, @NonNull LinearLayout layoutOffBon,
      @NonNull LinearLayout layoutPhone, @NonNull LinearLayout layoutRating,
      @NonNull LinearLayout layoutSite, @NonNull ConstraintLayout layoutUnauthorized,
      @NonNull LinearLayout layoutWhere, @NonNull FrameLayout mapContainer,
      @NonNull RatingBar ratingBarPlace, @NonNull TextView textViewAbout,
      @NonNull TextView textViewBonuses, @NonNull TextView textViewFeed,
      @NonNull TextView textViewGood, @NonNull TextView textViewOffers,
      @NonNull TextView textViewPhone, @NonNull TextView textViewPlaceTitle,
      @NonNull TextView textViewRate, @NonNull TextView textViewRoute,
      @NonNull TextView textViewSetRate, @NonNull TextView textViewSite,
      @NonNull TextView textViewText, @NonNull TextView textViewTitle,
      @NonNull TextView textViewWhere, @NonNull Toolbar toolBar, @NonNull TextView tvInstagram,
      @NonNull TextView tvInstagramSite, @NonNull TextView tvVk, @NonNull TextView tvVkSite) {
    this.rootView = rootView;
    this.clInstagram = clInstagram;
    this.clVk = clVk;
    this.imageButtonMap = imageButtonMap;
    this.imageViewBack = imageViewBack;
    this.imageViewTitle = imageViewTitle;
    this.layoutContact = layoutContact;
    this.layoutInfo = layoutInfo;
    this.layoutOffBon = layoutOffBon;
    this.layoutPhone = layoutPhone;
    this.layoutRating = layoutRating;
    this.layoutSite = layoutSite;
    this.layoutUnauthorized = layoutUnauthorized;
    this.layoutWhere = layoutWhere;
    this.mapContainer = mapContainer;
    this.ratingBarPlace = ratingBarPlace;
    this.textViewAbout = textViewAbout;
    this.textViewBonuses = textViewBonuses;
    this.textViewFeed = textViewFeed;
    this.textViewGood = textViewGood;
    this.textViewOffers = textViewOffers;
    this.textViewPhone = textViewPhone;
    this.textViewPlaceTitle = textViewPlaceTitle;
    this.textViewRate = textViewRate;
    this.textViewRoute = textViewRoute;
    this.textViewSetRate = textViewSetRate;
    this.textViewSite = textViewSite;
    this.textViewText = textViewText;
    this.textViewTitle = textViewTitle;
    this.textViewWhere = textViewWhere;
    this.toolBar = toolBar;
    this.tvInstagram = tvInstagram;
    this.tvInstagramSite = tvInstagramSite;
    this.tvVk = tvVk;
    this.tvVkSite = tvVkSite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on every call; the ConstraintLayout return type lets callers use
    // layout-specific methods without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentPlaceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_ attributes are not turned into LayoutParams here; the
    // container it is later added to decides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout's own root, which bind
    // requires; passing parent still lets the inflater build LayoutParams for that root.
    View root = inflater.inflate(R.layout.fragment_place_details, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws NullPointerException
    // and bind is never reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookups run in constructor-argument order, clInstagram first and tvVkSite last; a break at
    // any one skips all later lookups and the return, leaving id as the failed one. For example, a
    // layout missing only tvVk fails after thirty-two successful lookups and reports tvVk.
    missingId: {
      id = R.id.clInstagram;
      ConstraintLayout clInstagram = ViewBindings.findChildViewById(rootView, id);
      if (clInstagram == null) {
        break missingId;
      }

      id = R.id.clVk;
      ConstraintLayout clVk = ViewBindings.findChildViewById(rootView, id);
      if (clVk == null) {
        break missingId;
      }

      id = R.id.imageButtonMap;
      ImageView imageButtonMap = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonMap == null) {
        break missingId;
      }

      id = R.id.imageViewBack;
      ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.imageViewTitle;
      ImageView imageViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTitle == null) {
        break missingId;
      }

      id = R.id.layoutContact;
      LinearLayout layoutContact = ViewBindings.findChildViewById(rootView, id);
      if (layoutContact == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layoutOffBon;
      LinearLayout layoutOffBon = ViewBindings.findChildViewById(rootView, id);
      if (layoutOffBon == null) {
        break missingId;
      }

      id = R.id.layoutPhone;
      LinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layoutRating;
      LinearLayout layoutRating = ViewBindings.findChildViewById(rootView, id);
      if (layoutRating == null) {
        break missingId;
      }

      id = R.id.layoutSite;
      LinearLayout layoutSite = ViewBindings.findChildViewById(rootView, id);
      if (layoutSite == null) {
        break missingId;
      }

      id = R.id.layoutUnauthorized;
      ConstraintLayout layoutUnauthorized = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnauthorized == null) {
        break missingId;
      }

      id = R.id.layoutWhere;
      LinearLayout layoutWhere = ViewBindings.findChildViewById(rootView, id);
      if (layoutWhere == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      // The generic lookup is cast to the assigned type, so a view of another class under this id
      // throws ClassCastException here instead of taking the missing-id path.
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.ratingBarPlace;
      RatingBar ratingBarPlace = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarPlace == null) {
        break missingId;
      }

      id = R.id.textViewAbout;
      TextView textViewAbout = ViewBindings.findChildViewById(rootView, id);
      if (textViewAbout == null) {
        break missingId;
      }

      id = R.id.textViewBonuses;
      TextView textViewBonuses = ViewBindings.findChildViewById(rootView, id);
      if (textViewBonuses == null) {
        break missingId;
      }

      id = R.id.textViewFeed;
      TextView textViewFeed = ViewBindings.findChildViewById(rootView, id);
      if (textViewFeed == null) {
        break missingId;
      }

      id = R.id.textViewGood;
      TextView textViewGood = ViewBindings.findChildViewById(rootView, id);
      if (textViewGood == null) {
        break missingId;
      }

      id = R.id.textViewOffers;
      TextView textViewOffers = ViewBindings.findChildViewById(rootView, id);
      if (textViewOffers == null) {
        break missingId;
      }

      id = R.id.textViewPhone;
      TextView textViewPhone = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhone == null) {
        break missingId;
      }

      id = R.id.textViewPlaceTitle;
      TextView textViewPlaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlaceTitle == null) {
        break missingId;
      }

      id = R.id.textViewRate;
      TextView textViewRate = ViewBindings.findChildViewById(rootView, id);
      if (textViewRate == null) {
        break missingId;
      }

      id = R.id.textViewRoute;
      TextView textViewRoute = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoute == null) {
        break missingId;
      }

      id = R.id.textViewSetRate;
      TextView textViewSetRate = ViewBindings.findChildViewById(rootView, id);
      if (textViewSetRate == null) {
        break missingId;
      }

      id = R.id.textViewSite;
      TextView textViewSite = ViewBindings.findChildViewById(rootView, id);
      if (textViewSite == null) {
        break missingId;
      }

      id = R.id.textViewText;
      TextView textViewText = ViewBindings.findChildViewById(rootView, id);
      if (textViewText == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewWhere;
      TextView textViewWhere = ViewBindings.findChildViewById(rootView, id);
      if (textViewWhere == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // The same type rule applies: a platform android.widget.Toolbar under this id is not an
      // appcompat Toolbar and throws ClassCastException, not a missing-view error.
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvInstagram;
      TextView tvInstagram = ViewBindings.findChildViewById(rootView, id);
      if (tvInstagram == null) {
        break missingId;
      }

      id = R.id.tvInstagramSite;
      TextView tvInstagramSite = ViewBindings.findChildViewById(rootView, id);
      if (tvInstagramSite == null) {
        break missingId;
      }

      id = R.id.tvVk;
      TextView tvVk = ViewBindings.findChildViewById(rootView, id);
      if (tvVk == null) {
        break missingId;
      }

      id = R.id.tvVkSite;
      TextView tvVkSite = ViewBindings.findChildViewById(rootView, id);
      if (tvVkSite == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups returned non-null. Argument order must match the
      // constructor's parameter order, since many neighbours share a type and a swapped pair would
      // still compile.
      return new FragmentPlaceDetailsBinding((ConstraintLayout) rootView, clInstagram, clVk,
          imageButtonMap, imageViewBack, imageViewTitle, layoutContact, layoutInfo, layoutOffBon,
          layoutPhone, layoutRating, layoutSite, layoutUnauthorized, layoutWhere, mapContainer,
          ratingBarPlace, textViewAbout, textViewBonuses, textViewFeed, textViewGood,
          textViewOffers, textViewPhone, textViewPlaceTitle, textViewRate, textViewRoute,
          textViewSetRate, textViewSite, textViewText, textViewTitle, textViewWhere, toolBar,
          tvInstagram, tvInstagramSite, tvVk, tvVkSite);
    }
    // Runs only after a break; id still holds the failed lookup, and getResourceName turns it into
    // its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

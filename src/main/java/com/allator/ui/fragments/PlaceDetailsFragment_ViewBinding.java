/*
 * Binds PlaceDetailsFragment's layout views to its fields and its click methods, and undoes both
 * in unbind. ButterKnife.bind in the fragment's onCreateView builds it with the inflated view as
 * source. The constructor looks up each view by id, assigns the fields, and attaches
 * DebouncingOnClickListeners that call gotoMap, routeTo, toOffers, toBonuses, toFeed and onBack.
 * Each clickable view is also kept in a private field so unbind can remove its listener.
 */
package com.allator.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allator.R;

public class PlaceDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; null marks the bindings as cleared.
   */
  private PlaceDetailsFragment target;

  /**
   * Kept only so unbind can clear the listener; the same view is also the fragment's
   * imageButtonMap field.
   */
  private View imageButtonMapClick;

  private View textViewRouteClick;

  /**
   * The offers, bonuses, feedback and back views have no fragment field, so these private
   * references are the only handle unbind has on them.
   */
  private View textViewOffersClick;

  private View textViewBonusesClick;

  private View textViewFeedClick;

  private View imageViewBackClick;

  public PlaceDetailsFragment_ViewBinding(final PlaceDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing from the layout or the
    // view is not of the requested type.
    target.textViewText = Utils.findRequiredViewAsType(source, R.id.textViewText, "field 'textViewText'", TextView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewPlaceTitle = Utils.findRequiredViewAsType(source, R.id.textViewPlaceTitle, "field 'textViewPlaceTitle'", TextView.class);
    target.imageViewTitle = Utils.findRequiredViewAsType(source, R.id.imageViewTitle, "field 'imageViewTitle'", ImageView.class);
    target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.textViewPhone, "field 'textViewPhone'", TextView.class);
    target.textViewSite = Utils.findRequiredViewAsType(source, R.id.textViewSite, "field 'textViewSite'", TextView.class);
    target.textViewWhere = Utils.findRequiredViewAsType(source, R.id.textViewWhere, "field 'textViewWhere'", TextView.class);
    target.tvVkSite = Utils.findRequiredViewAsType(source, R.id.tvVkSite, "field 'tvVkSite'", TextView.class);
    target.clVk = Utils.findRequiredViewAsType(source, R.id.clVk, "field 'clVk'", ConstraintLayout.class);
    target.tvInstagramSite = Utils.findRequiredViewAsType(source, R.id.tvInstagramSite, "field 'tvInstagramSite'", TextView.class);
    target.clInstagram = Utils.findRequiredViewAsType(source, R.id.clInstagram, "field 'clInstagram'", ConstraintLayout.class);
    // imageButtonMap is a plain View field, so no cast is needed; one lookup serves both the field
    // and the click.
    view = Utils.findRequiredView(source, R.id.imageButtonMap, "field 'imageButtonMap' and method 'gotoMap'");
    target.imageButtonMap = view;
    imageButtonMapClick = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap triggers one
    // navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewRoute, "field 'textViewRoute' and method 'routeTo'");
    // The field is typed TextView, so the view found once for the click is checked and cast here.
    target.textViewRoute = Utils.castView(view, R.id.textViewRoute, "field 'textViewRoute'", TextView.class);
    textViewRouteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.routeTo();
      }
    });
    target.layoutPhone = Utils.findRequiredView(source, R.id.layoutPhone, "field 'layoutPhone'");
    target.layoutSite = Utils.findRequiredView(source, R.id.layoutSite, "field 'layoutSite'");
    target.layoutWhere = Utils.findRequiredView(source, R.id.layoutWhere, "field 'layoutWhere'");
    // Only a click target: the description names the method and no field.
    view = Utils.findRequiredView(source, R.id.textViewOffers, "method 'toOffers'");
    textViewOffersClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOffers();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewBonuses, "method 'toBonuses'");
    textViewBonusesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBonuses();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewFeed, "method 'toFeed'");
    textViewFeedClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFeed();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'onBack'");
    imageViewBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    PlaceDetailsFragment target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the destroyed view tree.
    target.textViewText = null;
    target.textViewTitle = null;
    target.textViewPlaceTitle = null;
    target.imageViewTitle = null;
    target.textViewPhone = null;
    target.textViewSite = null;
    target.textViewWhere = null;
    target.tvVkSite = null;
    target.clVk = null;
    target.tvInstagramSite = null;
    target.clInstagram = null;
    target.imageButtonMap = null;
    target.textViewRoute = null;
    target.layoutPhone = null;
    target.layoutSite = null;
    target.layoutWhere = null;

    // Removing each listener drops the anonymous listener's reference to the fragment.
    imageButtonMapClick.setOnClickListener(null);
    imageButtonMapClick = null;
    textViewRouteClick.setOnClickListener(null);
    textViewRouteClick = null;
    textViewOffersClick.setOnClickListener(null);
    textViewOffersClick = null;
    textViewBonusesClick.setOnClickListener(null);
    textViewBonusesClick = null;
    textViewFeedClick.setOnClickListener(null);
    textViewFeedClick = null;
    imageViewBackClick.setOnClickListener(null);
    imageViewBackClick = null;
  }
}

/*
 * Connects MainFragment to its inflated layout. The constructor looks up each required view by id,
 * assigns it to the fragment's field and attaches click listeners that call the fragment's
 * handlers. unbind reverses this by clearing the fields and listeners so the views no longer reach
 * the fragment, and it may be called only once.
 */
package com.allator.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allator.R;

/**
 * The click views are kept in fields so unbind can detach their listeners.
 */
public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View promoImageClickView;
  private View luckyClickView;
  private View cinemaAllView;
  private View offersAllView;
  private View bonusAllView;
  private View moreView;
  private View authView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    // Held until unbind; a null target marks the bindings as cleared.
    this.target = target;

    View view;
    // The description string names the field in the exception thrown when the id is missing from
    // the layout or the view has another type.
    target.recyclerViewBonus = Utils.findRequiredViewAsType(source, R.id.recyclerViewBonus, "field 'recyclerViewBonus'", RecyclerView.class);
    target.recyclerViewOffers = Utils.findRequiredViewAsType(source, R.id.recyclerViewOffers, "field 'recyclerViewOffers'", RecyclerView.class);
    target.recyclerViewCinema = Utils.findRequiredViewAsType(source, R.id.recyclerViewCinema, "field 'recyclerViewCinema'", RecyclerView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textViewDate, "field 'textViewDate'", TextView.class);
    target.textViewSubtitle = Utils.findRequiredViewAsType(source, R.id.textViewSubtitle, "field 'textViewSubtitle'", TextView.class);
    // The promo image is both a bound field and a click target, so it is looked up once and then
    // cast to ImageView.
    view = Utils.findRequiredView(source, R.id.imageViewPromo, "field 'imageViewPromo' and method 'onPromo'");
    target.imageViewPromo = Utils.castView(view, R.id.imageViewPromo, "field 'imageViewPromo'", ImageView.class);
    promoImageClickView = view;
    // DebouncingOnClickListener ignores clicks until the main thread re-enables them after the
    // previous one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromo();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewLucky, "field 'textViewLucky' and method 'onLucky'");
    target.textViewLucky = Utils.castView(view, R.id.textViewLucky, "field 'textViewLucky'", TextView.class);
    luckyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLucky();
      }
    });
    // These are bound as plain View, so any view type under these ids is accepted.
    target.layoutCinema = Utils.findRequiredView(source, R.id.layoutTitleCinema, "field 'layoutCinema'");
    target.layoutOffers = Utils.findRequiredView(source, R.id.layoutTitleOffers, "field 'layoutOffers'");
    target.layoutTitleBonus = Utils.findRequiredView(source, R.id.layoutTitleBonus, "field 'layoutTitleBonus'");
    target.layImage = Utils.findRequiredView(source, R.id.layImage, "field 'layImage'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.layNotAuth = Utils.findRequiredView(source, R.id.layNotAuth, "field 'layNotAuth'");
    target.imageViewGirl = Utils.findRequiredViewAsType(source, R.id.imageViewGirl, "field 'imageViewGirl'", ImageView.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layoutInfo, "field 'layoutInfo'", ConstraintLayout.class);
    // Views bound only for clicks have no field in the fragment; only the listener refers to it.
    view = Utils.findRequiredView(source, R.id.textViewCinemaAll, "method 'onCinema'");
    cinemaAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCinema();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewOffersAll, "method 'onOffers'");
    offersAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOffers();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewBonusAll, "method 'onBonuses'");
    bonusAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBonuses();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewMore, "method 'onMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewAuth, "method 'onAuth'");
    authView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuth();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind throws rather than working on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be collected while the fragment itself
    // lives on.
    target.recyclerViewBonus = null;
    target.recyclerViewOffers = null;
    target.recyclerViewCinema = null;
    target.textViewDate = null;
    target.textViewSubtitle = null;
    target.imageViewPromo = null;
    target.textViewLucky = null;
    target.layoutCinema = null;
    target.layoutOffers = null;
    target.layoutTitleBonus = null;
    target.layImage = null;
    target.scrollView = null;
    target.layNotAuth = null;
    target.imageViewGirl = null;
    target.layoutInfo = null;

    // Removing each listener drops its reference to the fragment.
    promoImageClickView.setOnClickListener(null);
    promoImageClickView = null;
    luckyClickView.setOnClickListener(null);
    luckyClickView = null;
    cinemaAllView.setOnClickListener(null);
    cinemaAllView = null;
    offersAllView.setOnClickListener(null);
    offersAllView = null;
    bonusAllView.setOnClickListener(null);
    bonusAllView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    authView.setOnClickListener(null);
    authView = null;
  }
}

/*
 * Wires OffersAdapter.IconViewHolder to the views of one offer row. The constructor looks up each
 * required id in source, and unbind clears the holder's fields.
 */
package com.allator.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allator.R;

/**
 * Binds the holder's views; a missing id in item_offer throws at bind time.
 */
public class OffersAdapter$IconViewHolder_ViewBinding implements Unbinder {
  private OffersAdapter.IconViewHolder target;

  public OffersAdapter$IconViewHolder_ViewBinding(OffersAdapter.IconViewHolder target, View source) {
    this.target = target;

    target.imageViewOffer = Utils.findRequiredViewAsType(source, R.id.imageViewOffer, "field 'imageViewOffer'", ImageView.class);
    // layout is taken as a plain View with no type check, unlike the other fields.
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.textViewOfferTitle = Utils.findRequiredViewAsType(source, R.id.textViewOfferTitle, "field 'textViewOfferTitle'", TextView.class);
    // Each typed lookup throws if the id is missing or if the view is not of the given class.
    target.textViewPlaceTitle = Utils.findRequiredViewAsType(source, R.id.textViewPlaceTitle, "field 'textViewPlaceTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    OffersAdapter.IconViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewOffer = null;
    target.layout = null;
    target.textViewOfferTitle = null;
    target.textViewPlaceTitle = null;
  }
}

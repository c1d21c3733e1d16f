/*
 * Wires OffersGridAdapter.IconViewHolder to the image and two titles of one grid cell. unbind
 * clears them.
 */
package com.allator.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allator.R;

/**
 * Binds the holder's views; a missing id in item_offer_grid throws at bind time.
 */
public class OffersGridAdapter$IconViewHolder_ViewBinding implements Unbinder {
  private OffersGridAdapter.IconViewHolder target;

  public OffersGridAdapter$IconViewHolder_ViewBinding(OffersGridAdapter.IconViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or if the view is not of the given class.
    target.imageViewOffer = Utils.findRequiredViewAsType(source, R.id.imageViewOffer, "field 'imageViewOffer'", ImageView.class);
    target.textViewOfferTitle = Utils.findRequiredViewAsType(source, R.id.textViewOfferTitle, "field 'textViewOfferTitle'", TextView.class);
    target.textViewPlaceTitle = Utils.findRequiredViewAsType(source, R.id.textViewPlaceTitle, "field 'textViewPlaceTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    OffersGridAdapter.IconViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewOffer = null;
    target.textViewOfferTitle = null;
    target.textViewPlaceTitle = null;
  }
}

/*
 * Wires BonusesAdapter.IconViewHolder to the views of one bonus row. The constructor looks up each
 * required id in source and stores the view in the holder's field. unbind clears those fields
 * again.
 */
package com.allator.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allator.R;

/**
 * Binds the holder's views; a missing id in item_bonus throws at bind time.
 */
public class BonusesAdapter$IconViewHolder_ViewBinding implements Unbinder {
  private BonusesAdapter.IconViewHolder target;

  public BonusesAdapter$IconViewHolder_ViewBinding(BonusesAdapter.IconViewHolder target, View source) {
    this.target = target;

    target.imageViewBonus = Utils.findRequiredViewAsType(source, R.id.imageViewBonus, "field 'imageViewBonus'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewPlaceTitle = Utils.findRequiredViewAsType(source, R.id.textViewPlaceTitle, "field 'textViewPlaceTitle'", TextView.class);
    // The holder's textViewMark field takes the view whose id is buttonMark, which must be a
    // TextView or one of its subclasses.
    target.textViewMark = Utils.findRequiredViewAsType(source, R.id.buttonMark, "field 'textViewMark'", TextView.class);
  }

  @Override
  public void unbind() {
    BonusesAdapter.IconViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBonus = null;
    target.textViewTitle = null;
    target.textViewPlaceTitle = null;
    target.textViewMark = null;
  }
}

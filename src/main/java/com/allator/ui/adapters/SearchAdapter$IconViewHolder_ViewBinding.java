/*
 * Fills the two view fields of SearchAdapter's IconViewHolder from the item view when the holder
 * calls ButterKnife.bind, and sets them back to null on unbind. Each lookup is typed, so a view of
 * the wrong class also fails when the holder is built.
 */
package com.allator.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allator.R;

/**
 * Binds the holder's views; a missing id in item_search throws at bind time.
 */
public class SearchAdapter$IconViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.IconViewHolder target;

  public SearchAdapter$IconViewHolder_ViewBinding(SearchAdapter.IconViewHolder target, View source) {
    this.target = target;

    target.imageViewLogo = Utils.findRequiredViewAsType(source, R.id.imageViewLogo, "field 'imageViewLogo'", ImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchAdapter.IconViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewLogo = null;
    target.textViewTitle = null;
  }
}

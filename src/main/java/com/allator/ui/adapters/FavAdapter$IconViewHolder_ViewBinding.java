/*
 * Fills a FavAdapter IconViewHolder's logo image and loading-progress fields from views found by
 * id in its item view, and nulls them on unbind. The holder passes its own item view as the root,
 * since there is no window to search.
 */
package com.allator.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allator.R;

public class FavAdapter$IconViewHolder_ViewBinding implements Unbinder {
  private FavAdapter.IconViewHolder target;

  public FavAdapter$IconViewHolder_ViewBinding(FavAdapter.IconViewHolder target, View source) {
    this.target = target;

    target.imageViewItem = Utils.findRequiredViewAsType(source, R.id.imageViewItem, "field 'imageViewItem'", ImageView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progressBarLoad, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    FavAdapter.IconViewHolder target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewItem = null;
    target.progressBar = null;
  }
}

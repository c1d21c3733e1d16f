/*
 * Fills an AvailableFavAdapter IconViewHolder's logo image and loading-progress fields from views
 * found by id in its item view, and nulls them on unbind. There is no window-based constructor;
 * the holder passes its own item view as the root.
 */
package com.allator.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allator.R;

public class AvailableFavAdapter$IconViewHolder_ViewBinding implements Unbinder {
  private AvailableFavAdapter.IconViewHolder target;

  public AvailableFavAdapter$IconViewHolder_ViewBinding(AvailableFavAdapter.IconViewHolder target,
      View source) {
    this.target = target;

    target.imageViewItem = Utils.findRequiredViewAsType(source, R.id.imageViewItem, "field 'imageViewItem'", ImageView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progressBarLoad, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    AvailableFavAdapter.IconViewHolder target = this.target;
    // Unbinding twice throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewItem = null;
    target.progressBar = null;
  }
}

/*
 * Binds PlaceCatsFragment's category list field to its view and makes the back view call onBack
 * through a debouncing listener that ignores rapid repeat taps. unbind clears both, and it throws
 * if it is called a second time.
 */
package com.allator.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allator.R;

public class PlaceCatsFragment_ViewBinding implements Unbinder {
  private PlaceCatsFragment target;

  private View imageViewBack;

  public PlaceCatsFragment_ViewBinding(PlaceCatsFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks a RecyclerView with this id.
    target.recyclerViewCats = Utils.findRequiredViewAsType(source, R.id.recyclerViewCats, "field 'recyclerViewCats'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'onBack'");
    imageViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    PlaceCatsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewCats = null;

    imageViewBack.setOnClickListener(null);
    imageViewBack = null;
  }
}

/*
 * Binds PlaceOffersFragment's recyclerView and textViewTitle fields and routes taps on
 * imageViewBack to onBack. unbind nulls those fields, clears the back listener and marks the
 * binding as used, so a second unbind throws IllegalStateException.
 */
package com.allator.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allator.R;

public class PlaceOffersFragment_ViewBinding implements Unbinder {
  private PlaceOffersFragment target;

  private View imageViewBackClick;

  public PlaceOffersFragment_ViewBinding(final PlaceOffersFragment target, View source) {
    this.target = target;

    View view;
    // The field named recyclerView is bound to the view with id recyclerViewBonus.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewBonus, "field 'recyclerView'", RecyclerView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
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
    PlaceOffersFragment target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textViewTitle = null;

    // Removing the listener drops its reference to the fragment.
    imageViewBackClick.setOnClickListener(null);
    imageViewBackClick = null;
  }
}

/*
 * The constructor must run on the inflated view before the fragment uses recyclerViewOffers or
 * scrollView. unbind then nulls those fields and removes the listeners. The clicked views are kept
 * here only so unbind can reach them.
 */
package com.allator.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allator.R;

/**
 * Binds the grid, its scroll view and the back and search clicks of CinemaFragment. unbind may
 * run only once; a second call throws IllegalStateException.
 */
public class CinemaFragment_ViewBinding implements Unbinder {
  private CinemaFragment target;

  private View viewImageViewBack;

  private View viewImageButtonSearch;

  @UiThread
  public CinemaFragment_ViewBinding(final CinemaFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id or wrong type fails with an exception whose message names
    // the field.
    target.recyclerViewOffers = Utils.findRequiredViewAsType(source, R.id.recyclerViewOffers, "field 'recyclerViewOffers'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'onBack'");
    viewImageViewBack = view;
    // ButterKnife's debouncing listener drops further clicks on any such listener until the main
    // thread's next pass, so a double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonSearch, "method 'onSearch'");
    viewImageButtonSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CinemaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the second call finds null and throws.
    this.target = null;

    target.recyclerViewOffers = null;
    target.scrollView = null;

    viewImageViewBack.setOnClickListener(null);
    viewImageViewBack = null;
    viewImageButtonSearch.setOnClickListener(null);
    viewImageButtonSearch = null;
  }
}

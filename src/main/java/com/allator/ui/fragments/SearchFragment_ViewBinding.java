/*
 * ButterKnife binding for SearchFragment. The constructor looks up each annotated view in the
 * inflated layout and stores it in the fragment's fields, and it makes the back image call back()
 * through a debouncing click listener. unbind clears those fields and that listener, and it may
 * only run once.
 */
package com.allator.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allator.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View viewImageViewBack;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, so every bound id must exist in the inflated
    // layout.
    target.layoutSearch = Utils.findRequiredView(source, R.id.layoutSearch, "field 'layoutSearch'");
    target.listViewFavorites = Utils.findRequiredViewAsType(source, R.id.listViewFavorites, "field 'listViewFavorites'", ViewGroup.class);
    target.recyclerViewResults = Utils.findRequiredViewAsType(source, R.id.recyclerViewResults, "field 'recyclerViewResults'", RecyclerView.class);
    target.scrollViewResults = Utils.findRequiredViewAsType(source, R.id.scrollViewResults, "field 'scrollViewResults'", ScrollView.class);
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editTextSearch, "field 'editTextSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'back'");
    viewImageViewBack = view;
    // DebouncingOnClickListener drops clicks that come right after a handled one, so a rapid
    // double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSearch = null;
    target.listViewFavorites = null;
    target.recyclerViewResults = null;
    target.scrollViewResults = null;
    target.editTextSearch = null;

    // Detaching the listener stops a tap on the retained view from reaching the fragment after
    // unbinding.
    viewImageViewBack.setOnClickListener(null);
    viewImageViewBack = null;
  }
}

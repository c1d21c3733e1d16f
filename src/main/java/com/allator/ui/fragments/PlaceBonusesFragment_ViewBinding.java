/*
 * Binds PlaceBonusesFragment's list and title fields to their views by id, and makes the back view
 * call onBack through a debouncing listener that ignores rapid repeat taps. unbind clears those
 * fields and the listener.
 */
package com.allator.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allator.R;

public class PlaceBonusesFragment_ViewBinding implements Unbinder {
  private PlaceBonusesFragment target;

  private View imageViewBack;

  public PlaceBonusesFragment_ViewBinding(PlaceBonusesFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the layout and
    // the fields must match.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewBonus, "field 'recyclerView'", RecyclerView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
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
    PlaceBonusesFragment target = this.target;
    // Only the first unbind succeeds, because a null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textViewTitle = null;

    imageViewBack.setOnClickListener(null);
    imageViewBack = null;
  }
}

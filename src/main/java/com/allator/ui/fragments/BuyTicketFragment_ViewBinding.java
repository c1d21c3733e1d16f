/*
 * Connects BuyTicketFragment's annotated fields to views in its inflated layout and routes the
 * back image's clicks to onBack. unbind undoes both and may run only once. The constructor runs on
 * the UI thread and needs a layout that holds all three ids, or the lookup fails at once.
 */
package com.allator.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allator.R;

public class BuyTicketFragment_ViewBinding implements Unbinder {
  private BuyTicketFragment target;

  private View viewImageViewBack;

  @UiThread
  public BuyTicketFragment_ViewBinding(final BuyTicketFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'onBack'");
    viewImageViewBack = view;
    // The debouncing listener drops a click that comes right after another handled click, so rapid
    // taps pop the back stack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyTicketFragment target = this.target;
    // A second unbind throws instead of quietly passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textViewTitle = null;

    viewImageViewBack.setOnClickListener(null);
    viewImageViewBack = null;
  }
}

/*
 * Connects ParkingPaidFragment to its layout. It fills the fragment's seven view fields and wires
 * a debounced listener on the back image to back(). unbind may run only once; it nulls those
 * fields and detaches the listener so the fragment keeps no views after its view is destroyed.
 */
package com.allator.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allator.R;

public class ParkingPaidFragment_ViewBinding implements Unbinder {
  private ParkingPaidFragment target;

  private View viewImageViewBack;

  public ParkingPaidFragment_ViewBinding(final ParkingPaidFragment target, View source) {
    this.target = target;

    View view;
    target.imageViewTitle = Utils.findRequiredViewAsType(source, R.id.imageViewTitle, "field 'imageViewTitle'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textViewTime, "field 'textView'", TextView.class);
    target.textViewEntrance = Utils.findRequiredViewAsType(source, R.id.textViewEntrance, "field 'textViewEntrance'", TextView.class);
    // The layouts are bound as plain View without a type check. The fragment only changes their
    // visibility and casts rootLayout to ViewGroup itself.
    target.layoutPaid = Utils.findRequiredView(source, R.id.layoutPaid, "field 'layoutPaid'");
    target.layoutPending = Utils.findRequiredView(source, R.id.layoutPending, "field 'layoutPending'");
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'back'");
    viewImageViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ParkingPaidFragment target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewTitle = null;
    target.textView = null;
    target.textViewEntrance = null;
    target.layoutPaid = null;
    target.layoutPending = null;
    target.rootLayout = null;
    target.imageView = null;

    // Removing the listener breaks the link from the destroyed view back to the fragment.
    viewImageViewBack.setOnClickListener(null);
    viewImageViewBack = null;
  }
}

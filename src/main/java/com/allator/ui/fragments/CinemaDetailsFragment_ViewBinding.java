/*
 * Looks up each view CinemaDetailsFragment needs in its inflated layout and assigns it to the
 * fragment's field. It also wires the buy, back and map views to gotoBuy, onBack and onMap. unbind
 * reverses this by clearing every field, removing the three click listeners and dropping its own
 * references, and it may run only once. Every id is required, so a layout missing any of them
 * fails as soon as the binding is built.
 */
package com.allator.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allator.R;

public class CinemaDetailsFragment_ViewBinding implements Unbinder {
  private CinemaDetailsFragment target;

  private View viewTextViewBuyTicket;

  private View viewImageViewMap;

  private View viewImageViewBack;

  @UiThread
  public CinemaDetailsFragment_ViewBinding(final CinemaDetailsFragment target, View source) {
    this.target = target;

    View view;
    // youtubeView and videoViewContainer are kept as plain View, so no type check is made for
    // them.
    target.youtubeView = Utils.findRequiredView(source, R.id.youtubeView, "field 'youtubeView'");
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewPlanTitle = Utils.findRequiredViewAsType(source, R.id.textViewPlanTitle, "field 'textViewPlanTitle'", TextView.class);
    target.textViewPlan = Utils.findRequiredViewAsType(source, R.id.textViewPlan, "field 'textViewPlan'", TextView.class);
    // The buy view is both a field and a click target, so it is looked up once, checked as a
    // TextView by castView, and kept in viewTextViewBuyTicket for unbinding.
    view = Utils.findRequiredView(source, R.id.textViewBuyTicket, "field 'textViewBuyTicket' and method 'gotoBuy'");
    target.textViewBuyTicket = Utils.castView(view, R.id.textViewBuyTicket, "field 'textViewBuyTicket'", TextView.class);
    viewTextViewBuyTicket = view;
    // Debouncing drops a click that follows closely on another handled click, so a double tap
    // opens the ticket screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBuy();
      }
    });
    target.textViewInfo = Utils.findRequiredViewAsType(source, R.id.textViewInfo, "field 'textViewInfo'", TextView.class);
    target.videoViewContainer = Utils.findRequiredView(source, R.id.videoViewContainer, "field 'videoViewContainer'");
    target.imageViewTitle = Utils.findRequiredViewAsType(source, R.id.imageViewTitle, "field 'imageViewTitle'", ImageView.class);
    target.imageViewPreview = Utils.findRequiredViewAsType(source, R.id.imageViewPreview, "field 'imageViewPreview'", ImageView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.spinnerDay = Utils.findRequiredViewAsType(source, R.id.spinnerDay, "field 'spinnerDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'onBack'");
    viewImageViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // The map view has no field in the fragment; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.imageViewMap, "method 'onMap'");
    viewImageViewMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CinemaDetailsFragment target = this.target;
    // A repeated unbind throws rather than passing over fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.youtubeView = null;
    target.videoView = null;
    target.textViewTitle = null;
    target.textViewPlanTitle = null;
    target.textViewPlan = null;
    target.textViewBuyTicket = null;
    target.textViewInfo = null;
    target.videoViewContainer = null;
    target.imageViewTitle = null;
    target.imageViewPreview = null;
    target.toolBar = null;
    target.spinnerDay = null;

    // The anonymous listeners hold the fragment, so removing them keeps the views from referring
    // to it after teardown.
    viewTextViewBuyTicket.setOnClickListener(null);
    viewTextViewBuyTicket = null;
    viewImageViewBack.setOnClickListener(null);
    viewImageViewBack = null;
    viewImageViewMap.setOnClickListener(null);
    viewImageViewMap = null;
  }
}

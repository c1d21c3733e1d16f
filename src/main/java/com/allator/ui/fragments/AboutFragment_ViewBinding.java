/*
 * ButterKnife binding: the constructor finds the WebView and the back image in the inflated view
 * and wires the image's click to onBack, and unbind clears those references.
 */
package com.allator.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allator.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View imageViewBackView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this view or it is not a WebView; the string names the field in
    // that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'onBack'");
    imageViewBackView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled.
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
    AboutFragment target = this.target;
    // target is nulled just below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    // Removing the listener drops the view's hold on the fragment.
    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
  }
}

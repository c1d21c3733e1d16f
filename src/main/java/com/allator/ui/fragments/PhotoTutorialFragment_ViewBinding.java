/*
 * Connects PhotoTutorialFragment to its inflated layout. The constructor stores the check image in
 * the fragment's field and wires the back view and the photo button to back() and makePhoto()
 * through debouncing listeners, so rapid repeat taps are ignored. unbind reverses this and may run
 * only once.
 */
package com.allator.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allator.R;

public class PhotoTutorialFragment_ViewBinding implements Unbinder {
  private PhotoTutorialFragment target;

  private View imageViewBack;

  private View buttonPhoto;

  public PhotoTutorialFragment_ViewBinding(PhotoTutorialFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not an ImageView.
    target.imageViewCheck = Utils.findRequiredViewAsType(source, R.id.imageViewCheck, "field 'imageViewCheck'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'back'");
    imageViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonPhoto, "method 'makePhoto'");
    buttonPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makePhoto();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoTutorialFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewCheck = null;

    imageViewBack.setOnClickListener(null);
    imageViewBack = null;
    buttonPhoto.setOnClickListener(null);
    buttonPhoto = null;
  }
}

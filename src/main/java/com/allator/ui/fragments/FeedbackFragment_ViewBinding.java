/*
 * The constructor looks up each required view in source and stores it in the fragment's matching
 * field. It wraps the photo, send and back clicks in debouncing listeners that call the fragment's
 * handlers. The clicked views are kept here so unbind can detach their listeners after nulling the
 * fragment's fields.
 */
package com.allator.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allator.R;

/**
 * Binds FeedbackFragment's views and its photo, send and back clicks. unbind() clears them.
 */
public class FeedbackFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind finds it null and throws IllegalStateException.
   */
  private FeedbackFragment target;

  private View textViewPhotoClick;

  private View textViewSendClick;

  private View imageViewBackClick;

  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinnerType, "field 'spinnerType'", Spinner.class);
    target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.editTextMessage, "field 'editTextMessage'", EditText.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", EditText.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.textViewPhoto, "field 'textViewPhoto' and method 'pickPhoto'");
    target.textViewPhoto = Utils.castView(view, R.id.textViewPhoto, "field 'textViewPhoto'", TextView.class);
    textViewPhotoClick = view;
    // Debouncing drops repeated clicks until the main thread's next pass, so a quick double tap on
    // send calls send once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewSend, "method 'send'");
    textViewSendClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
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
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerType = null;
    target.editTextMessage = null;
    target.editTextEmail = null;
    target.textViewPhoto = null;

    // Removing the listeners stops later clicks from reaching the unbound fragment.
    textViewPhotoClick.setOnClickListener(null);
    textViewPhotoClick = null;
    textViewSendClick.setOnClickListener(null);
    textViewSendClick = null;
    imageViewBackClick.setOnClickListener(null);
    imageViewBackClick = null;
  }
}

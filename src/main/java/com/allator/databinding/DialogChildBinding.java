/*
 * Binds the views of the dialog_child layout (a TextInputEditText, three LinearLayouts and a
 * TextView) to typed public fields. The inflate overloads inflate the layout and pass its root to
 * bind, which also accepts a view that is already inflated. bind either returns an instance with
 * every field set or throws.
 */
package com.allator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.allator.R;

public final class DialogChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final LinearLayout llBirthday;

  @NonNull
  public final LinearLayout llFemale;

  @NonNull
  public final LinearLayout llMale;

  @NonNull
  public final TextView spinnerDate;

  private DialogChildBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText etName,
      @NonNull LinearLayout llBirthday, @NonNull LinearLayout llFemale,
      @NonNull LinearLayout llMale, @NonNull TextView spinnerDate) {
    this.rootView = rootView;
    this.etName = etName;
    this.llBirthday = llBirthday;
    this.llFemale = llFemale;
    this.llMale = llMale;
    this.spinnerDate = spinnerDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The addView below does the attaching, and it
    // throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.dialog_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChildBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each lookup, so a failed lookup breaks out with the missing id still
    // held in it. Order matters: if etName and llBirthday are found but llFemale is not, the error
    // names llFemale, and the last two ids are never searched.
    missingId: {
      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.llBirthday;
      LinearLayout llBirthday = ViewBindings.findChildViewById(rootView, id);
      if (llBirthday == null) {
        break missingId;
      }

      id = R.id.llFemale;
      LinearLayout llFemale = ViewBindings.findChildViewById(rootView, id);
      if (llFemale == null) {
        break missingId;
      }

      id = R.id.llMale;
      LinearLayout llMale = ViewBindings.findChildViewById(rootView, id);
      if (llMale == null) {
        break missingId;
      }

      id = R.id.spinnerDate;
      TextView spinnerDate = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDate == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; any other class throws
      // ClassCastException.
      return new DialogChildBinding((LinearLayout) rootView, etName, llBirthday, llFemale, llMale,
          spinnerDate);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

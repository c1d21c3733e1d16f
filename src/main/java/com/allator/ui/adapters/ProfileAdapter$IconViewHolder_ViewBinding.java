/*
 * Wires ProfileAdapter.IconViewHolder to the title and data views of one profile record row.
 * unbind clears the two fields.
 */
package com.allator.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allator.R;

/**
 * Binds the holder's views; a missing id in item_profile_record throws at bind time.
 */
public class ProfileAdapter$IconViewHolder_ViewBinding implements Unbinder {
  private ProfileAdapter.IconViewHolder target;

  public ProfileAdapter$IconViewHolder_ViewBinding(ProfileAdapter.IconViewHolder target, View source) {
    this.target = target;

    target.textViewRecordTitle = Utils.findRequiredViewAsType(source, R.id.textViewRecordTitle, "field 'textViewRecordTitle'", TextView.class);
    // Each lookup throws if the id is missing or if the view is not a TextView.
    target.textViewRecordData = Utils.findRequiredViewAsType(source, R.id.textViewRecordData, "field 'textViewRecordData'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileAdapter.IconViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewRecordTitle = null;
    target.textViewRecordData = null;
  }
}

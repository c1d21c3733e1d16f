/*
 * Looks up the main screen's views by id inside a root view and stores them in MainActivity's
 * fields, then nulls those fields on unbind. The one-argument constructor uses the activity
 * window's decor view as the root, so the content view must already be set when it runs.
 */
package com.allator.ui.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.allator.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is not found or, for the typed lookups, if
    // the view found is of another class.
    target.imageViewBackground = Utils.findRequiredViewAsType(source, R.id.imageViewBackground, "field 'imageViewBackground'", ImageView.class);
    target.imageViewLogo = Utils.findRequiredViewAsType(source, R.id.imageViewLogo, "field 'imageViewLogo'", ImageView.class);
    target.layoutSplash = Utils.findRequiredView(source, R.id.layoutSplash, "field 'layoutSplash'");
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigationView'", BottomNavigationView.class);
    target.tabCenter = Utils.findRequiredView(source, R.id.tabCenter, "field 'tabCenter'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Unbind can run only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBackground = null;
    target.imageViewLogo = null;
    target.layoutSplash = null;
    target.navigationView = null;
    target.tabCenter = null;
  }
}

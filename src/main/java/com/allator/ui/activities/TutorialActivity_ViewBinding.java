/*
 * Finds the tutorial screen's views in a root view, stores them in TutorialActivity's fields, and
 * sends clicks on the Begin button and the Skip link to the activity's next method. The views that
 * carry listeners are also kept in this object's own fields so unbind can detach those listeners.
 * Skip has no field in the activity, so only this object holds it.
 */
package com.allator.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allator.R;
import com.allator.ui.components.BgSlideViewPager;

import me.relex.circleindicator.CircleIndicator;

public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  private View btnBeginView;

  private View textViewPassView;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run, as it does
   * in onCreate.
   */
  public TutorialActivity_ViewBinding(TutorialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", BgSlideViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'indicator'", CircleIndicator.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBegin, "field 'btnBegin' and method 'next'");
    target.btnBegin = view;
    btnBeginView = view;
    // A debouncing listener drops repeat clicks that arrive before it resets, so a fast double tap
    // does not call next twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.next(clicked);
      }
    });
    // This lookup only wires the click; nothing is stored in the activity for Skip.
    view = Utils.findRequiredView(source, R.id.textViewPass, "method 'next'");
    textViewPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.next(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TutorialActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.textViewTitle = null;
    target.btnBegin = null;

    // The listeners capture target, so they are removed to stop these views from keeping the
    // activity reachable.
    btnBeginView.setOnClickListener(null);
    btnBeginView = null;
    textViewPassView.setOnClickListener(null);
    textViewPassView = null;
  }
}

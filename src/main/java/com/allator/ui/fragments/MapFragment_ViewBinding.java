/*
 * The constructor finds every required view in source, stores most of them in MapFragment's
 * fields, and sets debouncing click listeners that call the fragment's handlers. It must run
 * before the fragment touches any of those fields. Views that both fill a field and take a click
 * are looked up once and cast to the field's type. Each clicked view is also kept in a field here,
 * since unbind needs it to detach the listener after nulling the fragment's fields. unbind may run
 * once; a second call throws IllegalStateException.
 */
package com.allator.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allator.R;
import com.allator.ui.components.MapView;

/**
 * ButterKnife binder for MapFragment: looks up its views, wires its twelve click handlers, and
 * clears both in unbind.
 */
public class MapFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks this to refuse a second call.
   */
  private MapFragment target;

  /**
   * Each view* field holds a clicked view only so unbind can remove its listener; views that take
   * no click have no field here.
   */
  private View viewTextViewFloor;
  private View viewImageViewBack;
  private View viewRouteNextButton;
  private View viewRoutePrevButton;
  private View viewImageViewSearch;
  private View viewImageRoute;
  private View viewZoomIn;
  private View viewZoomOut;
  private View viewImageTo;
  private View viewImageFrom;
  private View viewLayoutA;
  private View viewLayoutB;

  /**
   * Annotated for the main thread, where views may be touched.
   */
  @UiThread
  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    View view;
    // Typed as a plain View, so no cast check is done; the id in the layout is routeNavRoot while
    // the field is layoutNavRoute.
    target.layoutNavRoute = Utils.findRequiredView(source, R.id.routeNavRoot, "field 'layoutNavRoute'");
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    // The description string names both the field and the method, so a missing textViewFloor fails
    // with a message naming both.
    view = Utils.findRequiredView(source, R.id.textViewFloor, "field 'textViewFloor' and method 'changeFloor'");
    target.textViewFloor = Utils.castView(view, R.id.textViewFloor, "field 'textViewFloor'", TextView.class);
    viewTextViewFloor = view;
    // Debouncing drops any further click on a debouncing listener until the main thread's next
    // pass, so a double tap on the floor label calls changeFloor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeFloor();
      }
    });
    // Checked against the app's own MapView class, not the platform one.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.layoutABRoot = Utils.findRequiredView(source, R.id.layoutABRoot, "field 'layoutABRoot'");
    target.layoutPlaceRoot = Utils.findRequiredView(source, R.id.layoutPlaceRoot, "field 'layoutPlaceRoot'");
    target.textViewPlace = Utils.findRequiredViewAsType(source, R.id.textViewPlace, "field 'textViewPlace'", TextView.class);
    target.textViewPlaceCat = Utils.findRequiredViewAsType(source, R.id.textViewPlaceCat, "field 'textViewPlaceCat'", TextView.class);
    target.layoutRoot = Utils.findRequiredView(source, R.id.layoutRoot, "field 'layoutRoot'");
    target.imageViewPlace = Utils.findRequiredViewAsType(source, R.id.imageViewPlace, "field 'imageViewPlace'", ImageView.class);
    target.imageViewStar = Utils.findRequiredViewAsType(source, R.id.imageViewStar, "field 'imageViewStar'", ImageView.class);
    target.layoutMap = Utils.findRequiredView(source, R.id.layoutMap, "field 'layoutMap'");
    target.textViewA = Utils.findRequiredViewAsType(source, R.id.textViewA, "field 'textViewA'", TextView.class);
    target.textViewB = Utils.findRequiredViewAsType(source, R.id.textViewB, "field 'textViewB'", TextView.class);
    // The A and B image buttons only fill fields; their taps go to layoutA and layoutB below.
    target.imageButtonA = Utils.findRequiredViewAsType(source, R.id.imageButtonA, "field 'imageButtonA'", ImageView.class);
    target.imageButtonB = Utils.findRequiredViewAsType(source, R.id.imageButtonB, "field 'imageButtonB'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onBack'");
    target.imageViewBack = Utils.castView(view, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    viewImageViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // Stored without a cast, as routeNextButton is a plain View field; the same view also takes
    // the onRouteNext click.
    view = Utils.findRequiredView(source, R.id.routeNextButton, "field 'routeNextButton' and method 'onRouteNext'");
    target.routeNextButton = view;
    viewRouteNextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRouteNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.routePrevButton, "field 'routePrevButton' and method 'onRoutePrev'");
    target.routePrevButton = view;
    viewRoutePrevButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRoutePrev();
      }
    });
    target.textViewRouteTitle = Utils.findRequiredViewAsType(source, R.id.textViewRouteTitle, "field 'textViewRouteTitle'", TextView.class);
    // Click-only views have no field on the fragment.
    view = Utils.findRequiredView(source, R.id.imageViewSearch, "method 'onSearch'");
    viewImageViewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageRoute, "method 'onRoute'");
    viewImageRoute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRoute();
      }
    });
    // Zoom clicks share the debounce with all other listeners, so tapping zoom in and then zoom
    // out before the main thread's next pass runs only the first.
    view = Utils.findRequiredView(source, R.id.zoomIn, "method 'zoomIn'");
    viewZoomIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zoomIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.zoomOut, "method 'zoomOut'");
    viewZoomOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zoomOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageTo, "method 'onTo'");
    viewImageTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTo();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageFrom, "method 'onFrom'");
    viewImageFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFrom();
      }
    });
    // The A and B clicks are on layoutA and layoutB, while the A and B texts and image buttons
    // bound above take none.
    view = Utils.findRequiredView(source, R.id.layoutA, "method 'onLayoutA'");
    viewLayoutA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutA();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutB, "method 'onLayoutB'");
    viewLayoutB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutB();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapFragment target = this.target;
    // Reading and clearing target before any other step makes a second call fail at once instead
    // of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty fields set in the constructor are nulled, including those that also take clicks.
    target.layoutNavRoute = null;
    target.textViewTitle = null;
    target.textViewFloor = null;
    target.mapView = null;
    target.layoutABRoot = null;
    target.layoutPlaceRoot = null;
    target.textViewPlace = null;
    target.textViewPlaceCat = null;
    target.layoutRoot = null;
    target.imageViewPlace = null;
    target.imageViewStar = null;
    target.layoutMap = null;
    target.textViewA = null;
    target.textViewB = null;
    target.imageButtonA = null;
    target.imageButtonB = null;
    target.imageViewBack = null;
    target.routeNextButton = null;
    target.routePrevButton = null;
    target.textViewRouteTitle = null;

    // Listeners are removed through the views kept here, as the fragment's own fields are already
    // null by now; this stops a late click from calling a handler on an unbound fragment.
    viewTextViewFloor.setOnClickListener(null);
    viewTextViewFloor = null;
    viewImageViewBack.setOnClickListener(null);
    viewImageViewBack = null;
    viewRouteNextButton.setOnClickListener(null);
    viewRouteNextButton = null;
    viewRoutePrevButton.setOnClickListener(null);
    viewRoutePrevButton = null;
    viewImageViewSearch.setOnClickListener(null);
    viewImageViewSearch = null;
    viewImageRoute.setOnClickListener(null);
    viewImageRoute = null;
    viewZoomIn.setOnClickListener(null);
    viewZoomIn = null;
    viewZoomOut.setOnClickListener(null);
    viewZoomOut = null;
    viewImageTo.setOnClickListener(null);
    viewImageTo = null;
    viewImageFrom.setOnClickListener(null);
    viewImageFrom = null;
    viewLayoutA.setOnClickListener(null);
    viewLayoutA = null;
    viewLayoutB.setOnClickListener(null);
    viewLayoutB = null;
  }
}

/*
 * Shows a floor map that the user can pinch, drag and tap, lets them pick a start place A and a
 * target place B, and steps through the returned route one floor map at a time. On resume it
 * registers observers on the map and status data of VmCommon and then requests the status. The
 * status observer creates the MapStateHandler, picks the floor and requests that map. The map
 * observer puts the map into MapView. Picked places arrive as sticky GET_ROUTE_PLACE events, and
 * routes arrive as ROUTE events. The handler's callbacks, stateChanged and currentPlaceChanged,
 * switch the panels, while floor, data, route, currentRouteIndex and evSrc carry state between the
 * callbacks.
 */
package com.allator.ui.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.allator.R;
import com.allator.Utils;
import com.allator.data.beans.AMap;
import com.allator.data.beans.ColorizedPrefixEnum;
import com.allator.data.beans.FBAEnum;
import com.allator.data.beans.Place;
import com.allator.data.beans.PlaceMap;
import com.allator.data.beans.RoutePoint;
import com.allator.data.beans.Status;
import com.allator.data.events.BaseEvent;
import com.allator.data.events.EventEnum;
import com.allator.logic.VmCommon;
import com.allator.logic.VmOffers;
import com.allator.logic.VmPlaces;
import com.allator.ui.activities.BaseActivity;
import com.allator.ui.components.GlideApp;
import com.allator.ui.components.MapStateHandler;
import com.allator.ui.components.MapView;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MapStateHandler.onStateChanged; it registers itself as the listener when it creates
 * the handler in the status observer.
 */
public class MapFragment extends BaseFragment implements MapStateHandler.onStateChanged {
    private final static String TAG = MapFragment.class.getCanonicalName();
    @BindView(R.id.routeNavRoot)
    View layoutNavRoute;
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.textViewFloor)
    TextView textViewFloor;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.layoutABRoot)
    View layoutABRoot;
    @BindView(R.id.layoutPlaceRoot)
    View layoutPlaceRoot;
    @BindView(R.id.textViewPlace)
    TextView textViewPlace;
    @BindView(R.id.textViewPlaceCat)
    TextView textViewPlaceCat;
    @BindView(R.id.layoutRoot)
    View layoutRoot;
    @BindView(R.id.imageViewPlace)
    ImageView imageViewPlace;
    @BindView(R.id.imageViewStar)
    ImageView imageViewStar;
    @BindView(R.id.layoutMap)
    View layoutMap;
    @BindView(R.id.textViewA)
    TextView textViewA;
    @BindView(R.id.textViewB)
    TextView textViewB;
    @BindView(R.id.imageButtonA)
    ImageView imageButtonA;
    @BindView(R.id.imageButtonB)
    ImageView imageButtonB;
    @BindView(R.id.imageViewBack)
    ImageView imageViewBack;
    @BindView(R.id.routeNextButton)
    View routeNextButton;
    @BindView(R.id.routePrevButton)
    View routePrevButton;
    @BindView(R.id.textViewRouteTitle)
    TextView textViewRouteTitle;

    private NavController navController;
    private Unbinder unbinder;
    private BaseActivity parentActivity;
    /**
     * Floor number counted from 1, so its label is floors[floor - 1]; 0 means no floor has been
     * chosen yet.
     */
    private int floor;
    private Status statusData;
    /**
     * Labels from R.array.floors, read by floor - 1, so the array needs an entry for every floor
     * number that a map or route point can carry.
     */
    private String[] floors;
    private ListPopupWindow listPopupWindow;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    /**
     * Last map put into the view; while it is null the search, route and zoom buttons do nothing.
     */
    private AMap data;
    private VmCommon vmCommon;
    private VmPlaces vmPlaces;
    /**
     * Index into route of the step on screen, or -1 when no step is shown; onBack uses it to
     * choose between leaving the route and leaving the screen.
     */
    private int currentRouteIndex = -1;
    private MapStateHandler stateHandler;
    /**
     * Set by a pinch and cleared at each ACTION_DOWN, so that a drag is not applied as a move
     * during the same pinch gesture.
     */
    private boolean scaling = false;
    /**
     * 0 means not yet computed; scale() fixes it on its first call.
     */
    private float minScale = 0f;
    private float maxScale = 8.0f;
    private List<RoutePoint> route;
    /**
     * Which slot the next place picked on the places screen fills: 1 for A, 2 for B; with 0
     * neither slot is filled.
     */
    private int evSrc = 0;
    private String selectedMapCode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_map, container, false);

        // Views must be bound before any of the fields below are touched.
        unbinder = ButterKnife.bind(this, view);
        parentActivity = (BaseActivity) getActivity();
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        EventBus.getDefault().post(new BaseEvent(EventEnum.HIDE_NAVBAR));

        floors = getResources().getStringArray(R.array.floors);
        // Shows the first floor label until a map arrives and sets the real one.
        textViewFloor.setText(floors[0]);
        // Both view models are scoped to this fragment, so they persist while it is away on
        // another screen of the back stack.
        vmCommon = new ViewModelProvider(this).get(VmCommon.class);
        vmPlaces = new ViewModelProvider(this).get(VmPlaces.class);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A resume while the view lives replaces the observers of the last one.
        vmCommon.getMapLife().removeObservers(getViewLifecycleOwner());
        vmCommon.getStLife().removeObservers(getViewLifecycleOwner());
        // The map is applied in a runnable posted to the map view, so the work runs later on the
        // UI thread rather than inside the LiveData dispatch.
        vmCommon.getMapLife().observe(getViewLifecycleOwner(), map -> {
            mapView.post(new Runnable() {
                @Override
                public void run() {
                    if (map != null) {
                        data = map;
                        try {
                            mapView.setMap(map);
                            // The map is first fitted to the view and then shrunk to 90% of that
                            // fit.
                            mapView.setFit(true);
                            mapView.setMatrixScale(0.9f);

                            // The map only takes touches from here, after loadMap was requested by
                            // the status observer, which has already built the gesture detectors
                            // used by this listener.
                            layoutMap.setOnTouchListener(mapOnTouchListener);

                            // Re-marks a place chosen before this map arrived, such as the place
                            // of a search or of the screen's arguments.
                            if (stateHandler.getCurrentPlace() != null) {
                                mapView.setSearchResults(Collections.singletonList(stateHandler.getCurrentPlace()));
                            }

                            mapView.invalidate();

                            // Floor numbers start at 1: a map on floor 2 shows floors[1].
                            textViewFloor.setText(floors[map.getFloor() - 1]);
                            stateHandler.resumeState();
                        } catch (Exception e) {
                            // A failure while applying the map is reported to Crashlytics, and the
                            // old screen stays.
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                }
            });

        });

        // Arrives after init() below requests the status data.
        vmCommon.getStLife().observe(getViewLifecycleOwner(), statusData -> {
            this.statusData = statusData;

            // The state handler is created once, when the status data first comes, so that the
            // buttons find it while the maps still load.
            if (stateHandler == null) {
                stateHandler = new MapStateHandler();
                stateHandler.setStateListener(this);
            }

            // With an invalid status no map is requested, and the touch handlers and gesture
            // detectors stay unset.
            if (!Utils.validateTotalMapStatus(statusData)) {
                parentActivity.showMessage(getString(R.string.attention), getString(R.string.map_not_loaded));
            } else {

                // The arguments give the floor of the first load; on a return the floor chosen or
                // found is kept. A floor argument of 0 means none was given. In that case the floor
                // comes from the place in the arguments, if any, and otherwise defaults to 1.
                if (floor == 0) floor = getArguments().getInt("floor");
                // Reached only when neither an earlier choice nor the floor argument gave a floor.
                if (floor == 0) {
                    selectPlace(getArguments());
                }

                // Example: no floor argument and no place argument leave floor at 0, so floor 1 is
                // loaded.
                floor = floor == 0 ? 1 : floor;
                parentActivity = (BaseActivity) getActivity();
                // The detectors are built anew on each status update, and mapOnTouchListener reads
                // the current ones.
                scaleDetector = new ScaleGestureDetector(parentActivity, new ScaleListener());
                gestureDetector = new GestureDetector(parentActivity, new ScrollTapListener());
                // Both panels read taps and drags themselves, so a drag over them does not reach
                // the map.
                layoutABRoot.setOnTouchListener(new FragScrollTapListener());
                layoutPlaceRoot.setOnTouchListener(new FragScrollTapListener());

                vmCommon.loadMap(floor, false);
            }
        });

        init();
    }

    public void init() {
        // Its result reaches the status observer registered in onResume, which then loads the map.
        vmCommon.loadStatusData();
    }

    /**
     * Sticky, so a place posted while the places screen was in front is still delivered when this
     * fragment subscribes again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEvent(BaseEvent event) {
        switch (event.getType()) {
            case GET_ROUTE_PLACE:
                Utils.sendFAMessage(parentActivity.mFirebaseAnalytics, FBAEnum.MAP_SEARCH);
                Place p = event.getBundle().getParcelable("place");
                boolean searchOnMap = event.getBundle().getBoolean("searchOnMap");

                // A search result becomes the current place, and its floor is loaded; otherwise
                // the place fills the slot chosen by evSrc.
                if (searchOnMap) {
                    stateHandler.setCurrentPlace(p);
                    floor = p.getFloor();
                    vmCommon.loadMap(floor, false);
                } else {
                    if (evSrc == 1) {
                        stateHandler.setPlaceA(p);
                    }
                    if (evSrc == 2) {
                        stateHandler.setPlaceB(p);
                    }
                }
                break;
        }

        // Removing the event keeps the same place from being applied again at the next
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {

        switch (event.getType()) {
            case ROUTE:
                Utils.sendFAMessage(parentActivity.mFirebaseAnalytics, FBAEnum.ROUTE);

                // A new route starts at step 0, and the list is kept for the next and previous
                // buttons.
                route = event.getBundle().getParcelableArrayList("route");
                createRoute(route, 0);
                break;
        }

        // Hides the progress shown by tryToLoadRoute for every event, whatever its type.
        parentActivity.hideProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.textViewFloor)
    public void changeFloor() {
        // The floor list only opens once valid status data has come.
        if (Utils.validateTotalMapStatus(statusData)) {
            // Leaves the route step display, since another floor is picked by hand.
            cancelRouteAnimation();

            listPopupWindow = new ListPopupWindow(getContext());
            listPopupWindow.setAnchorView(textViewFloor);
            listPopupWindow.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_contact, floors));
            listPopupWindow.setContentWidth(textViewFloor.getWidth());
            listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // List positions start at 0, floors at 1: the third item loads floor 3.
                    floor = position + 1;
                    vmCommon.loadMap(floor, false);
                    listPopupWindow.dismiss();
                }
            });
            listPopupWindow.show();
        }
    }

    @OnClick(R.id.imageViewSearch)
    public void onSearch() {

        // The state handler comes with the status data, which may still be loading.
        if (stateHandler != null && stateHandler.getState() == MapStateHandler.State.ROUTE_PROCESS) {
            stateHandler.clearRoute();
        }

        if (data != null) {
            if (listPopupWindow != null) {
                listPopupWindow.dismiss();
            }
            // Clears the route again on this path, once the map is known to be loaded.
            stateHandler.clearRoute();

            Bundle b = new Bundle();
            // Asks the places screen for a search; the sticky handler reads a flag of the same
            // name from the returned event.
            b.putBoolean("searchOnMap", true);

            navController.navigate(R.id.placesMapFragment, b);
        }
    }

    @OnClick(R.id.imageRoute)
    public void onRoute() {

        if (data != null) {
            // Outside route mode the button toggles the A/B panel with an animation; in route mode
            // it clears the route instead.
            if (stateHandler.getState() != MapStateHandler.State.ROUTE_PROCESS) {
                TransitionManager.beginDelayedTransition((ViewGroup) layoutABRoot);
                boolean isVisible = layoutABRoot.getVisibility() == View.VISIBLE;
                layoutABRoot.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            } else {
                stateHandler.clearRoute();
            }
        }
    }

    @OnClick(R.id.routeNextButton)
    public void onRouteNext() {
        // Example: with 3 steps and index 1, the index moves to 2 and nextPoint is null, because 3
        // is not greater than 3.
        if (currentRouteIndex < route.size() - 1) {
            mapView.clearRoute();

            RoutePoint r = route.get(++currentRouteIndex);
            RoutePoint nextPoint = route.size() > currentRouteIndex + 1 ? route.get(currentRouteIndex + 1) : null;
            loadMapAndBuildRoute(r, nextPoint);
        }
    }

    @OnClick(R.id.routePrevButton)
    public void onRoutePrev() {
        // Step 0 is the first, so at index 0 the button does nothing.
        if (currentRouteIndex > 0) {
            mapView.clearRoute();

            RoutePoint r = route.get(--currentRouteIndex);
            RoutePoint nextPoint = route.size() > currentRouteIndex + 1 ? route.get(currentRouteIndex + 1) : null;
            loadMapAndBuildRoute(r, nextPoint);
        }
    }


    @OnClick(R.id.imageViewBack)
    public void onBack() {
        // While a route step is shown, back first leaves the route; only with no step shown does
        // it close the screen.
        if (currentRouteIndex >= 0) {
            stateHandler.clearRoute();
        } else {
            if (listPopupWindow != null) {
                listPopupWindow.dismiss();
            }
            navController.popBackStack();
        }
    }

    @OnClick(R.id.zoomIn)
    public void zoomIn() {
        if (data != null) {
            // Both zoom factors pass through the bounds in scale(), so a step past them is ignored
            // rather than clamped.
            scale(1.5f);
        }
    }

    @OnClick(R.id.zoomOut)
    public void zoomOut() {
        if (data != null) {
            scale(0.75f);
        }
    }

    @OnClick(R.id.imageTo)
    public void onTo() {
        // Makes the current place the target B.
        stateHandler.setFromCurrent(MapStateHandler.PlaceMark.B);
    }

    @OnClick(R.id.imageFrom)
    public void onFrom() {
        // Makes the current place the start A.
        stateHandler.setFromCurrent(MapStateHandler.PlaceMark.A);
    }

    @OnClick(R.id.layoutA)
    public void onLayoutA() {
        // A filled slot is emptied by the tap; an empty slot opens the places screen, and the
        // picked place returns through the sticky event handler.
        if (stateHandler.isANotNull()) {
            imageButtonA.setImageResource(R.drawable.search);
            textViewA.setText("");
            stateHandler.setPlaceA(null);
        } else {
            evSrc = 1;
            navController.navigate(R.id.placesMapFragment);
        }
    }

    @OnClick(R.id.layoutB)
    public void onLayoutB() {
        if (stateHandler.isBNotNull()) {
            imageButtonB.setImageResource(R.drawable.search);
            textViewB.setText("");
            stateHandler.setPlaceB(null);
        } else {
            evSrc = 2;
            navController.navigate(R.id.placesMapFragment);
        }
    }

    private View.OnTouchListener mapOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A new gesture starts unscaled, so a drag is allowed again until a pinch begins.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                scaling = false;
            }

            // Every event goes to both detectors; returning true keeps the rest of the gesture
            // coming to this listener.
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);

            return true;
        }
    };

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor is relative to the previous scale event, so each call applies one small
            // step on top of the last.
            float factor = detector.getScaleFactor();
            scaling = true;
            scale(factor);
            return true;
        }
    }

    private class ScrollTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.i(getClass().getName(), "scaling= " + scaling);
            // Once a pinch has happened in this gesture, drags are ignored until the next
            // ACTION_DOWN.
            if (scaling) {
                return true;
            }

            if (e1 != null && e2 != null) {
                Log.i(getClass().getName(), "onScroll");
                // The distances are the change since the last scroll event, so the map moves by
                // small steps.
                mapView.setMove(distanceX, distanceY);
            }

            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Taps do nothing while a route is shown.
            if (stateHandler.getState() == MapStateHandler.State.ROUTE_PROCESS) {
                return true;
            }

            int offerId = mapView.getBubbleByPoint(e.getX(), e.getY());
            // A positive id means the tap hit an offer bubble; the first offer that loads for it
            // opens its details.
            if (offerId > 0) {
                VmOffers vmOffers = new ViewModelProvider(MapFragment.this).get(VmOffers.class);
                // The observer of an earlier tap is removed, so one load opens the details only
                // once.
                vmOffers.getOffersLife().removeObservers(getViewLifecycleOwner());
                vmOffers.getOffersLife().observe(getViewLifecycleOwner(), offers -> {
                    if (offers.size() > 0) {
                        Bundle b = new Bundle();
                        b.putInt("offerId", offers.get(0).getId());
                        navController.navigate(R.id.offerDetailsFragment, b);
                    }
                });
                vmOffers.loadPlaceOffers(offerId);
            } else {
                PlaceMap place = mapView.getPlaceByPoint(e.getX(), e.getY());

                // A tap on empty space or on a place without a title hides the place card.
                if (place == null || place.getTitle() == null || place.getTitle().length() <= 0) {
                    TransitionManager.beginDelayedTransition((ViewGroup) layoutPlaceRoot);
                    layoutPlaceRoot.setVisibility(View.GONE);
                } else {
                    int placeId = place.getId();

                    // An id of 0 gives no place to load, and the tap is reported as not handled.
                    if (placeId == 0) {
                        return false;
                    }

                    vmPlaces.getPlaceLife().removeObservers(getViewLifecycleOwner());
                    vmPlaces.getPlaceLife().observe(getViewLifecycleOwner(), loadedPlace -> {
                        if (loadedPlace != null) {
                            // The loaded place becomes the current place in the state handler; a
                            // null result leaves the current place as it was.
                            stateHandler.setCurrentPlace(loadedPlace);
                        }
                    });

                    vmPlaces.loadPlace(placeId);
                }
            }

            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Zooms in by the same factor as the zoom button, within the same bounds.
            scale(1.5f);
            return true;
        }
    }

    private class FragScrollTapListener implements View.OnTouchListener {
        private float y = 0;
        private float x;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates of the touch start, used later for both the tap test
                    // and the hit tests.
                    y = event.getRawY();
                    x = event.getRawX();
                    break;
                case MotionEvent.ACTION_UP:

                    // Only the vertical move counts, and any upward move counts as a tap: down at
                    // y=300 and up at y=280 gives -20, which is under 5.
                    if (event.getRawY() - y < 5) {
                        Rect rectB = new Rect();
                        Rect rectA = new Rect();
                        textViewB.getGlobalVisibleRect(rectB);
                        textViewA.getGlobalVisibleRect(rectA);

                        // The start point is tested against the label of B first, then the label
                        // of A; a tap anywhere else opens the details of the current place.
                        if (rectB.contains((int) x, (int) y)) {
                            onClickTo();
                        } else if (rectA.contains((int) x, (int) y)) {
                            onClickFrom();
                        } else {
                            Bundle b = new Bundle();
                            b.putParcelable("place", stateHandler.getCurrentPlace());
                            b.putBoolean("fromMap", true);
                            navController.navigate(R.id.placeDetailsFragment, b);
                        }
                    } else {
                        // A downward drag of 5 pixels or more is told apart by where it started:
                        // over the A/B panel, or over the place card.
                        Rect r = new Rect();
                        layoutABRoot.getGlobalVisibleRect(r);

                        if (r.contains((int) x, (int) y)) {
                            stateHandler.resumeState();
                        } else {
                            layoutPlaceRoot.getGlobalVisibleRect(r);

                            if (r.contains((int) x, (int) y)) {
                                // A drag over the place card clears the current place.
                                stateHandler.setCurrentPlace(null);
                            }
                        }
                    }

                    break;
            }

            return true;
        }
    }

    private void onClickFrom() {
        // Marks slot A as the one the picked place will fill.
        evSrc = 1;
        navController.navigate(R.id.placesMapFragment);
    }

    private void onClickTo() {
        // Marks slot B as the one the picked place will fill.
        evSrc = 2;
        navController.navigate(R.id.placesMapFragment);
    }

    private void cancelRouteAnimation() {
        mapView.clearRoute();
        mapView.clearColorized();
        // Resetting to -1 makes onBack close the screen again instead of clearing a route.
        currentRouteIndex = -1;
    }

    private void scale(float factor) {
        // Computed once, as the smaller of the scale at the first zoom and 0.2; example: from 0.9
        // the lower bound is 0.2.
        if (minScale == 0) {
            minScale = Math.min(mapView.getMatrixScale(), 0.2f);
        }

        float newScale = mapView.getMatrixScale() * factor;

        // The change is rejected when the result would leave the bounds: from 0.25, zooming out by
        // 0.75 gives 0.1875, under 0.2, and from 6.0, zooming in by 1.5 gives 9.0, over 8.0.
        if (newScale < minScale || newScale > maxScale) {
            return;
        }

        mapView.setScale(factor);
    }

    private void selectPlace(Bundle b) {
        // Runs only when no floor came in the arguments; a place in the arguments then sets both
        // the current place and the floor.
        Place place = b.getParcelable("place");

        if (place != null) {
            stateHandler.setCurrentPlace(place);
            floor = place.getFloor();
            // A route to the place: it becomes B, as the card's "Сюда" makes it.
            if (b.getBoolean("routeTo")) stateHandler.setFromCurrent(MapStateHandler.PlaceMark.B);
        }
    }

    private void fillAndShowPlaceLayout(final Place place) {

        textViewPlace.setText(place.getTitle());
        GlideApp.with(this).load(place.getLogo()).into(imageViewPlace);
        // A favorite value of 0 shows the empty star, and any other value shows the filled one.
        imageViewStar.setImageResource((place.getFavorite() == 0) ? R.drawable.star_empty : R.drawable.star_filled);

        int catId = place.getCatId();
        // The card becomes visible only when the category answer arrives, so the title and
        // category appear together.
        vmPlaces.getCatLife().removeObservers(getViewLifecycleOwner());
        vmPlaces.getCatLife().observe(getViewLifecycleOwner(), placeCategory -> {
            if (placeCategory != null) {
                textViewPlaceCat.setText(placeCategory.getTitle());
            }

            TransitionManager.beginDelayedTransition((ViewGroup) layoutPlaceRoot);
            layoutPlaceRoot.setVisibility(View.VISIBLE);
        });

        vmPlaces.loadPlaceCat(catId);
    }

    private void hidePlaceLayout() {
        TransitionManager.beginDelayedTransition((ViewGroup) layoutPlaceRoot);
        layoutPlaceRoot.setVisibility(View.GONE);
        // Removes the colour marks together with the card.
        mapView.clearColorized();
    }


    private void fillABLayout() {
        Place placeA = stateHandler.getPlaceA();
        Place placeB = stateHandler.getPlaceB();

        // An empty slot shows the search icon, and a filled slot shows the close icon that empties
        // it on tap.
        imageButtonA.setImageResource(placeA == null ? R.drawable.search : R.drawable.close_white);
        imageButtonB.setImageResource(placeB == null ? R.drawable.search : R.drawable.close_white);

        textViewA.setText(placeA == null ? "" : placeA.getTitle());
        textViewB.setText(placeB == null ? "" : placeB.getTitle());
    }

    private void tryToLoadRoute() {
        Place placeA = stateHandler.getPlaceA();
        Place placeB = stateHandler.getPlaceB();

        // A route is requested only when both places are set; its answer comes back as a ROUTE
        // event.
        if (placeA != null && placeB != null) {
            parentActivity.showProgress();
            vmCommon.loadRouteOnMap(placeA.getMapcode(), placeB.getMapcode());
        }
    }

    @Override
    public void stateChanged(MapStateHandler.State state) {
        // The views changed in each case below are animated as one transition.
        TransitionManager.beginDelayedTransition((ViewGroup) layoutRoot);
        switch (state) {
            // Resets the screen to browsing: the A/B panel and route buttons are hidden, the floor
            // picker is back, and the route drawing is cleared.
            case EMPTY:
                layoutABRoot.setVisibility(View.GONE);
                layoutNavRoute.setVisibility(View.GONE);
                imageViewBack.setImageResource(R.drawable.back);
                textViewFloor.setVisibility(View.VISIBLE);
                textViewTitle.setText(R.string.map);
                routeNextButton.setVisibility(View.VISIBLE);
                routePrevButton.setVisibility(View.VISIBLE);
                cancelRouteAnimation();
                break;
            case FILL_STARTED:
                layoutABRoot.setVisibility(View.VISIBLE);
                fillABLayout();
                break;
            // Both slots are filled, so the labels are refreshed and the route is requested.
            case FILLED:
                fillABLayout();
                tryToLoadRoute();
                break;
            // Route mode hides the floor picker and both panels, and the back icon becomes a close
            // icon.
            case ROUTE_PROCESS:
                textViewFloor.setVisibility(View.GONE);
                layoutPlaceRoot.setVisibility(View.GONE);
                layoutABRoot.setVisibility(View.GONE);
                imageViewBack.setImageResource(R.drawable.ic_close);
                break;
        }
    }

    @Override
    public void currentPlaceChanged(Place place) {
        // A place shows the card, and null hides it.
        if (place != null) {
            fillAndShowPlaceLayout(place);
        } else {
            hidePlaceLayout();
        }
    }


    private void createRoute(List<RoutePoint> route, int index) {
        try {
            parentActivity.hideProgress();
            // Read first, so that a route without this step leaves the screen out of route mode.
            RoutePoint r = route.get(index);
            stateHandler.setRouteStarted();
            currentRouteIndex = index;

            // Example: with 2 steps at index 0, nextPoint is step 1; with a single step it is
            // null.
            RoutePoint nextPoint = route.size() > 1 && index < this.route.size() - 1 ? route.get(index + 1) : null;
            loadMapAndBuildRoute(r, nextPoint);

            // The next and previous buttons appear only when there is more than one step.
            if (route.size() > 1) {
                layoutNavRoute.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadMapAndBuildRoute(RoutePoint r, RoutePoint nextPoint) {
        // This observer receives the map requested by loadMap(floor, true) below. It is registered
        // before that request so that the map for this step is not missed, in place of the
        // observer of an earlier step.
        vmCommon.getMap4RouteLife().removeObservers(getViewLifecycleOwner());
        vmCommon.getMap4RouteLife().observe(getViewLifecycleOwner(), map -> {
            data = map;
            try {
                mapView.setMap(data);
                // The first path point of the step is mapped to view coordinates and then moved by
                // half the view size, to bring it to the centre: a point at (800, 600) in a
                // 1080×1920 view gives a move of (260, -360).
                float[] xy = new float[]{r.getPathList().get(0).getX(), r.getPathList().get(0).getY()};
                xy = mapView.applyMatrix(xy[0], xy[1]);
                float x = xy[0] - mapView.getWidth() * 0.5f;
                float y = xy[1] - mapView.getHeight() * 0.5f;

                mapView.setMove(x, y);
                mapView.setColorizedByMapCode(selectedMapCode);

                // The ends of the step are coloured only when their codes are found in
                // ColorizedPrefixEnum.
                if (ColorizedPrefixEnum.contains(r.getFrom())) {
                    mapView.setColorizedByMapCode(r.getFrom());
                }

                if (ColorizedPrefixEnum.contains(r.getTo())) {
                    mapView.setColorizedByMapCode(r.getTo());
                }

                mapView.createRoute(r);
                setRouteTitle(r, nextPoint);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });

        // The true flag routes the loaded map to the route observer above rather than to the
        // normal map observer.
        vmCommon.loadMap(r.getFloor(), true);
    }

    private void setRouteTitle(RoutePoint point, RoutePoint nextPoint) {
        String startKey = point.getTo();
        int idx = startKey.indexOf("_");
        // Keeps the text of the step's target before the first underscore, so "abc_2" gives "abc";
        // with a leading underscore or none, the whole text is kept.
        startKey = idx > 0 ? startKey.substring(0, idx) : startKey;
        // The key names a string resource, and an id of 0 means no resource has that name.
        int resId = getResources().getIdentifier(startKey, "string", getContext().getPackageName());
        String text = getString(R.string.followTo).concat(" ");

        // Without a resource, or on the last step, the title uses the default wording; otherwise
        // it names the target and the floor of the next step.
        if (resId == 0 || nextPoint == null) {
            text = text.concat(getString(R.string.defaultTo));
        } else {
            text = text.concat(getString(resId)).concat(" ").concat(getString(R.string.further)).concat(" ")
                    .concat(nextPoint != null ? floors[nextPoint.getFloor() - 1] : "");
        }

        textViewRouteTitle.setText(text);
        // The top title shows the floor of this step instead of the word map.
        textViewTitle.setText(floors[point.getFloor() - 1]);
    }
}

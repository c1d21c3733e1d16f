package com.allator.ui.components;

import com.allator.data.beans.Place;

/**
 * The state of the map screen: the route's points A and B, the place whose card is shown and
 * whether a route is being followed. Each change is told to the listener.
 */
public class MapStateHandler {

    public enum State {
        EMPTY, FILL_STARTED, FILLED, ROUTE_PROCESS
    }

    public enum PlaceMark {
        A, B
    }

    public interface onStateChanged {
        void stateChanged(State state);

        void currentPlaceChanged(Place place);
    }

    private State state = State.EMPTY;
    private Place placeA;
    private Place placeB;
    private Place currentPlace;
    private onStateChanged listener;

    public void setStateListener(onStateChanged listener) {
        this.listener = listener;
    }

    public State getState() {
        return state;
    }

    public Place getCurrentPlace() {
        return currentPlace;
    }

    /**
     * Null clears the current place.
     */
    public void setCurrentPlace(Place place) {
        currentPlace = place;
        listener.currentPlaceChanged(place);
    }

    /**
     * Tells the listener the current state again.
     */
    public void resumeState() {
        setState(state);
    }

    /**
     * Clears A and B: back to EMPTY.
     */
    public void clearRoute() {
        placeA = null;
        placeB = null;
        setState(State.EMPTY);
    }

    public void setPlaceA(Place place) {
        placeA = place;
        setFilled();
    }

    public void setPlaceB(Place place) {
        placeB = place;
        setFilled();
    }

    /**
     * The current place becomes A or B.
     */
    public void setFromCurrent(PlaceMark mark) {
        if (mark == PlaceMark.A) {
            setPlaceA(currentPlace);
        } else {
            setPlaceB(currentPlace);
        }
    }

    public void setRouteStarted() {
        setState(State.ROUTE_PROCESS);
    }

    public boolean isANotNull() {
        return placeA != null;
    }

    public boolean isBNotNull() {
        return placeB != null;
    }

    public Place getPlaceA() {
        return placeA;
    }

    public Place getPlaceB() {
        return placeB;
    }

    private void setFilled() {
        setState(placeA != null && placeB != null ? State.FILLED : State.FILL_STARTED);
    }

    private void setState(State state) {
        this.state = state;
        listener.stateChanged(state);
    }
}

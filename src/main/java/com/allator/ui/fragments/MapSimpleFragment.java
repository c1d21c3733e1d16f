package com.allator.ui.fragments;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.allator.R;
import com.allator.data.beans.AMap;
import com.allator.data.beans.Place;
import com.allator.data.beans.PlaceMap;
import com.allator.data.beans.Point;
import com.allator.logic.VmCommon;
import com.allator.ui.components.MapView;

import java.util.Collections;

/**
 * A small map of the floor of one place, zoomed in and centred on the place, which is marked as
 * found. The place is given by setCurrentPlace.
 */
public class MapSimpleFragment extends Fragment {
    private static final float ZOOM = 2f;

    private MapView mapView;
    private VmCommon vmCommon;
    private Place place;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = (MapView) inflater.inflate(R.layout.fragment_map_simple, container, false);
        vmCommon = new ViewModelProvider(this).get(VmCommon.class);
        // The map is shown after the view's layout, which fitting it needs.
        vmCommon.getMapLife().observe(getViewLifecycleOwner(), map -> {
            if (map != null) mapView.post(() -> show(map));
        });
        return mapView;
    }

    /**
     * Loads the stored map of the place's floor, then shows the place on it.
     */
    public void setCurrentPlace(Place place) {
        this.place = place;
        vmCommon.loadMap(place.getFloor(), false);
    }

    private void show(AMap map) {
        mapView.setMap(map);
        mapView.setFit(true);
        mapView.setMatrixScale(ZOOM);
        mapView.setSearchResults(Collections.singletonList(place));
        for (PlaceMap pm : map.getPlaces()) {
            if (pm.getId() == place.getId() && !pm.getCoords().isEmpty()) {
                RectF r = new RectF(pm.getCoords().get(0).getX(), pm.getCoords().get(0).getY(),
                        pm.getCoords().get(0).getX(), pm.getCoords().get(0).getY());
                for (Point p : pm.getCoords()) r.union(p.getX(), p.getY());
                float[] c = mapView.applyMatrix(r.centerX(), r.centerY());
                mapView.setMove(c[0] - mapView.getWidth() / 2f, c[1] - mapView.getHeight() / 2f);
                break;
            }
        }
    }
}

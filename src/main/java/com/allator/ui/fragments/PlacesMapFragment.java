/*
 * Lets the user pick a place to send back to the map screen. VmPlaces loads the places for the
 * current category on each resume. The observer copies them into places and shows their titles in
 * a ListView, so a row's position indexes that same list. A sticky CATEGORY event from the
 * category picker sets cat, which onResume then shows and filters by. A tap posts the chosen place
 * as a sticky event and pops back.
 */
package com.allator.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.allator.R;
import com.allator.data.beans.Place;
import com.allator.data.beans.PlaceCategory;
import com.allator.data.events.BaseEvent;
import com.allator.data.events.EventEnum;
import com.allator.logic.VmPlaces;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Picks a place for the map among the stored places, of the category chosen in PlaceCatsFragment
 * if any. The place goes back to the map in a sticky GET_ROUTE_PLACE with the searchOnMap argument.
 */
public class PlacesMapFragment extends BaseFragment {

    /**
     * Only the observer writes this list, and it clears the list before adding, so it never holds
     * places from an earlier load.
     */
    private final List<Place> places = new ArrayList<>();
    /**
     * Null until a category event comes in; after that it is kept for later resumes.
     */
    private PlaceCategory cat;
    private VmPlaces vmPlaces;
    private TextView textViewCat;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_places_map, container, false);
        ListView listView = view.findViewById(R.id.listViewPlaces);
        textViewCat = view.findViewById(R.id.textViewCat);

        view.findViewById(R.id.imageViewBack).setOnClickListener(v -> navController.popBackStack());
        textViewCat.setOnClickListener(v -> navController.navigate(R.id.placeCatsFragment));
        listView.setOnItemClickListener((parent, v, position, id) -> {
            Bundle b = new Bundle();
            b.putParcelable("place", places.get(position));
            // The caller's searchOnMap flag is passed on unchanged. requireArguments throws if the
            // screen was opened without arguments.
            b.putBoolean("searchOnMap", requireArguments().getBoolean("searchOnMap"));
            // Posted sticky so the map screen receives it even if it subscribes only after this
            // screen is popped.
            EventBus.getDefault().postSticky(new BaseEvent(EventEnum.GET_ROUTE_PLACE, b));
            navController.popBackStack();
        });

        vmPlaces = new ViewModelProvider(this).get(VmPlaces.class);
        vmPlaces.getPlacesLife().observe(getViewLifecycleOwner(), data -> {
            places.clear();
            places.addAll(data);
            List<String> titles = new ArrayList<>();
            for (Place p : data) {
                titles.add(p.getTitle());
            }
            listView.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.item_contact, titles));
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A category chosen meanwhile has come in onStart.
        if (cat != null) {
            textViewCat.setText(cat.getTitle());
        }
        // Id 0 is sent when no category is chosen. Reloading on every resume picks up a category
        // chosen while the picker was open.
        vmPlaces.loadPlaces(cat == null ? 0 : cat.getId());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCategory(BaseEvent event) {
        if (event.getType() == EventEnum.CATEGORY) {
            cat = event.getBundle().getParcelable("cat");
            // Removed once consumed, so a later sticky subscriber does not get the same category
            // again.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }
}

/*
 * Reads the stored parking spot and start time through Utils and shows them, or a "none" text when
 * no spot is stored; the back arrow pops the screen.
 */
package com.allator.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.allator.R;
import com.allator.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the remembered parking spot and the time parking began, both kept by
 * ParkingStoreNumFragment.
 */
public class ParkingCurrentFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_parking_current, container, false);
        String place = Utils.loadString(getContext(), "parkingNumber");
        TextView textViewPlace = view.findViewById(R.id.textViewPlace);
        TextView textViewSince = view.findViewById(R.id.textViewSince);
        // Without a stored spot, the start time is not read and the since line keeps whatever the
        // layout gives it.
        if (place == null) {
            textViewPlace.setText(R.string.parking_current_none);
        } else {
            textViewPlace.setText(place);
            // The start is stored as epoch milliseconds. A time of 14:07 on the fifth day of the
            // third month prints as 05.03 14:07 before it goes into parking_current_since.
            String since = new SimpleDateFormat("dd.MM HH:mm").format(new Date(Utils.loadLong(getContext(), "parkingStart")));
            textViewSince.setText(getString(R.string.parking_current_since, since));
        }
        view.findViewById(R.id.imageViewBack).setOnClickListener(v -> navController.popBackStack());
        return view;
    }
}

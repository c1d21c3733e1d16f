/*
 * Lets the user pick a parking spot from four wheel pickers (level, letter and two digits) and
 * records it locally. onCreateView rebuilds the option lists and hands them to the pickers. park
 * reads each picker's current position back into those same lists, stores the spot text and the
 * start time, and opens the current-parking screen. The lists must stay unchanged between setData
 * and park, since the positions index into them.
 */
package com.allator.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aigestudio.wheelpicker.WheelPicker;
import com.allator.R;
import com.allator.Utils;
import com.allator.ui.components.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class ParkingStoreNumFragment extends BaseFragment {
    private static final String TAG = ParkingStoreNumFragment.class.getCanonicalName();

    private Unbinder unbinder;
    private NavController navController;

    @BindView(R.id.pickerLevel)
    WheelPicker pickerLevel;
    @BindView(R.id.pickerLetter)
    WheelPicker pickerLetter;
    @BindView(R.id.pickerNum1)
    WheelPicker pickerNum1;
    @BindView(R.id.pickerNum2)
    WheelPicker pickerNum2;
    @BindView(R.id.imageViewTitle)
    ImageView imageViewTitle;

    private List<String> levels = new ArrayList<>();
    private List<String> letters = new ArrayList<>();
    private List<String> nums = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_parking_choose, container, false);
        unbinder = ButterKnife.bind(this, view );
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        // The view is recreated when returning from the back stack, so start from empty lists
        levels.clear();
        letters.clear();
        nums.clear();
        // Fills nums with "0" to "9", so that a spot such as 40 can be set, and levels with "P1"
        // to "P3".
        for (int i = 0; i <= 9; i++) {
            nums.add("" + i);
            if (i > 0 && i < 4) {
                levels.add("P" + i);
            }
        }
        // Codes 65 through 90 are the ASCII capitals, so this gives the 26 strings "A" to "Z".
        for (char a = 65; a < 91; a++) {
            letters.add(new String(new char[]{a}));
        }

        pickerLevel.setData(levels);
        pickerLetter.setData(letters);
        pickerNum1.setData(nums);
        // Both digit pickers share the one nums list, so the same ten entries serve for tens and
        // units.
        pickerNum2.setData(nums);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title image is loaded with Glide on each resume, not once at creation.
        GlideApp.with(this).load(R.drawable.parking_title).into(imageViewTitle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.textViewPark)
    public void park() {
        // The spot joins the level, two spaces, the letter and both digits. For example, positions
        // 1, 1, 4 and 0 yield "P2  B40".
        String spot = levels.get(pickerLevel.getCurrentItemPosition()) + "  " +
                letters.get(pickerLetter.getCurrentItemPosition()) +
                nums.get(pickerNum1.getCurrentItemPosition()) +
                nums.get(pickerNum2.getCurrentItemPosition());
        Utils.storeString(getContext(), "parkingNumber", spot);
        // The current time in epoch milliseconds is saved as the moment parking began.
        Utils.storeLong(getContext(), "parkingStart", System.currentTimeMillis());
        navController.navigate(R.id.parkingCurrentFragment);
    }

    @OnClick(R.id.imageViewBack)
    public void back() {
        navController.popBackStack();
    }
}

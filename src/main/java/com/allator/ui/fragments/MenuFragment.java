package com.allator.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.allator.R;
import com.allator.data.beans.UserInfo;
import com.allator.databinding.LayoutMenuNotAuthBinding;

/**
 * The centre tab: the sections no other screen opens (parking, cinema, receipt scanning, about,
 * search) and, for a guest, the block that opens sign-in.
 */
public class MenuFragment extends BottomNavFragment {

    private LayoutMenuNotAuthBinding notAuth;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        notAuth = LayoutMenuNotAuthBinding.bind(view.findViewById(R.id.layNotAuth));
        notAuth.imageViewGirl.setImageResource(R.drawable.girl);
        notAuth.textViewAuth.setOnClickListener(v -> navController.navigate(R.id.getRegCodeFragment));
        open(view, R.id.textViewParking, R.id.parkingFragment);
        open(view, R.id.textViewCinema, R.id.cinemaFragment);
        open(view, R.id.textViewAbout, R.id.aboutFragment);
        open(view, R.id.textViewSearch, R.id.searchFragment);
        // Receipts belong to an account: a guest is asked to sign in first.
        view.findViewById(R.id.textViewScan).setOnClickListener(v -> navController.navigate(
                UserInfo.AUTH_KEY == null ? R.id.unauthorizedFragment : R.id.scanFragment));
        return view;
    }

    private void open(View view, @IdRes int entry, @IdRes int destination) {
        view.findViewById(entry).setOnClickListener(v -> navController.navigate(destination));
    }

    @Override
    public void onResume() {
        super.onResume();
        notAuth.getRoot().setVisibility(UserInfo.AUTH_KEY == null ? View.VISIBLE : View.GONE);
    }
}

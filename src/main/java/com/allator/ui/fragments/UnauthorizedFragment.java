/*
 * Shows the not-signed-in block as a screen of its own; its picture is set in code and its sign-in
 * text opens phone number entry.
 */
package com.allator.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.allator.R;
import com.allator.databinding.LayoutMenuNotAuthBinding;

/**
 * Asks a guest to sign in: the not-signed-in block, whose button opens the phone entry.
 */
public class UnauthorizedFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The same binding that MenuFragment binds to its embedded block is inflated here as the
        // whole view.
        LayoutMenuNotAuthBinding binding = LayoutMenuNotAuthBinding.inflate(inflater, container, false);
        binding.imageViewGirl.setImageResource(R.drawable.girl);
        binding.textViewAuth.setOnClickListener(v -> navController.navigate(R.id.getRegCodeFragment));
        return binding.getRoot();
    }
}

/*
 * Shows one tutorial page as a single ImageView whose drawable level comes from the num argument.
 */
package com.allator.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.allator.R;

/**
 * One page of the tutorial; argument "num" is the page, 1 to 4.
 */
public class TutorialFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView view = (ImageView) inflater.inflate(R.layout.fragment_tutorial, container, false);
        // The page number becomes the drawable's level, so the layout's drawable picks each page's
        // picture. A missing num gives level 0.
        view.setImageLevel(requireArguments().getInt("num"));
        return view;
    }
}

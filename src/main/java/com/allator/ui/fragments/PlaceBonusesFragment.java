/*
 * Shows the bonuses of one place in a vertical list and opens a bonus's details when it is tapped.
 * The list instance is shared with the adapter, so each LiveData delivery clears and refills it
 * before notifying the adapter. Each resume shows progress, registers the observer again and
 * filters bonuses by the placeTitle argument, and the observer hides the progress once data
 * arrives.
 */
package com.allator.ui.fragments;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allator.R;
import com.allator.Utils;
import com.allator.data.beans.Bonus;
import com.allator.data.beans.FBAEnum;
import com.allator.logic.VmBonuses;
import com.allator.ui.adapters.BonusesAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlaceBonusesFragment extends BaseFragment {
    private static final String TAG = PlaceBonusesFragment.class.getName();

    private Unbinder unbinder;

    /**
     * The same list instance the adapter reads; only its contents change, never the reference.
     */
    private List<Bonus> bonusList;
    private BonusesAdapter bonusesAdapter;

    @BindView(R.id.recyclerViewBonus)
    RecyclerView recyclerView;

    @BindView(R.id.textViewTitle)
    TextView textViewTitle;

    private NavController navController;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_my_bonuses, container, false);
        unbinder = ButterKnife.bind(this, view);

        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);

        bonusList = new ArrayList<>();

        // The adapter reports a tap as the row position in resultCode, delivered through mHandler;
        // for example, a tap on the third row gives 2, and bonusList.get(2)'s id is passed as
        // bonusId.
        bonusesAdapter = new BonusesAdapter(bonusList, new ResultReceiver(mHandler) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                Utils.sendFAMessage(parentActivity.mFirebaseAnalytics, FBAEnum.CLICK_BONUS);
                Bundle args = new Bundle();
                args.putInt("bonusId", bonusList.get(resultCode).getId());
                navController.navigate(R.id.bonusDetailsFragment, args);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(bonusesAdapter);

        textViewTitle.setText(getString(R.string.place_presents));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        parentActivity.showProgress();

        VmBonuses vmBonuses = new ViewModelProvider(this).get(VmBonuses.class);
        // Each delivery replaces the list the adapter shares, then hides the progress shown
        // above. The observer replaces the one of an earlier resume.
        vmBonuses.getBonusesLife().removeObservers(getViewLifecycleOwner());
        vmBonuses.getBonusesLife().observe(getViewLifecycleOwner(), data -> {
            bonusList.clear();
            bonusList.addAll(data);

            bonusesAdapter.notifyDataSetChanged();
            parentActivity.hideProgress();
        });
        // Requires the fragment to be opened with an arguments bundle, since getArguments is
        // dereferenced directly.
        vmBonuses.filterBonuses(getArguments().getString("placeTitle"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, so later code must not touch recyclerView or textViewTitle.
        unbinder.unbind();
    }

    @OnClick(R.id.imageViewBack)
    public void onBack() {
        navController.popBackStack();
    }
}

/*
 * Lists place categories for the user to choose one, and sends the choice back over the event bus
 * rather than as a navigation result. Each resume loads categories into the shared list with an
 * extra all-categories entry of id 0 in front, then hides the navigation bar. A tap posts the
 * chosen category and pops back.
 */
package com.allator.ui.fragments;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.allator.data.beans.PlaceCategory;
import com.allator.data.events.BaseEvent;
import com.allator.data.events.EventEnum;
import com.allator.logic.VmPlaces;
import com.allator.ui.adapters.PlaceCatsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlaceCatsFragment extends BaseFragment {

    private static final String TAG = PlaceCatsFragment.class.getName();

    private Unbinder unbinder;

    private List<PlaceCategory> catsList;
    private PlaceCatsAdapter catsAdapter;

    @BindView(R.id.recyclerViewCats)
    RecyclerView recyclerViewCats;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_place_cats, container, false);
        unbinder = ButterKnife.bind(this, view);

        catsList = new ArrayList<>();

        // resultCode is the row position; once data has loaded, position 0 is the all-categories
        // entry.
        catsAdapter = new PlaceCatsAdapter(catsList, new ResultReceiver(mHandler) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);

                Bundle args = new Bundle();
                args.putParcelable("cat", catsList.get(resultCode));
                // Posted sticky, so a subscriber that registers after this screen closes still
                // receives the choice.
                EventBus.getDefault().postSticky(new BaseEvent(EventEnum.CATEGORY, args));
                navController.popBackStack();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerViewCats.setLayoutManager(layoutManager);
        recyclerViewCats.setAdapter(catsAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        VmPlaces vmPlaces = new ViewModelProvider(this).get(VmPlaces.class);
        // The fragment is the owner here, so removing the earlier observer first prevents
        // duplicates across resumes.
        vmPlaces.getCatsLife().removeObservers(this);
        vmPlaces.getCatsLife().observe(this, data -> {
            catsList.clear();
            // A null delivery leaves the list empty, without the all entry; three categories give
            // four rows with the all entry at position 0.
            if (data != null) {
                PlaceCategory allCat = new PlaceCategory();
                allCat.setId(0);
                allCat.setTitle(getString(R.string.allcat));
                catsList.add(allCat);
                catsList.addAll(data);
            }
            catsAdapter.notifyDataSetChanged();
        });
        vmPlaces.loadCats();

        // Hides the navigation bar each time this screen resumes.
        EventBus.getDefault().post(new BaseEvent(EventEnum.HIDE_NAVBAR));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.imageViewBack)
    public void onBack() {
        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).popBackStack();
    }
}

/*
 * Search screen: typed text drives place searches, the results fill a vertical list, and tapping a
 * result opens the place details screen. onCreateView binds the views, wires a SearchComponent
 * whose callbacks call search, and builds a SearchAdapter over placeList. search asks the
 * fragment's VmPlaces view model for results, and its LiveData observer replaces placeList's
 * contents in place and then calls notifyDataSetChanged. The list object itself is never
 * reassigned after creation, only cleared and refilled. The back button hides the keyboard and
 * pops the back stack after a short delay.
 */
package com.allator.ui.fragments;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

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
import com.allator.data.beans.FBAEnum;
import com.allator.data.beans.Place;
import com.allator.logic.VmPlaces;
import com.allator.ui.activities.BaseActivity;
import com.allator.ui.adapters.SearchAdapter;
import com.allator.ui.components.SearchComponent;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment {
    @BindView(R.id.layoutSearch)
    View layoutSearch;
    @BindView(R.id.listViewFavorites)
    ViewGroup listViewFavorites;
    @BindView(R.id.recyclerViewResults)
    RecyclerView recyclerViewResults;
    @BindView(R.id.scrollViewResults)
    ScrollView scrollViewResults;
    @BindView(R.id.editTextSearch)
    EditText editTextSearch;

    private Unbinder unbinder;
    /**
     * Results list: created in onCreateView, refilled by the search observer, emptied when the
     * text is cleared, and indexed by the adapter's result code.
     */
    private List<Place> placeList;
    private SearchAdapter adapter;

    private NavController navController;

    /**
     * Unbind the views
     */
    @Override
    public void onDestroyView() {
        // unbinder is only set in onCreateView, so this relies on that having run; the binding
        // throws if it is unbound twice.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Create view, bind views, set up the search field and the results list
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_search, container, false);

        // bind views
        unbinder = ButterKnife.bind(this, v);

        // Assumes the host activity is a BaseActivity; search uses it for the progress indicator
        // and for analytics.
        parentActivity = (BaseActivity) getActivity();

        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        placeList = new ArrayList<>();
        // doSearch forwards the submitted text to search, and afterTextChange reacts to every edit
        // of the field.
        SearchComponent sc = new SearchComponent(getContext(), layoutSearch) {
            @Override
            public void doSearch(String text) {
                search(text);
            }

            @Override
            public void afterTextChange(Editable s) {
                // Empty text clears the results, one or two characters leave the current list as
                // it is, and three or more start a search: "ca" does nothing, "caf" searches.
                if (s.length() == 0) {
                    placeList.clear();
                    adapter.notifyDataSetChanged();
                } else if (s.length() > 2)
                    search(s.toString());
            }
        };
        sc.init();


        // Init results list
        LinearLayoutManager mgr = new LinearLayoutManager(getContext());
        mgr.setOrientation(RecyclerView.VERTICAL);

        recyclerViewResults.setLayoutManager(mgr);

        // The adapter reports a tap through this ResultReceiver, built on mHandler, and the
        // resultCode is used as an index into placeList.
        adapter = new SearchAdapter(placeList, "", new ResultReceiver(mHandler) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // show place detail
                Utils.hideKeyboardFrom(SearchFragment.this.getContext(), editTextSearch);

                // resultCode must lie within placeList's current size when the receiver runs.
                Place place = placeList.get(resultCode);
                NavController nc = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
                Bundle data = new Bundle();
                // The details screen receives the Place as a Parcelable under the key "place".
                data.putParcelable("place", place);
                nc.navigate(R.id.placeDetailsFragment, data);
            }
        });
        recyclerViewResults.setAdapter(adapter);

        return v;
    }


    @OnClick(R.id.imageViewBack)
    public void back() {
        EditText se = layoutSearch.findViewById(R.id.editTextSearch);
        Utils.hideKeyboardFrom(getContext(), se);
        // The pop waits 100 ms on mHandler, which gives the keyboard hide request time to start
        // before the screen leaves.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navController.popBackStack();
            }
        }, 100);
    }


    /**
     * Each call shows progress and gets the fragment-scoped VmPlaces, which is the same instance
     * on every call. It then removes every observer this view lifecycle has on the search LiveData
     * and attaches a fresh one before asking for results, so only one observer per view reacts to
     * each delivery.
     */
    private void search(String text) {
        parentActivity.showProgress();
        VmPlaces vm = new ViewModelProvider(this).get(VmPlaces.class);
        vm.getSearchLife().removeObservers(getViewLifecycleOwner());
        // If the LiveData already holds a value, the new observer receives it once active, so
        // earlier results can arrive and hide progress before the results for this text. Each
        // delivery also logs a SEARCH analytics event.
        vm.getSearchLife().observe(getViewLifecycleOwner(), places -> {
            Utils.sendFAMessage(parentActivity.mFirebaseAnalytics, FBAEnum.SEARCH);
            placeList.clear();
            placeList.addAll(places);
            adapter.notifyDataSetChanged();
            parentActivity.hideProgress();
        });
        vm.search(text);
    }


}

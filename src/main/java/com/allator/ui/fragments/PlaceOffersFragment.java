/*
 * Lists offers in a vertical RecyclerView: every offer when the "placeId" argument is 0, or else
 * only that place's offers. The adapter reports taps through a ResultReceiver. With no result
 * data, the tap opens that offer's details by list position. With data, the "place" name in it is
 * loaded through VmPlaces, and that place's details screen opens once it arrives. onResume
 * observes VmOffers again and refills the list the adapter was given.
 */
package com.allator.ui.fragments;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.allator.data.beans.Offer;
import com.allator.logic.VmOffers;
import com.allator.logic.VmPlaces;
import com.allator.ui.adapters.OffersGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlaceOffersFragment extends BaseFragment {
	private static final String TAG = "com.allator.ui.fragments.PlaceOffersFragment";

	@BindView(R.id.recyclerViewBonus)	RecyclerView recyclerView;
	@BindView(R.id.textViewTitle)		TextView textViewTitle;

	private OffersGridAdapter gridAdapter;
	/**
	 * Handed to the adapter once and then cleared and refilled in place, never replaced.
	 */
	private List<Offer> offersList;
	private Unbinder unbinder;
	private NavController navController;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_my_bonuses, container, false);
		unbinder = ButterKnife.bind(this, v);

		navController = Navigation.findNavController(this.getActivity(), R.id.nav_host_fragment);

		offersList = new ArrayList<>();
		// The result code is the tapped row's position in offersList.
		gridAdapter = new OffersGridAdapter(offersList, new ResultReceiver(mHandler) {
			@Override
			protected void onReceiveResult(final int pos, Bundle resultData) {
				Utils.sendFAMessage(parentActivity.mFirebaseAnalytics, FBAEnum.CLICK_OFFER);
				// Example: pos 2 with no data opens the offer details for the third offer's id.
				if (resultData == null) {
					Bundle bundle = new Bundle();
					bundle.putInt("offerId", offersList.get(pos).getId());
					navController.navigate(R.id.offerDetailsFragment, bundle);
				} else {
					String placeName = resultData.getString("place");
					// VmPlaces is scoped to this fragment; removing earlier observers keeps a
					// single navigation per delivery across repeated taps.
					final VmPlaces vmPlaces = new ViewModelProvider(PlaceOffersFragment.this).get(VmPlaces.class);
					vmPlaces.getPlaceLife().removeObservers(getViewLifecycleOwner());
					vmPlaces.getPlaceLife().observe(getViewLifecycleOwner(), place -> {
								Bundle bundle = new Bundle();
								bundle.putParcelable("place", place);
								// fromMap false makes the details screen show its map button and
								// route link.
								bundle.putBoolean("fromMap", false);
								navController.navigate(R.id.placeDetailsFragment, bundle);
							}
					);
					vmPlaces.loadPlace(placeName);
				}
			}
		});
		// A vertical list that is not reversed.
		LinearLayoutManager verticalLayoutManager
				= new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(verticalLayoutManager);
		recyclerView.setAdapter(gridAdapter);
		textViewTitle.setText(getString(R.string.place_offers));

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hidden by the observer once the offers arrive.
		parentActivity.showProgress();
		VmOffers vmOffers = new ViewModelProvider(this).get(VmOffers.class);
		vmOffers.getOffersLife().removeObservers(getViewLifecycleOwner());
		// Clears and refills the shared list, then notifyDataSetChanged redraws every row.
		vmOffers.getOffersLife().observe(getViewLifecycleOwner(), offers -> {
			offersList.clear();
			offersList.addAll(offers);
			gridAdapter.notifyDataSetChanged();
			parentActivity.hideProgress();
		});
		// Without a place (placeId 0) every offer, else only the place's.
		int placeId = this.getArguments().getInt("placeId");
		if (placeId == 0) vmOffers.loadOffers();
		else vmOffers.loadPlaceOffers(placeId);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the views and listeners bound in onCreateView.
		unbinder.unbind();
	}

	@OnClick(R.id.imageViewBack)
	public void onBack(){
		navController.popBackStack();
	}

}

/*
 * Shows one place's details screen. It reads a place and a fromMap flag from the arguments, asks
 * VmPlace for the full details on every resume, and fills the views each time the LiveData
 * delivers them. The map child added in onCreate is given the current place at the end of each
 * fill. Taps navigate through the activity's NavController to the map (plain or as a route
 * target), to the place's offers, bonuses and feedback, or back. Progress is shown before each
 * load and hidden when details arrive or when onEvent receives a BaseEvent.
 */
package com.allator.ui.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.allator.R;
import com.allator.data.MallsKt;
import com.allator.data.beans.Place;
import com.allator.data.beans.PlaceDetails;
import com.allator.data.events.BaseEvent;
import com.allator.data.events.EventEnum;
import com.allator.logic.VmPlace;
import com.allator.ui.activities.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaceDetailsFragment extends BaseFragment {
	private static final String TAG = "com.allator.ui.fragments.PlaceDetailsFragment";

	@BindView(R.id.textViewText)
	TextView textViewText;
	@BindView(R.id.textViewTitle)
	TextView textViewTitle;
	@BindView(R.id.textViewPlaceTitle)
	TextView textViewPlaceTitle;
	@BindView(R.id.imageViewTitle)
	ImageView imageViewTitle;
	@BindView(R.id.textViewPhone)
	TextView textViewPhone;
	@BindView(R.id.textViewSite)
	TextView textViewSite;
	@BindView(R.id.textViewWhere)
	TextView textViewWhere;
	@BindView(R.id.tvVkSite)
	TextView tvVkSite;
	@BindView(R.id.clVk)
	ConstraintLayout clVk;
	@BindView(R.id.tvInstagramSite)
	TextView tvInstagramSite;
	@BindView(R.id.clInstagram)
	ConstraintLayout clInstagram;
	@BindView(R.id.imageButtonMap)
	View imageButtonMap;
	@BindView(R.id.textViewRoute)
	TextView textViewRoute;
	@BindView(R.id.layoutPhone)
	View layoutPhone;
	@BindView(R.id.layoutSite)
	View layoutSite;
	@BindView(R.id.layoutWhere)
	View layoutWhere;

	/**
	 * Returned by ButterKnife.bind in onCreateView; calling unbind in onDestroyView nulls the
	 * bound view fields and clears their click listeners.
	 */
	private Unbinder unbinder;
	private VmPlace vmPlace;
	/**
	 * Latest details delivered to the observer registered in onResume.
	 */
	private PlaceDetails placeDetails;
	private NavController navController;
	private BaseActivity parentActivity;
	/**
	 * Read from the "place" argument. Its id drives the details load, and it is passed on to the
	 * map, offers, bonuses and feedback screens.
	 */
	private Place place;
	/**
	 * True when the screen was opened from the map; fillUI then hides the map button and the route
	 * link.
	 */
	private boolean fromMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map child is added in onCreate, not in onCreateView. fillUI takes it as child
		// fragment 0, so no other child may be added before it. A recreated fragment gets its
		// child back from the saved state.
		if (savedInstanceState != null) return;
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		MapSimpleFragment msFragment = new MapSimpleFragment();
		ft.add(R.id.mapContainer, msFragment, "MyActivity");
		ft.commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_place_details, container, false);
		unbinder = ButterKnife.bind(this, v);
		// Throws ClassCastException if the host activity is not a BaseActivity.
		parentActivity = (BaseActivity) getActivity();

		// The arguments must be present and must hold a "place" Parcelable; a missing "fromMap"
		// reads as false.
		Bundle bundle = getArguments();
		place = bundle.getParcelable("place");
		fromMap =  bundle.getBoolean("fromMap");

		// Scoped to this fragment, so the same VmPlace instance is returned for as long as the
		// fragment lives.
		vmPlace = new ViewModelProvider(this).get(VmPlace.class);

		// Posts HIDE_NAVBAR on the default EventBus for any subscriber.
		EventBus.getDefault().post(new BaseEvent(EventEnum.HIDE_NAVBAR));
		// Resolves the controller from the activity's nav_host_fragment, so every navigate call
		// here uses that host's graph.
		navController = Navigation.findNavController(this.getActivity(), R.id.nav_host_fragment);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Dropping the previous observer keeps exactly one per resume. Without it, each resume
		// would add another, and fillUI would run several times per delivery.
		vmPlace.getPlaceLife().removeObservers(getViewLifecycleOwner());
		vmPlace.getPlaceLife().observe(getViewLifecycleOwner(), placeDetails -> {
			this.placeDetails = placeDetails;
			fillUI(placeDetails);
			parentActivity.hideProgress();
		});
		// Hidden again by the observer once details arrive.
		parentActivity.showProgress();
		vmPlace.loadPlaceDetails(place.getId(),true);
	}

	private void fillUI(PlaceDetails placeDetails){
		// Indexed by floor minus one further down.
		String[] floors = getResources().getStringArray(R.array.floors);

		Glide.with(this)
				.load(placeDetails.getPreview())
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.into(imageViewTitle);
		textViewTitle.setText(placeDetails.getTitle());
		// A null or empty phone string hides the whole phone row. Otherwise Linkify turns numbers
		// into links, and LinkMovementMethod makes those links respond to taps.
		if (placeDetails.getPhones() != null && placeDetails.getPhones().length()>0) {
			textViewPhone.setText(placeDetails.getPhones());
			textViewPhone.setMovementMethod(LinkMovementMethod.getInstance());
			Linkify.addLinks(textViewPhone, Linkify.PHONE_NUMBERS);
		} else
			layoutPhone.setVisibility(View.GONE);

		if (placeDetails.getSite() != null && placeDetails.getSite().length()>0) {
			textViewSite.setText(placeDetails.getSite());
			textViewSite.setMovementMethod(LinkMovementMethod.getInstance());
			Linkify.addLinks(textViewSite, Linkify.WEB_URLS);
		} else 	layoutSite.setVisibility(View.GONE);

		// TextUtils.isEmpty is true for both null and "". The VK and Instagram rows are set to
		// VISIBLE or GONE explicitly on every fill.
		if (TextUtils.isEmpty(placeDetails.vk))
			clVk.setVisibility(View.GONE);
		else {
			tvVkSite.setText(placeDetails.vk);
			tvVkSite.setMovementMethod(LinkMovementMethod.getInstance());
			Linkify.addLinks(tvVkSite, Linkify.WEB_URLS);
			clVk.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(placeDetails.instagram))
			clInstagram.setVisibility(View.GONE);
		else {
			tvInstagramSite.setText(placeDetails.instagram);
			tvInstagramSite.setMovementMethod(LinkMovementMethod.getInstance());
			Linkify.addLinks(tvInstagramSite, Linkify.WEB_URLS);
			clInstagram.setVisibility(View.VISIBLE);
		}

		textViewPlaceTitle.setText(placeDetails.getCategoryTitle());

		// The description is parsed as HTML; when it is null, the view keeps its earlier text.
		if (placeDetails.getDescription() != null)
			textViewText.setText(Html.fromHtml(placeDetails.getDescription()));
		textViewText.setMovementMethod(LinkMovementMethod.getInstance());
		Linkify.addLinks(textViewText, Linkify.WEB_URLS| Linkify.PHONE_NUMBERS|Linkify.EMAIL_ADDRESSES);
		// INVISIBLE keeps the map button's space in the layout, while GONE removes the route link
		// entirely.
		if (fromMap)
		{
			imageButtonMap.setVisibility(View.INVISIBLE);
			textViewRoute.setVisibility(View.GONE);
		}

		// Example: floor 2 with a floor count of 3 shows floors[1]; floor 0, or any value above
		// the count, hides the row. The floors array must have at least getFloorCount entries.
		int floor = placeDetails.getFloor();
		if (floor >=1 && floor<= MallsKt.getFloorCount())
			textViewWhere.setText(floors[floor-1]);
		else
			layoutWhere.setVisibility(View.GONE);

		((MapSimpleFragment)getChildFragmentManager().getFragments().get(0)).setCurrentPlace(place);
	}
	/**
	 * Any BaseEvent hides the progress, whatever its type. MAIN thread mode makes the UI call
	 * legal.
	 */
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(BaseEvent event) {
		parentActivity.hideProgress();
	}

	/**
	 * Opens the map with "routeTo" set: the place is the route's B. gotoMap only shows its card.
	 */
	@OnClick(R.id.textViewRoute)
	public void routeTo() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("place", this.place);
		bundle.putBoolean("routeTo", true);
		navController.navigate(R.id.mapFragment,bundle);
	}

	/**
	 * Opens the map destination with only the place argument, without "routeTo".
	 */
	@OnClick(R.id.imageButtonMap)
	public void gotoMap() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("place", this.place);
		navController.navigate(R.id.mapFragment,bundle);
	}

	/**
	 * Passes the place id; for a nonzero id, PlaceOffersFragment loads only this place's offers.
	 */
	@OnClick(R.id.textViewOffers)
	public void toOffers() {
		Bundle bundle = new Bundle();
		bundle.putInt("placeId", this.place.getId());
		navController.navigate(R.id.placeOffersFragment,bundle);
	}

	/**
	 * The bonuses screen is keyed by the place title, not by its id.
	 */
	@OnClick(R.id.textViewBonuses)
	public void toBonuses() {
		Bundle bundle = new Bundle();
		bundle.putString("placeTitle", this.place.getTitle());
		navController.navigate(R.id.placeBonusesFragment,bundle);
	}

	/**
	 * Opens feedback for this place by id.
	 */
	@OnClick(R.id.textViewFeed)
	public void toFeed() {
		Bundle bundle = new Bundle();
		bundle.putInt("placeId", this.place.getId());
		navController.navigate(R.id.feedbackFragment, bundle);
	}

	@Override
	public void onDestroyView() {
		// After this, the observer tied to the view lifecycle stops receiving updates.
		super.onDestroyView();
		unbinder.unbind();
	}

	@OnClick(R.id.imageViewBack)
	public void onBack(){
		// Returns to the previous destination on the back stack.
		navController.popBackStack();
	}
}

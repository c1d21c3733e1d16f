/*
 * Drives the home screen, which shows three horizontal rows (bonuses, offers, cinema) and a promo
 * block, each filled by a LiveData observer registered in onCreateView on view models obtained in
 * onCreate. init fires the loads. It runs from onResume once the parent activity reports it has
 * started, and again after a pull-to-refresh delivers fresh feeds. The offers row is only built
 * after both the offers list and the places list have arrived, counted down in loaded by
 * tryPopulateOffers, so that offers can carry their place titles. Each row tracks its horizontal
 * scroll offset, stores it when an item is tapped and scrolls back to it when its data arrives.
 */
package com.allator.ui.fragments;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.allator.R;
import com.allator.Utils;
import com.allator.data.beans.Bonus;
import com.allator.data.beans.FBAEnum;
import com.allator.data.beans.Offer;
import com.allator.data.beans.Place;
import com.allator.data.beans.UserInfo;
import com.allator.logic.VmBonuses;
import com.allator.logic.VmMain;
import com.allator.logic.VmOffers;
import com.allator.logic.VmPlaces;
import com.allator.logic.VmStart;
import com.allator.ui.activities.MainActivity;
import com.allator.ui.adapters.BonusesAdapterMain;
import com.allator.ui.adapters.OffersAdapter;
import com.allator.ui.components.GlideApp;
import com.allator.ui.components.MainFeedsUpdater;
import com.hzn.lib.EasyPullLayout;

import kotlin.Unit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainFragment extends BottomNavFragment {

    private static final String TAG = "com.allator.ui.fragments.MainFragment";

    /**
     * Backing lists handed to the adapters in onCreate; the observers refill these same list
     * objects in place and then notify the adapters, so the lists are never replaced after
     * onCreate.
     */
    private List<Bonus> bonusList;
    private List<Offer> offerList;
    private List<Offer> cinemaList;
    private OffersAdapter offerAdapter;
    private OffersAdapter cinemasAdapter;
    private BonusesAdapterMain bonusesAdapter;
    private Unbinder unbinder;

    @BindView(R.id.recyclerViewBonus)
    RecyclerView recyclerViewBonus;
    @BindView(R.id.recyclerViewOffers)
    RecyclerView recyclerViewOffers;
    @BindView(R.id.recyclerViewCinema)
    RecyclerView recyclerViewCinema;
    @BindView(R.id.textViewDate)
    TextView textViewDate;
    @BindView(R.id.textViewSubtitle)
    TextView textViewSubtitle;
    @BindView(R.id.imageViewPromo)
    ImageView imageViewPromo;
    @BindView(R.id.textViewLucky)
    TextView textViewLucky;
    @BindView(R.id.layoutTitleCinema)
    View layoutCinema;
    @BindView(R.id.layoutTitleOffers)
    View layoutOffers;
    @BindView(R.id.layoutTitleBonus)
    View layoutTitleBonus;
    @BindView(R.id.layImage)
    View layImage;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.layNotAuth)
    View layNotAuth;
    @BindView(R.id.imageViewGirl)
    ImageView imageViewGirl;
    @BindView(R.id.layoutInfo)
    ConstraintLayout layoutInfo;

    private VmBonuses vmBonuses;
    private VmPlaces vmPlaces;
    private VmMain vmMain;
    private VmOffers vmOffers;
    private VmStart vmStart;
    /**
     * Last bonus of the lucky-button type seen in the bonuses list; onLucky opens its details.
     */
    private Bonus lucky;
    /**
     * Current promo offer, or null when there is none; it is kept out of the offers row and opened
     * by onPromo and onMore.
     */
    private Offer promo;

    private Map<Integer, Place> placesById = new HashMap<>(); // used to set offer place titles
    private MainFeedsUpdater feedsUpdater;
    private int loaded = 2; // offers and places must both arrive before populating offers

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bonusList = new ArrayList<>();
        offerList = new ArrayList<>();
        cinemaList = new ArrayList<>();
        loaded = 2;
        // Taps come back through a ResultReceiver on mHandler. A negative resultCode means the
        // tile for the full list and a non-negative one is an index in bonusList. A non-null
        // Bundle means the item's place was tapped, with its id under "place".
        bonusesAdapter = new BonusesAdapterMain(bonusList, new ResultReceiver(mHandler) {

            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // The scroll offset is saved before navigating so the bonuses observer can scroll
                // back to it when this screen's view is created again.
                Utils.storeInt(getContext(), "bmPosition", bonusScrollX);
                Utils.sendFAMessage(parentActivity.mFirebaseAnalytics, FBAEnum.CLICK_BONUS);

                if (resultCode < 0) { // clicked all bonuses
                    navController.navigate(R.id.bonusesFragment);
                } else if (resultData == null) { // clicked bonus
                    Bonus bonus = bonusList.get(resultCode);
                    // The lucky bonus's details need an AUTH_KEY.
                    if (UserInfo.AUTH_KEY == null && bonus.getBonusTypeId() == Bonus.TYPE_LUCKY_BUTTON) {
                        navController.navigate(R.id.unauthorizedFragment); // clicked for details about lucky bonus but user is unauthorized
                    } else {
                        Bundle args = new Bundle();
                        args.putInt("bonusId", bonus.getId());
                        navController.navigate(R.id.bonusDetailsFragment, args);
                    }
                } else { // clicked place
                    // The observer is attached before loadPlace so the place that loadPlace
                    // delivers reaches it and triggers navigation; it replaces an earlier tap's.
                    vmPlaces.getPlaceLife().removeObservers(getViewLifecycleOwner());
                    vmPlaces.getPlaceLife().observe(getViewLifecycleOwner(), place -> {
                        Bundle placeArgs = new Bundle();
                        placeArgs.putParcelable("place", place);
                        placeArgs.putBoolean("fromMap", false);
                        navController.navigate(R.id.placeDetailsFragment, placeArgs);
                    });
                    String placeId = resultData.getString("place");
                    vmPlaces.loadPlace(placeId);
                }
            }
        });

        // Follows the same result protocol as the bonuses row: a plain tap opens the offer by its
        // id, and a place tap loads the place and navigates once vmPlaces publishes it.
        offerAdapter = new OffersAdapter(offerList, new ResultReceiver(mHandler) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                Utils.sendFAMessage(parentActivity.mFirebaseAnalytics, FBAEnum.CLICK_OFFER);
                Utils.storeInt(getContext(), "omPosition", offersScrollX);
                if (resultCode < 0) {
                    navController.navigate(R.id.offersFragment);
                } else {
                    if (resultData == null) {
                        Bundle args = new Bundle();
                        args.putInt("offerId", offerList.get(resultCode).getId());
                        navController.navigate(R.id.offerDetailsFragment, args);
                    } else { // clicked place
                        vmPlaces.getPlaceLife().removeObservers(getViewLifecycleOwner());
                        vmPlaces.getPlaceLife().observe(getViewLifecycleOwner(), place -> {
                            Bundle placeArgs = new Bundle();
                            placeArgs.putParcelable("place", place);
                            placeArgs.putBoolean("fromMap", false);
                            navController.navigate(R.id.placeDetailsFragment, placeArgs);
                        });
                        String placeId = resultData.getString("place");
                        vmPlaces.loadPlace(placeId);
                    }
                }
            }
        });

        // Cinema taps have no place variant, so any non-negative code is an index in cinemaList.
        cinemasAdapter = new OffersAdapter(cinemaList, new ResultReceiver(mHandler) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                Utils.sendFAMessage(parentActivity.mFirebaseAnalytics, FBAEnum.CLICK_CINEMA);
                Utils.storeInt(getContext(),"cmPosition", cinemaScrollX);
                if (resultCode < 0) {
                    navController.navigate(R.id.cinemaFragment);
                } else {
                    Bundle args = new Bundle();
                    args.putInt("offerId", cinemaList.get(resultCode).getId());
                    navController.navigate(R.id.cinemaDetailsFragment, args);
                }
            }
        });


        // The bonuses, places and main view models are scoped to this fragment, while VmOffers and
        // VmStart are scoped to the activity, so those two outlive this fragment and are the same
        // instances for any fragment of that activity.
        vmBonuses = new ViewModelProvider(this).get(VmBonuses.class);
        vmPlaces = new ViewModelProvider(this).get(VmPlaces.class);
        vmMain = new ViewModelProvider(this).get(VmMain.class);
        vmOffers = new ViewModelProvider(getActivity()).get(VmOffers.class);
        vmStart = new ViewModelProvider(getActivity()).get(VmStart.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_main, container, false);
        // ButterKnife fills the @BindView fields and wires the @OnClick handlers; the returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        // A new view rebuilds the rows, so offers and places must both arrive again.
        loaded = 2;
        // A pull on the feed fetches the feeds from the backend; the rows are rebuilt from what
        // arrived, and a failed fetch leaves them as they were.
        feedsUpdater = new MainFeedsUpdater((EasyPullLayout) root, root.findViewById(R.id.eplProgress), () -> {
            vmStart.reloadFeeds();
            return Unit.INSTANCE;
        });
        // The feeds observer ends the pull spinner whatever the outcome; only a successful arrival
        // resets the countdown to 2 so that init reloads every row.
        vmStart.getFeedsLife().observe(getViewLifecycleOwner(), arrived -> {
            feedsUpdater.stop();
            if (arrived) {
                loaded = 2;
                init();
            }
        });
        // bonus
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        // Each RecyclerView gets its own layout manager, since one can be attached to only one
        // RecyclerView at a time.
        recyclerViewBonus.setLayoutManager(layoutManager);
        recyclerViewBonus.setAdapter(bonusesAdapter);
        // offers
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerViewOffers.setLayoutManager(layoutManager);
        recyclerViewOffers.setAdapter(offerAdapter);
        // cinema
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerViewCinema.setLayoutManager(layoutManager);
        recyclerViewCinema.setAdapter(cinemasAdapter);


        recyclerViewBonus.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Accumulates dx into a running offset from the row's start. It is reset to 0
                // before a restoring scrollBy, whose own dx then brings it to the restored offset.
                bonusScrollX += dx;
            }
        });
        recyclerViewCinema.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                cinemaScrollX += dx;
            }
        });

        recyclerViewOffers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                offersScrollX += dx;
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The vertical position is kept so onDestroyView can store it under "my".
                MainFragment.this.scrollY = scrollY;
            }
        });

        vmBonuses.getBonusesLife().observe(getViewLifecycleOwner(), new Observer<List<Bonus>>() {
            @Override
            public void onChanged(List<Bonus> bonusList) {
                // Cleared on every delivery so a repeated delivery does not duplicate entries.
                MainFragment.this.bonusList.clear();
                // main page shows at most 10
                if (bonusList != null && bonusList.size() > 0) {
                    // lucky bonus
                    for (Bonus bonus : bonusList) {
                        // There is no break, so with several lucky bonuses lucky ends as the last
                        // one; the lucky link is only ever shown here, never hidden.
                        if (bonus.getBonusTypeId() == Bonus.TYPE_LUCKY_BUTTON) {
                            lucky = bonus;
                            textViewLucky.setVisibility(View.VISIBLE);
                        }
                    }
                    // Example: 14 bonuses give subList(0, 10) plus one blank Bonus, 11 items; 3
                    // bonuses give 4 items.
                    MainFragment.this.bonusList.addAll(bonusList.subList(0, Math.min(10, bonusList.size())));
                    MainFragment.this.bonusList.add(new Bonus());
                    bonusesAdapter.notifyDataSetChanged();
                } else {
                    recyclerViewBonus.setVisibility(View.GONE);
                    layoutTitleBonus.setVisibility(View.GONE);
                }
                // Restores the offset saved on a bonus tap. bonusScrollX is zeroed first so the
                // scroll listener counts the restored distance: a saved 480 leaves bonusScrollX at
                // 480 if the row can scroll that far.
                int pos = Utils.loadInt(getContext(), "bmPosition");
                if (pos > 0) {
                    bonusScrollX = 0;
                    recyclerViewBonus.scrollBy(pos, 0);
                }
            }
        });

        vmOffers.getOffersLife().observe(getViewLifecycleOwner(), new Observer<List<Offer>>() {
            @Override
            public void onChanged(List<Offer> offers) {
                Log.i(TAG, "loaded");
                // An empty list empties offerList, so that tryPopulateOffers hides the row.
                offerList.clear();
                if (offers.size() > 0) {
                    offerList.addAll(offers);
                    // The promo is removed here if it has already arrived, else when it arrives;
                    // only the first offer with a matching id is dropped. With no promo the image
                    // block is hidden.
                    if (promo != null) {
                        // skip promo from list
                        int i = 0;
                        int index = -1;
                        for (Offer offer : offerList) {
                            if (promo.getId() == offer.getId()) {
                                index = i;
                                break;
                            }
                            i++;
                        }
                        if (index >= 0)
                            offerList.remove(index);
                    } else
                        layImage.setVisibility(View.GONE);
                }
                // try to set place titles
                tryPopulateOffers();
            }
        });

        vmOffers.getCinemaLife().observe(getViewLifecycleOwner(), new Observer<List<Offer>>() {
            @Override
            public void onChanged(List<Offer> offers) {
                // Unlike the offers row, an empty cinema list hides the row and leaves cinemaList
                // as it was.
                if (offers.size() > 0) {
                    cinemaList.clear();
                    cinemaList.addAll(offers);
                    // The blank Offer appended after the films becomes the row's final item.
                    cinemaList.add(new Offer());
                    cinemasAdapter.notifyDataSetChanged();
                } else {
                    recyclerViewCinema.setVisibility(View.GONE);
                    layoutCinema.setVisibility(View.GONE);
                }
                // Same restore as the bonuses row, using the offset saved under "cmPosition".
                int pos = Utils.loadInt(getContext(), "cmPosition");
                if (pos > 0) {
                    cinemaScrollX = 0;
                    recyclerViewCinema.scrollBy(pos, 0);
                }
            }
        });

        // Places are keyed by id so tryPopulateOffers can look up each offer's place title.
        vmPlaces.getPlacesLife().observe(getViewLifecycleOwner(), new Observer<List<Place>>() {
            @Override
            public void onChanged(List<Place> list) {
                Log.i(TAG, "loaded");
                // The map is only added to: a later list replaces entries with the same id and
                // keeps the rest.
                for (Place p : list)
                    placesById.put(p.getId(), p);
                // try to set place titles
                tryPopulateOffers();
            }
        });

        vmMain.getPromoLife().observe(getViewLifecycleOwner(), offer -> {
            promo = offer;
            if (promo != null) {
                // Disk caching is turned off for the promo image, so Glide neither writes it to
                // nor reads it from its disk cache.
                GlideApp.with(this).load(promo.getImagePromo()).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageViewPromo);
                textViewSubtitle.setText(promo.getTitle());
                // The pattern "dd MMMM" in the Russian locale gives a two-digit day and the full
                // month name, and the range is shown as "from - to".
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM", new Locale("ru"));
                String dateFrom = sdf.format(promo.getPeriodFrom());
                String dateTo = sdf.format(promo.getPeriodTo());

                textViewDate.setText(dateFrom + " - " + dateTo);
                layoutInfo.setVisibility(View.VISIBLE);
                // The offers may have arrived first: they hid the block and still hold the promo.
                layImage.setVisibility(View.VISIBLE);
                // Removes only the first offer with the promo's id, then notifies the adapter and
                // stops.
                for (int i = 0; i < offerList.size(); i++) {
                    if (offerList.get(i).getId() == promo.getId()) {
                        offerList.remove(i);
                        offerAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                // Without a promo, a built-in image fills the block and the title and dates are
                // hidden.
                GlideApp.with(this).load(R.drawable.main_title).into(imageViewPromo);
                layoutInfo.setVisibility(View.GONE);
            }
        });

        // A place published by vmMain opens its details screen in the same way as a place tap in
        // the rows.
        vmMain.getPlaceLife().observe(getViewLifecycleOwner(), place -> {
            Bundle args = new Bundle();
            args.putParcelable("place", place);
            args.putBoolean("fromMap", false);
            navController.navigate(R.id.placeDetailsFragment, args);
        });

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the activity has already started, the loads run at once. Otherwise they wait until
        // VmStart's start state reaches READY or DONE.
        if (parentActivity.isStarted()) {
            init();
        } else
            new ViewModelProvider(parentActivity).get(VmStart.class).getStartLife().observe(getViewLifecycleOwner(), state -> {
                // Once the activity counts as started, later start states are ignored, so init
                // runs once from this path.
                if (parentActivity.isStarted())
                    return;
                switch (state) {
                    case READY:
                    case DONE:
                        // Setting the flag before init makes later onResume calls take the direct
                        // path.
                        parentActivity.setStarted(true);
                        init();
                        break;
                    default:
                        break;
                }
            });
    }

    public void init() {
        // The countdown doubles as a guard. With loaded at 2 on the first onResume, five loads are
        // issued; after offers and places have both arrived, loaded is 0 and a resume with the
        // same view issues none. A new view or a successful pull resets it to 2.
        if (loaded > 0) {
            vmMain.loadPromoOffer();
            vmOffers.loadOffers(1);
            vmOffers.loadOffers(2);
            vmBonuses.loadBonuses();
            vmPlaces.loadPlaces(0);
        }
        // The sign-in prompt is hidden once an auth key exists; otherwise its image is loaded into
        // it.
        if (UserInfo.AUTH_KEY != null) {
            layNotAuth.setVisibility(View.GONE);
        } else {
            GlideApp.with(this).load(R.drawable.girl).into(imageViewGirl);
        }
    }


    @OnClick(R.id.textViewCinemaAll)
    public void onCinema() {
        navController.navigate(R.id.cinemaFragment);
    }

    @OnClick(R.id.textViewOffersAll)
    public void onOffers() {
        navController.navigate(R.id.offersFragment);
    }

    @OnClick(R.id.textViewBonusAll)
    public void onBonuses() {
        ((MainActivity) parentActivity).setNavTab(R.id.bonusesFragment);
    }

    @OnClick(R.id.imageViewPromo)
    public void onPromo() {
        if (promo != null) {
            // Only this path sends an analytics event; onMore opens the same details screen
            // without one.
            Utils.sendFAMessage(parentActivity.mFirebaseAnalytics, FBAEnum.PROMO);
            Bundle args = new Bundle();
            args.putInt("offerId", promo.getId());
            navController.navigate(R.id.offerDetailsFragment, args);
        }
    }

    /**
     * Fills place titles and shows the offers row once both offers and places have arrived. Offers
     * whose place id is not in placesById keep their existing title.
     */
    private void tryPopulateOffers() {
        // Called once per offers arrival and once per places arrival; the second call, whichever
        // list it was, reaches 0 and builds the row.
        loaded--;
        if (loaded == 0) {
            // Also stops the pull spinner, since a refresh ends here as well.
            feedsUpdater.stop();
            if (offerList.size() > 0) {
                for (Offer offer : offerList) {
                    Place place = placesById.get(offer.getPlaceId());
                    if (place != null)
                        offer.setPlaceTitle(place.getTitle());
                }
                // The blank offer is appended as the row's last item, after the place titles are
                // set.
                offerList.add(new Offer());
                offerAdapter.notifyDataSetChanged();
                // Restores the offset saved under "omPosition" on an offer tap, zeroing
                // offersScrollX so the listener counts it afresh.
                int pos = Utils.loadInt(getContext(), "omPosition");
                if (pos > 0) {
                    offersScrollX = 0;
                    recyclerViewOffers.scrollBy(pos, 0);
                }
            } else {
                // An empty offer list hides both the row and its title.
                recyclerViewOffers.setVisibility(View.GONE);
                layoutOffers.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.textViewMore)
    public void onMore() {
        if (promo != null) {
            Bundle args = new Bundle();
            args.putInt("offerId", promo.getId());
            navController.navigate(R.id.offerDetailsFragment, args);
        }
    }

    @OnClick(R.id.textViewLucky)
    public void onLucky() {
        // Users without an auth key are sent to the unauthorized screen even when no lucky bonus
        // is known.
        if (UserInfo.AUTH_KEY == null)
            navController.navigate(R.id.unauthorizedFragment);
        else {
            // With an auth key but no lucky bonus received yet, the tap does nothing.
            if (lucky != null) {
                Bundle args = new Bundle();
                args.putInt("bonusId", lucky.getId());
                navController.navigate(R.id.bonusDetailsFragment, args);
            }
        }
    }


    @OnClick(R.id.textViewAuth)
    public void onAuth() {
        navController.navigate(R.id.getRegCodeFragment);
    }

    /**
     * Horizontal offsets kept by the scroll listeners and saved on item taps under "bmPosition",
     * "cmPosition" and "omPosition". These are set to 0 only when the fragment is constructed, not
     * per view.
     */
    int bonusScrollX = 0;
    int cinemaScrollX = 0;
    int offersScrollX = 0;
    int scrollY = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stores the page's vertical position under "my" before the view bindings are cleared.
        Utils.storeInt(getContext(), "my", scrollY);
        // Unbinding nulls every bound view field, so nothing may touch those views after this
        // point.
        unbinder.unbind();
    }
}

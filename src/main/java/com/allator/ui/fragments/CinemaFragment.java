/*
 * Shows cinema offers in a two-column grid inside a scroll view and opens the details screen for
 * the tapped one. Each onResume shows progress, observes VmOffers.getCinemaLife and calls
 * loadOffers(2); a non-empty result replaces the grid's contents. The scroll offset is saved under
 * "cPosition" before details open and is smoothly restored after the next layout. The back button
 * deletes that key, so a later visit starts at the top.
 */
package com.allator.ui.fragments;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allator.R;
import com.allator.Utils;
import com.allator.data.beans.FBAEnum;
import com.allator.data.beans.Offer;
import com.allator.data.events.BaseEvent;
import com.allator.data.events.EventEnum;
import com.allator.logic.VmOffers;
import com.allator.ui.adapters.OffersGridAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CinemaFragment extends BaseFragment {
    private static final String TAG = CinemaFragment.class.getName();

    @BindView(R.id.recyclerViewOffers)
    RecyclerView recyclerViewOffers;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    private Unbinder unbinder;

    private OffersGridAdapter offerAdapter;
    /**
     * The adapter is given this same list instance, so it is refilled in place and never replaced.
     */
    private List<Offer> offerList;

    private NavController navController;

    public CinemaFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_cinema, container, false);
        unbinder = ButterKnife.bind(this, view);
        navController = Navigation.findNavController(parentActivity, R.id.nav_host_fragment);
        offerList = new ArrayList<>();
        offerAdapter = new OffersGridAdapter(offerList, new ResultReceiver(mHandler) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                Utils.sendFAMessage(parentActivity.mFirebaseAnalytics, FBAEnum.CLICK_CINEMA);
                // Stores the scroll view's Y offset before leaving so the layout listener below
                // can restore it on return.
                Utils.storeInt(getContext(), "cPosition", scrollView.getScrollY());
                Bundle bundle = new Bundle();
                // resultCode is used as a position in offerList; CinemaDetailsFragment reads the
                // id under "offerId".
                bundle.putInt("offerId", offerList.get(resultCode).getId());
                navController.navigate(R.id.cinemaDetailsFragment, bundle);
            }
        });

        // The second argument sets two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerViewOffers.setLayoutManager(layoutManager);
        recyclerViewOffers.setAdapter(offerAdapter);
        EventBus.getDefault().post(new BaseEvent(EventEnum.HIDE_NAVBAR));

        // Restore the scroll position saved before opening a cinema
        scrollView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int pos = Utils.loadInt(getContext(), "cPosition");
                        // The scroll runs 500 ms after the first layout; isVisible skips it if the
                        // fragment has left the screen by then.
                        scrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isVisible()) {
                                    scrollView.smoothScrollTo(0, pos);
                                }
                            }
                        }, 500);

                        // Removing itself after the first layout makes the restore happen once per
                        // created view, not on every later layout.
                        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        parentActivity.showProgress();
        VmOffers vm = new ViewModelProvider(this).get(VmOffers.class);
        // The observer is tied to the fragment itself rather than its view, so the old one is
        // removed on each resume to keep exactly one.
        vm.getCinemaLife().removeObservers(CinemaFragment.this);
        vm.getCinemaLife().observe(CinemaFragment.this, list -> {
            Log.i(TAG, "loaded");
            // An empty result keeps the current grid but still hides the progress.
            if(list.size()>0) {
                offerList.clear();
                offerList.addAll(list);
                offerAdapter.notifyDataSetChanged();
            }
            parentActivity.hideProgress();
        });

        vm.loadOffers(2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.imageViewBack)
    public void onBack() {
        // Deleting the saved offset makes the next visit from elsewhere start at the top.
        Utils.removeKey(getContext(), "cPosition");
        navController.popBackStack();
    }

    @OnClick(R.id.imageButtonSearch)
    public void onSearch() {
        navController.navigate(R.id.searchFragment);
    }
}

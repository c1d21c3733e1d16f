/*
 * Hosts the app's screens. onCreate wires the bottom bar and the centre tab to the navigation
 * controller, then starts VmStart with the device's ANDROID_ID and reacts to the states it posts.
 * While started, it listens on the default EventBus. Sticky BaseEvents finish the activity or show
 * and hide the bar. NetworkErrorEvents replace any progress dialog with an error dialog.
 */
package com.allator.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allator.R;
import com.allator.data.events.BaseEvent;
import com.allator.data.events.EventEnum;
import com.allator.data.events.NetworkErrorEvent;
import com.allator.logic.VmStart;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's start: a splash while the start sequence loads, then the screens in a navigation host
 * under a bottom navigation bar with a centre tab. A first launch opens the tutorial.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.imageViewBackground)
    ImageView imageViewBackground;
    @BindView(R.id.imageViewLogo)
    ImageView imageViewLogo;
    @BindView(R.id.layoutSplash)
    View layoutSplash;
    @BindView(R.id.navigation)
    BottomNavigationView navigationView;
    @BindView(R.id.tabCenter)
    View tabCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The host is looked up in the layout that was just set, so this call must come after
        // setContentView.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Selecting a bar item navigates to the destination with the same id.
        NavigationUI.setupWithNavController(navigationView, navController);
        // The centre tab is a separate view. It selects the menuFragment item, so the bar and the
        // navigation follow as they do for any other tab.
        tabCenter.setOnClickListener(v -> setNavTab(R.id.menuFragment));

        // The provider scopes VmStart to this activity, so it outlives a configuration change.
        VmStart vmStart = new ViewModelProvider(this).get(VmStart.class);
        vmStart.getStartLife().observe(this, state -> {
            // FIRST opens the tutorial over the splash without hiding it. READY and DONE hide the
            // splash, and any other state leaves it up.
            switch (state) {
                case FIRST:
                    startActivity(new Intent(this, TutorialActivity.class));
                    break;
                case READY:
                case DONE:
                    layoutSplash.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        });
        vmStart.init(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop. Posts made while the activity is stopped
        // reach no handler here, except sticky ones, which are delivered on the next register.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Selects the bottom tab of the given destination.
     */
    public void setNavTab(@IdRes int destId) {
        navigationView.setSelectedItemId(destId);
    }

    /**
     * As a sticky subscriber, this gets the last posted BaseEvent again on every register. That is
     * why EXIT is removed before finishing, while a navbar state stays and is reapplied when the
     * activity starts again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event.getType() == EventEnum.EXIT) {
            EventBus.getDefault().removeStickyEvent(event);
            finish();
        } else if (event.getType() == EventEnum.HIDE_NAVBAR || event.getType() == EventEnum.SHOW_NAVBAR) {
            // HIDE_NAVBAR gives GONE and SHOW_NAVBAR gives VISIBLE; the centre tab always follows
            // the bar.
            int visibility = event.getType() == EventEnum.HIDE_NAVBAR ? View.GONE : View.VISIBLE;
            navigationView.setVisibility(visibility);
            tabCenter.setVisibility(visibility);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkError(NetworkErrorEvent event) {
        // A screen waiting on the failed call would keep its progress up.
        hideProgress();
        // The error dialog is cancelable, so back or a tap outside closes it.
        showError(event.getMessage(), true);
    }
}

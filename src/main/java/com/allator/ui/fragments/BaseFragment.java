/*
 * Screens extend this class and call super.onCreateView first so that navController is set. That
 * method returns null, so each subclass inflates its own view. Between onStart and onStop the
 * fragment is registered on the default EventBus. Subclasses override onEvent to handle BaseEvents
 * on the main thread.
 */
package com.allator.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.allator.data.events.BaseEvent;
import com.allator.ui.activities.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens: the hosting activity, a main-thread handler, the navigation
 * controller, and EventBus delivery of {@link BaseEvent}s while the screen is started.
 */
public class BaseFragment extends Fragment {

    protected BaseActivity parentActivity;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected NavController navController;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws a ClassCastException if the hosting activity is not a BaseActivity.
        parentActivity = (BaseActivity) requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses read this field, so they must call super before they navigate.
        navController = NavHostFragment.findNavController(this);
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus needs at least one @Subscribe method on the registered class. The onEvent below
        // provides one for every subclass.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, so events posted while the screen is stopped are not
        // delivered to it.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
    }
}

package com.allator.ui.fragments;

import com.allator.data.events.BaseEvent;
import com.allator.data.events.EventEnum;

import org.greenrobot.eventbus.EventBus;

/**
 * A screen reached from the bottom navigation: it brings the navigation bar back when shown.
 */
public class BottomNavFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post(new BaseEvent(EventEnum.SHOW_NAVBAR));
    }
}

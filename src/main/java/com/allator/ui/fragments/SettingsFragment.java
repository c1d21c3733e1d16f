/*
 * Settings screen with email, SMS and push subscription switches, loaded and saved through
 * VmCommon. Every resume shows progress and requests the current subscriptions. A SUBSCR event
 * then sets the three flags and the switches. A user toggle updates one flag and saves all three.
 * The save is answered by an UPD_SUBSCR event, which shows a thanks dialog or an error. Events
 * arrive on the main thread through onReceive.
 */
package com.allator.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allator.R;
import com.allator.data.events.BaseEvent;
import com.allator.logic.VmCommon;
import com.allator.ui.dialogs.AppmallDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings fragment of the app Activity
 */
public class SettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.switchPush)
    SwitchCompat switchPush;
    @BindView(R.id.switchSMS)
    SwitchCompat switchSms;
    @BindView(R.id.switchEmail)
    SwitchCompat switchEmail;
    private Unbinder unbinder;

    private NavController navController;

    /**
     * Last known subscription flags, set from SUBSCR events and from toggles, and all sent
     * together on every save.
     */
    private boolean email, sms, push;
    private VmCommon vmCommon;

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Create view of the fragment and call parent method
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_settings, container, false);

        // bind views
        unbinder = ButterKnife.bind(this, v);
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        // The ViewModel is fragment-scoped, so onResume and doSave use the same VmCommon instance.
        vmCommon = new ViewModelProvider(this).get(VmCommon.class);


        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the screen refreshes the switches.
        parentActivity.showProgress();
        vmCommon.loadUserSubscriptions();
    }

    private void doSave() {
        parentActivity.showProgress();
        // Sends all three flags, not only the changed one. For example, turning SMS off while
        // email is on and push is off sends (true, false, false).
        vmCommon.updateUserSubscriptions(email, sms, push);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(BaseEvent event) {
        // Progress is hidden for any event, including types the switch below ignores.
        parentActivity.hideProgress();

        switch (event.getType()) {
            case UPD_SUBSCR:
                if (event.isSuccess()) {
                    final AppmallDialog dialog = new AppmallDialog();
                    Bundle data = new Bundle();
                    dialog.setArguments(data);
                    data.putString("caption", getString(R.string.thanks));
                    data.putString("description", getString(R.string.settings_stored));
                    dialog.setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show(getChildFragmentManager(), "dialog");
                } else {
                    parentActivity.showError(getString(R.string.settings_not_stored), true);
                }
                break;
            case SUBSCR:
                // SUBSCR must carry a bundle, since a null one throws here; a missing key reads as
                // false.
                Bundle data = event.getBundle();
                email = data.getBoolean("email");
                sms = data.getBoolean("sms");
                push = data.getBoolean("push");

                // Switches are set while no listener is attached, so a load never triggers
                // onCheckedChanged and a save; only the user's toggles do.
                switchEmail.setOnCheckedChangeListener(null);
                switchPush.setOnCheckedChangeListener(null);
                switchSms.setOnCheckedChangeListener(null);
                switchEmail.setChecked(email);
                switchSms.setChecked(sms);
                switchPush.setChecked(push);

                // Listeners are attached only after the first load, so toggles made before any
                // SUBSCR event save nothing.
                switchEmail.setOnCheckedChangeListener(this);
                switchPush.setOnCheckedChangeListener(this);
                switchSms.setOnCheckedChangeListener(this);

                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The toggled switch is found by id. Only its flag changes, and then all three are saved.
        switch (buttonView.getId()) {
            case R.id.switchEmail:
                email = isChecked;
                break;
            case R.id.switchPush:
                push = isChecked;
                break;
            case R.id.switchSMS:
                sms = isChecked;
                break;
        }
        doSave();
    }

    @OnClick(R.id.imageViewBack)
    public void onBack() {
        navController.popBackStack();
    }
}

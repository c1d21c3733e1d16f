/*
 * getCode reduces the typed phone to digits, remembers them in msisdn and asks VmUser to register
 * the number, with progress shown. The reply comes back as a GET_CODE event. An error bundle shows
 * its message; otherwise the code screen opens with msisdn as its argument.
 */
package com.allator.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.allator.R;
import com.allator.data.events.BaseEvent;
import com.allator.data.events.EventEnum;
import com.allator.logic.VmUser;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sign-in, first step: the phone number, to which the backend sends a code by SMS; then the code
 * entry (SendRegCodeFragment) for that number.
 */
public class GetRegCodeFragment extends BaseFragment {

    private EditText editTextPhone;
    private VmUser vmUser;
    /**
     * The GET_CODE handler reads the number from here, not from the event.
     */
    private long msisdn;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_reg_phone, container, false);
        vmUser = new ViewModelProvider(this).get(VmUser.class);
        editTextPhone = v.findViewById(R.id.editTextPhone);
        v.findViewById(R.id.buttonGetCode).setOnClickListener(view -> getCode());
        v.findViewById(R.id.imageViewBack).setOnClickListener(view -> navController.popBackStack());
        return v;
    }

    /**
     * The digits of the number as typed ("+7 900 123-45-67" is 79001234567); the backend tells
     * whether it is a phone number.
     */
    private void getCode() {
        String digits = editTextPhone.getText().toString().replaceAll("\\D", "");
        // A field with no digits, such as "abc", shows a prompt and sends nothing.
        if (digits.isEmpty()) {
            parentActivity.showMessage(getString(R.string.notify), getString(R.string.reg_enter_phone));
            return;
        }
        msisdn = Long.parseLong(digits);
        parentActivity.showProgress();
        vmUser.register(msisdn);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Only GET_CODE replies end the progress shown in getCode.
        if (event.getType() != EventEnum.GET_CODE) return;
        parentActivity.hideProgress();
        // Any bundle counts as a failure; a null bundle is taken as success.
        if (event.getBundle() != null) {
            parentActivity.showError(event.getBundle().getString("error"), true);
        } else {
            Bundle args = new Bundle();
            args.putLong("msisdn", msisdn);
            navController.navigate(R.id.sendRegCodeFragment, args);
        }
    }
}

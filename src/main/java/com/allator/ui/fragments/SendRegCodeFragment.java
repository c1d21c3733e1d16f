/*
 * Registration code screen: it shows the number the code was sent to, checks the entered code and
 * the rules box, and asks VmUser to log in with them. The rules link comes from VmCommon's service
 * data. That data is loaded when the view is created, to build the link text, and again on each
 * tap of that text, to open the link. Results arrive as BaseEvents on the main thread through
 * onEvent. For SEND_CODE, an error bundle shows an error; otherwise registration is reported to
 * analytics and the tracker, and the registration screens are popped.
 */
package com.allator.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.my.tracker.MyTracker;
import com.allator.R;
import com.allator.Utils;
import com.allator.data.beans.FBAEnum;
import com.allator.data.beans.ServiceData;
import com.allator.data.beans.UserInfo;
import com.allator.data.events.BaseEvent;
import com.allator.data.events.EventEnum;
import com.allator.logic.VmCommon;
import com.allator.logic.VmUser;
import com.allator.ui.activities.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registration screen: enter the code sent by SMS and accept the rules
 */
public class SendRegCodeFragment extends BaseFragment {
    @BindView(R.id.editTextPassword)
    EditText editTextPassword;
    @BindView(R.id.cbConfirmEula)
    View cbConfirmEula;
    @BindView(R.id.textViewEula)
    TextView textViewEula;
    @BindView(R.id.textViewInputCode)
    TextView textViewInputCode;
    private Unbinder unbinder;

    /**
     * Value of the "msisdn" argument, shown in the prompt and passed to login and restorePassword.
     */
    private long msisdn;
    private VmUser vmUser;

    private NavController navController;

    /**
     * Create the code entry view and load the rules link
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_reg_sendcode, container, false);


        unbinder = ButterKnife.bind(this, v);
        parentActivity = (BaseActivity) getActivity();

        // Arguments are required: a missing bundle throws here, and a missing key reads as 0.
        msisdn = getArguments().getLong("msisdn");
        // sms_sent_text must contain a placeholder that accepts a long, such as %d.
        textViewInputCode.setText(String.format(getString(R.string.sms_sent_text), msisdn));

        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);

        vmUser = new ViewModelProvider(this).get(VmUser.class);
        VmCommon vmCommon = new ViewModelProvider(this).get(VmCommon.class);
        vmCommon.getSdLife().observe(getViewLifecycleOwner(), serviceData -> {
            String link = serviceData == null ? "" : serviceData.getRulesLink();
            if (link != null && !link.startsWith("http"))
                link = "http://" + link;
            String text = "<a href=\"" + link + "\">Согласен с правилами</a>";
            textViewEula.setText(Html.fromHtml(text));
            textViewEula.setMovementMethod(LinkMovementMethod.getInstance());
        });
        vmCommon.loadServiceData();

        return v;
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Progress is hidden for every event, whatever its type.
        parentActivity.hideProgress();

        if (event.getType() == EventEnum.SEND_CODE) {
            // A non-null bundle marks failure, and its "error" string is shown only when present;
            // a null bundle is taken as success.
            if (event.getBundle() != null) { // error messages
                String error = event.getBundle().getString("error");
                if (error != null)
                    parentActivity.showError(error, true);
            } else {
                Utils.sendFAMessage(parentActivity.mFirebaseAnalytics, FBAEnum.REG);
                // The tracker receives the static UserInfo.USER_ID as text, read at this moment.
                MyTracker.trackRegistrationEvent(String.valueOf(UserInfo.USER_ID), null);
                // After 100 ms the registration screens are popped. If unauthorizedFragment is on
                // the back stack, the pop goes up to and including it; otherwise it goes up to and
                // including getRegCodeFragment.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        parentActivity.hideProgress();
                        try {
                            // getBackStackEntry throws IllegalArgumentException when the
                            // destination is not on the back stack, which selects the catch
                            // branch.
                            navController.getBackStackEntry(R.id.unauthorizedFragment);
                            navController.popBackStack(R.id.unauthorizedFragment, true);
                        } catch (Exception e) {
                            navController.popBackStack(R.id.getRegCodeFragment, true);
                        }
                    }
                }, 100);
            }
        }
    }

    /**
     * Unbind the views
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick(R.id.buttonResendSms)
    public void resendSms() {
        parentActivity.showProgress();
        // Progress stays shown until onEvent hides it on the next BaseEvent.
        vmUser.restorePassword(msisdn);
    }

    @OnClick(R.id.buttonEnter)
    public void enter() {
        // send entered pass
        String password = editTextPassword.getText().toString();
        // The length check comes first, then the rules box. For example, "1234" gets
        // please_enter_code even when the box is selected.
        if (password.length() < 5) {
            parentActivity.showMessage(getString(R.string.notify), getString(R.string.please_enter_code));
        } else if (!cbConfirmEula.isSelected()) {
            parentActivity.showMessage(getString(R.string.notify), getString(R.string.please_get_agreement));
        } else {
            parentActivity.showProgress();
            vmUser.login(msisdn, password, null);
        }
    }

    @OnClick(R.id.cbConfirmEula)
    public void onClickEula() {
        cbConfirmEula.setSelected(!cbConfirmEula.isSelected());
    }

    @OnClick(R.id.textViewEula)
    public void onClickTextEula() {
        VmCommon vmCommon = new ViewModelProvider(this).get(VmCommon.class);
        // If the LiveData already holds service data, this observer receives it as soon as it is
        // attached and active, before the reload below completes.
        vmCommon.getSdLife().observe(getViewLifecycleOwner(), new Observer<ServiceData>() {
            @Override
            public void onChanged(ServiceData serviceData) {
                // One tap opens the rules once: the observer goes after its first delivery, and
                // a later load of the service data opens nothing. Without a link nothing opens.
                vmCommon.getSdLife().removeObserver(this);
                String link = serviceData == null ? "" : serviceData.getRulesLink();
                if (link == null || link.isEmpty()) return;
                // The intent is tried with the scheme-prefixed URI first. If no activity resolves
                // it, the same intent is pointed at the raw link; startActivity throws
                // ActivityNotFoundException if nothing handles that either.
                final Uri uri = Uri.parse("googlechrome://navigate?url=" + link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(getContext().getPackageManager()) == null) {
                    intent.setData(Uri.parse(link));
                }
                startActivity(intent);
            }
        });
        vmCommon.loadServiceData();
    }


    @OnClick(R.id.imageViewBack)
    public void back() {
        Utils.hideKeyboardFrom(getContext(), editTextPassword);
        // The pop waits 100 ms on mHandler, after the keyboard hide request.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navController.popBackStack();
            }
        }, 100);
    }
}

/*
 * Shows the cost of a parking stay and lets the user pay with a bank card through the YooMoney
 * checkout SDK or with bonus points. The ParkingCost comes from the "data" argument and the ticket
 * from stored preferences, and both feed every VmTransactions payment call. A card payment takes
 * two steps: the tokenize screen returns a token in onActivityResult, which is sent on, and a
 * PARK_PAY_CONFIRM event with confirmation data starts the 3-D Secure screen, whose result lands
 * in onActivityResult again. Results come back as main-thread events that lead to the paid screen,
 * back to parking, or to an updated sum.
 */
package com.allator.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allator.R;
import com.allator.Utils;
import com.allator.data.beans.PaidStatus;
import com.allator.data.beans.ParkingCost;
import com.allator.data.beans.PayConfirmation;
import com.allator.data.beans.UserInfo;
import com.allator.data.events.BaseEvent;
import com.allator.logic.VmCommon;
import com.allator.logic.VmTransactions;
import com.allator.ui.components.GlideApp;
import com.allator.ui.dialogs.BonusAppmallDialog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Currency;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.yoomoney.sdk.kassa.payments.Checkout;
import ru.yoomoney.sdk.kassa.payments.TokenizationResult;
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.Amount;
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.PaymentMethodType;
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.PaymentParameters;
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.SavePaymentMethod;

public class ParkingPayFragment extends BaseFragment {
    private static final String TAG = ParkingPayFragment.class.getName();
    private Unbinder unbinder;
    private NavController navController;
    @BindView(R.id.textViewDate)
    TextView textViewDate;
    @BindView(R.id.textViewSum)
    TextView textViewSum;
    @BindView(R.id.textViewTime)
    TextView textViewTime;
    @BindView(R.id.textViewMark)
    TextView textViewMark;
    @BindView(R.id.imageViewTitle)
    ImageView imageViewTitle;
    private ParkingCost cost;
    private String ticket;
    private SimpleDateFormat sdf;
    private VmTransactions vmTransactions;


    /**
     * The request codes tell the tokenize result apart from the 3-D Secure result in
     * onActivityResult.
     */
    private int REQUEST_CODE_TOKENIZE = 1111;
    private int REQUEST_CODE_YA = 1112;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_parking_pay, container, false);
        unbinder = ButterKnife.bind(this, view);
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        vmTransactions = new ViewModelProvider(this).get(VmTransactions.class);
        // Requires a "data" ParkingCost argument; cost is used below with no null check.
        cost = getArguments().getParcelable("data");
        ticket = Utils.loadString(getContext(), "ticket");

        // The balance string is shown exactly as received, followed by a rubles suffix.
        textViewSum.setText(cost.getBalance() + " РУБ.");
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdfEntrance = new SimpleDateFormat("dd MMMM в HH:mm");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
        try {
            Date entrance = sdf.parse(cost.getEntranceTime());
            textViewDate.setText(sdfEntrance.format(entrance));

            Date duration = sdf.parse(cost.getToExitTime());
            textViewTime.setText(sdfTime.format(duration));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The bonus balance shown comes from the user data cached on the device.
        UserInfo userInfo = new ViewModelProvider(this).get(VmCommon.class).loadUserLocal();
        textViewMark.setText(userInfo.getBalance() + "");
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        GlideApp.with(this).load(R.drawable.parking_title).into(imageViewTitle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.textViewPayMoney)
    public void payMoney() {
        // Only bank cards are offered in the checkout.
        Set<PaymentMethodType> paymentMethodTypes = new HashSet<>(Arrays.asList(PaymentMethodType.BANK_CARD));
        // The amount is built from the balance string as a BigDecimal, so "150.00" keeps its two
        // decimal places. A non-numeric balance throws NumberFormatException.
        PaymentParameters paymentParameters = new PaymentParameters(
                new Amount(new BigDecimal(cost.getBalance()), Currency.getInstance("RUB")), "Парковка",
                "Парковка в ТЦ Пример ", getString(R.string.yandex_kassa_key),
                getString(R.string.yandex_kassa_shop_id), SavePaymentMethod.OFF, paymentMethodTypes);
        Intent intent = Checkout.createTokenizeIntent(getContext(), paymentParameters);
        startActivityForResult(intent, REQUEST_CODE_TOKENIZE);
    }

    @OnClick(R.id.textViewPayBalls)
    public void payBalls() {
        BonusAppmallDialog dialog = new BonusAppmallDialog();
        Bundle bundle = new Bundle();
        // The bonus price is truncated toward zero, so "99.7" becomes 99.
        bundle.putInt("price", (int) Float.parseFloat(cost.getBonus()));
        bundle.putString("caption", getString(R.string.park_pay) + "?");
        bundle.putString("description", getString(R.string.pay_info));
        bundle.putString("okTitle", getString(R.string.pay));
        bundle.putString("cancelTitle", getString(R.string.cancel));
        dialog.setArguments(bundle);
        dialog.setOkListener(view -> {
            parentActivity.showProgress();
            // The balance is truncated to a whole number, and the current time is formatted with
            // the same pattern as the server timestamps. The progress indicator is hidden by
            // onEvent once a result arrives.
            vmTransactions.payWithPoints(ticket, (int) Float.parseFloat(cost.getBalance()), cost.getEntranceTime(), sdf.format(new Date()));
           dialog.dismiss();
        });
        dialog.setCancelListener(view -> {
          dialog.dismiss();
        });
        dialog.show(getChildFragmentManager(),"1");
    }

    @OnClick(R.id.imageViewBack)
    public void back() {
        navController.popBackStack();
    }

    private boolean fromYandex = false;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled tokenization does nothing, and the screen stays as it is.
        if (requestCode == REQUEST_CODE_TOKENIZE && resultCode == Activity.RESULT_OK) {
            TokenizationResult result = Checkout.createTokenizationResult(data);
            parentActivity.showProgress();
            // The method type is sent in lower case, so BANK_CARD becomes "bank_card".
            vmTransactions.payWithMoney(ticket, result.getPaymentToken(), (int) Float.parseFloat(cost.getBalance()), cost.getEntranceTime(), sdf.format(new Date()), result.getPaymentMethodType().name().toLowerCase());
        }

        if (requestCode == REQUEST_CODE_YA) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Log.i(TAG, "3ds прошел");
                    // No arguments are passed, so the paid screen reads the stored ticket and
                    // starts on its pending panel, polling until the cost reports paid.
                    navController.navigate(R.id.parkingPaidFragment);
                    break;
                case Activity.RESULT_CANCELED:
                    Log.i(TAG, "экран 3ds был закрыт");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Every event hides the progress indicator shown before a payment call.
        parentActivity.hideProgress();
        Bundle bundle = new Bundle();
        // This default bundle carries the cost as it stood when the event arrived.
        bundle.putParcelable("data", cost);
        switch (event.getType()) {
            case PARK_PAID:
                navController.navigate(R.id.parkingPaidFragment,bundle);
                break;
            case PARK_PAY_CONFIRM:
                //если есть данные подтверждения, открываем экран 3ds
                if (event.getBundle() != null){
                    Bundle dataBundle = event.getBundle();
                    // The confirmation bundle is forwarded with the current cost added. The 3-D
                    // Secure result is requested from this fragment, so it returns to
                    // onActivityResult here.
                    dataBundle.putParcelable("data", cost);
                    fromYandex = true;
                    navController.navigate(R.id.yandexFragment, dataBundle);
                    PayConfirmation cfr = event.getBundle().getParcelable("confirmation");
                    Intent intent = Checkout.create3dsIntent(getContext(), cfr.getConfirmationUrl());
                    startActivityForResult(intent, REQUEST_CODE_YA);
                }else{
                    // With no confirmation data, the flow returns to the parking screen with the
                    // cost attached.
                    navController.navigate(R.id.parkingFragment, bundle);
                }
                break;
            case PARKING_COST:
                String error = event.getBundle().getString("error");
                if (error!=null){
                    parentActivity.showError(error, true);
                }else {
                    // A cost response replaces the cost field, so later payment calls use the new
                    // balance.
                    cost = event.getBundle().getParcelable("data");
                    PaidStatus status = PaidStatus.valueOf(cost.getStatus());
                    switch (status) {
                        case refill:
                            // A refill status keeps the user on this screen with a message and the
                            // new sum to pay.
                            parentActivity.showMessage(getString(R.string.message), getString(R.string.pay_need));
                            textViewSum.setText(cost.getBalance() + " РУБ.");
                            break;
                        case paid:
                        case pending:
                            // The paid screen gets the cost just come, not the one before it.
                            bundle.putParcelable("data", cost);
                            navController.navigate(R.id.parkingPaidFragment, bundle);
                            break;
                    }
                }
                break;
        }
    }
}

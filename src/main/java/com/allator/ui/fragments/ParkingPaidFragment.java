/*
 * Shows the outcome of a parking payment in one of two panels. The paid panel shows the entrance
 * time and the exit-by time. The pending panel shows a spinning image while the ticket's cost is
 * polled every three seconds. The starting panel depends on the "data" argument, and a
 * redirect-type "confirmation" argument opens its URL through an ACTION_VIEW intent. Poll results
 * come back as PARKING_COST events on the main thread: paid switches panels and stops polling,
 * refill returns to the parking screen, and pending waits for the next tick. The animator and the
 * executor are stopped when the view is destroyed.
 */
package com.allator.ui.fragments;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.transition.TransitionManager;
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
import com.allator.data.beans.PayConfirmType;
import com.allator.data.beans.PayConfirmation;
import com.allator.data.events.BaseEvent;
import com.allator.logic.VmTransactions;
import com.allator.ui.components.GlideApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParkingPaidFragment extends BaseFragment {
    private static final String TAG = ParkingPaidFragment.class.getName();
    private Unbinder unbinder;
    private NavController navController;
    @BindView(R.id.imageViewTitle)
    ImageView imageViewTitle;
    @BindView(R.id.textViewTime)
    TextView textView;
    @BindView(R.id.textViewEntrance)
    TextView textViewEntrance;
    @BindView(R.id.layoutPaid)
    View layoutPaid;
    @BindView(R.id.layoutPending)
    View layoutPending;
    @BindView(R.id.rootLayout)
    View rootLayout;
    @BindView(R.id.imageView)
    ImageView imageView;
    /**
     * Parses server timestamps. For example, a toExitTime ending in 18:45:00 is shown through
     * sdfTime as 18:45.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
    /**
     * The month name is written in the device's default locale.
     */
    private SimpleDateFormat sdfEntrance = new SimpleDateFormat("dd MMMM в HH:mm");
    /**
     * Used only by the poll. It stays null when the screen opens already paid, because polling
     * never starts in that case.
     */
    private String ticket = null;
    /**
     * The animator and the executor are created together in flip. A null animator means polling
     * has not started.
     */
    private ObjectAnimator anim;
    private ScheduledExecutorService service;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_parking_paid, container, false);
        unbinder = ButterKnife.bind(this, view);
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);

        // Only a ParkingCost whose status equals the name of PaidStatus.paid opens on the paid
        // panel. Every other case reads the stored ticket and starts polling.
        if (getArguments() != null && getArguments().getParcelable("data") != null) {
            ParkingCost data = getArguments().getParcelable("data");
            if (data != null && data.getStatus().equals(PaidStatus.paid.name())) {
                setPaidVisible(data);
            } else {
                ticket = Utils.loadString(getContext(), "ticket");
                setPendingVisible();
            }
        } else {
            ticket = Utils.loadString(getContext(), "ticket");
            setPendingVisible();
        }

        PayConfirmation payConfirmation = getArguments()==null?null:getArguments().getParcelable("confirmation");

        if (payConfirmation!=null && payConfirmation.getType()!=null){
            // valueOf throws IllegalArgumentException for a type string that is not a
            // PayConfirmType constant.
            PayConfirmType payConfirmType = PayConfirmType.valueOf(payConfirmation.getType());
            // Only redirect is acted on; any other type does nothing here.
            switch (payConfirmType){
                case redirect:
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payConfirmation.getConfirmationUrl()));
                    startActivity(intent);
                    break;
            }
        }else {
            // The keys are removed after the ticket has already been copied into the field, so
            // polling still has the ticket even though it is no longer stored.
            Utils.removeKey(getContext(), "parkingNumber");
            Utils.removeKey(getContext(), "ticket");
        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        GlideApp.with(this).load(R.drawable.parking_title).into(imageViewTitle);
    }

    @Override
    public void onDestroyView() {
        // Polling is stopped before unbinding. Otherwise the executor would keep requesting costs
        // after the views are gone; shutdownNow also interrupts a request in progress.
        if (anim != null) anim.cancel();
        if (service != null) service.shutdownNow();
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.imageViewBack)
    public void back(){
        // Pops back to the menu screen and keeps it (non-inclusive), dropping every parking screen
        // above it.
        navController.popBackStack(R.id.menuFragment, false);

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        Bundle bundle = new Bundle();
        switch (event.getType()) {
            case PARKING_COST:
                String error = event.getBundle().getString("error");
                // A cost response that carries an error is only reported. Polling continues, so
                // the next tick tries again.
                if (error!=null){
                    parentActivity.showError(error, true);
                }else {
                    ParkingCost cost = event.getBundle().getParcelable("data");
                    bundle.putParcelable("data", cost);
                    // valueOf throws for a status string that matches no PaidStatus constant.
                    PaidStatus status = PaidStatus.valueOf(cost.getStatus());
                    switch (status) {
                        case refill:
                            navController.popBackStack(R.id.parkingFragment, false);
                            break;
                        case pending:
                            // Nothing is done here; the scheduled poll asks again three seconds
                            // later.
                            break;
                        case paid:
                            setPaidVisible(cost);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Время доступно
     */
    private void setPaidVisible(ParkingCost data) {
        // Going to the paid state stops this screen's polling, so a paid response is handled only
        // once per view.
        if (anim!=null) anim.cancel();
        if (service!=null) service.shutdownNow();
        // The delayed transition animates the swap between the two panels.
        TransitionManager.beginDelayedTransition((ViewGroup) rootLayout);
        layoutPaid.setVisibility(View.VISIBLE);
        layoutPending.setVisibility(View.GONE);
        try {
            Date duration = sdf.parse(data.getToExitTime());
            Date entrance = sdf.parse(data.getEntranceTime());
            textView.setText(String.format(getString(R.string.park_out_till),sdfTime.format(duration)));
            textViewEntrance.setText(sdfEntrance.format(entrance));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Utils.removeKey(getContext(), "parkingNumber");
        Utils.removeKey(getContext(), "ticket");
    }

    /**
     * Оплача вход на парковку
     */
    private void setPendingVisible() {
        TransitionManager.beginDelayedTransition((ViewGroup) rootLayout);
        layoutPaid.setVisibility(View.GONE);
        layoutPending.setVisibility(View.VISIBLE);
        flip();
    }

    /**
     * The null check ensures that repeated calls never start a second animator or a second
     * executor.
     */
    private void flip() {
        if (anim == null) {
            anim = (ObjectAnimator) AnimatorInflater.loadAnimator(getContext(), R.animator.flip);
            anim.setTarget(imageView);
            anim.setRepeatCount(ObjectAnimator.INFINITE);
            anim.setRepeatMode(ObjectAnimator.RESTART);
            // One turn of the animation lasts three seconds, the same as the poll period.
            anim.setDuration(3 * 1000);
            anim.start();
            VmTransactions vmTransactions = new ViewModelProvider(this).get(VmTransactions.class);
            service = Executors.newSingleThreadScheduledExecutor();
            // The first run happens at once and then every three seconds on the executor's thread.
            // Results arrive as events that are delivered on the main thread.
            service.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    vmTransactions.loadParkingCost(ticket);
                }
            }, 0, 3, TimeUnit.SECONDS);
        }
    }
}

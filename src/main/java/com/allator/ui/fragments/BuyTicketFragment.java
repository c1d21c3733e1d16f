/*
 * Lists one offer's sessions that fall on today's day and opens the offer's buy link for the
 * tapped session in an external viewer. onCreateView reads the OfferDetails passed under
 * "offerDetails" and parses each schedule item's date text into millis. It removes items that fail
 * to parse or are not today, then hands the remaining list to SeansAdapter. The adapter reports a
 * tap through a ResultReceiver whose result code indexes that same filtered list, so the list must
 * not change after the adapter is built.
 */
package com.allator.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allator.R;
import com.allator.Utils;
import com.allator.data.beans.CinemaScheduleItem;
import com.allator.data.beans.FBAEnum;
import com.allator.data.beans.OfferDetails;
import com.allator.ui.adapters.SeansAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

public class BuyTicketFragment extends BaseFragment {
    private static final String TAG = BuyTicketFragment.class.getName();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.textViewTitle)
    TextView textViewTitle;

    private Unbinder unbinder;

    private SeansAdapter seansAdapter;

    private List<CinemaScheduleItem> items;

    /**
     * Schedule date text must match this pattern down to the seconds; any other shape throws
     * ParseException in the loop below.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    private NavController navController;
    private OfferDetails offerDetails;

    public BuyTicketFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_buy_ticket, container, false);
        unbinder = ButterKnife.bind(this, view);

        // getArguments() and its "offerDetails" entry are required here; the caller puts the
        // Serializable OfferDetails under that key.
        offerDetails = (OfferDetails) getArguments().getSerializable("offerDetails");
        textViewTitle.setText(offerDetails.getTitle());
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        items = offerDetails.getSchedule();

        DateTime now = new DateTime(System.currentTimeMillis());

        // Keep only the sessions scheduled for today
        Iterator<CinemaScheduleItem> itemIterator = items.iterator();
        while(itemIterator.hasNext()) {
            CinemaScheduleItem item = itemIterator.next();
            try {
                // The parsed millis is written back onto the item, so both the day check and the
                // adapter use it; a ParseException leaves the item's millis as it was.
                item.setMillis(sdf.parse(item.getDateTime()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // An item whose millis is 0 counts as unparsed and is dropped.
            if(item.getMillis()==0) {
                itemIterator.remove();
            } else {
                DateTime sessionTime = new DateTime(item.getMillis());
                // Only the day of the year is compared, so a session at 23:00 today stays and one
                // at 00:10 tomorrow is removed.
                if(now.getDayOfYear()!=sessionTime.getDayOfYear()) {
                    itemIterator.remove();
                }
            }
        }

        // The callback runs on mHandler's thread, and resultCode is taken as a position in items,
        // the filtered list the adapter was given.
        seansAdapter = new SeansAdapter(items, new ResultReceiver(mHandler) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Logs a TICKET analytics event before leaving the app.
                Utils.sendFAMessage(parentActivity.mFirebaseAnalytics, FBAEnum.TICKET);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The first literal {id} in the buy URL is replaced by the session id, so a URL
                // holding {id} and a session with id 42 gives the same URL with 42 in that place;
                // a URL without {id} is opened unchanged.
                intent.setData(Uri.parse(offerDetails.getBuyurl().replaceFirst("\\{id\\}", ""+items.get(resultCode).getId())));
                startActivity(intent);
            }

        });

        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(seansAdapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view is gone; recyclerView and textViewTitle are null
        // after this.
        unbinder.unbind();
    }

    @OnClick(R.id.imageViewBack)
    public void onBack() {
        navController.popBackStack();
    }
}

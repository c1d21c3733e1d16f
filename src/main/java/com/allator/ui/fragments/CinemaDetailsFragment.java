/*
 * Shows one cinema offer, loaded by the id in the arguments, with a trailer or poster, its HTML
 * text and today's showtimes, and leads on to the map and the ticket page. Each onResume
 * re-registers the VmOffer observer, shows the activity's progress and requests the offer; the
 * observer stores the result, runs fillUI and hides the progress. fillUI picks a direct video when
 * trailerUrl is set, else a YouTube player for trailer, else a plain image, then builds times from
 * the dated schedule or from per-weekday strings. The map tap relies on the VmPlaces observer set
 * in onCreateView, and the buy tap on offerDetails already being loaded.
 */
package com.allator.ui.fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.allator.R;
import com.allator.Utils;
import com.allator.data.beans.CinemaScheduleItem;
import com.allator.data.beans.OfferDetails;
import com.allator.data.events.BaseEvent;
import com.allator.data.events.EventEnum;
import com.allator.logic.VmOffer;
import com.allator.logic.VmPlaces;
import com.allator.ui.activities.BaseActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class CinemaDetailsFragment extends BaseFragment {
    private static final String TAG = CinemaDetailsFragment.class.getName();
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @BindView(R.id.youtubeView)
    View youtubeView;

    @BindView(R.id.videoView)
    VideoView videoView;

    @BindView(R.id.textViewTitle)
    TextView textViewTitle;

    @BindView(R.id.textViewPlanTitle)
    TextView textViewPlanTitle;

    @BindView(R.id.textViewPlan)
    TextView textViewPlan;

    @BindView(R.id.textViewBuyTicket)
    TextView textViewBuyTicket;

    @BindView(R.id.textViewInfo)
    TextView textViewInfo;

    @BindView(R.id.videoViewContainer)
    View videoViewContainer;

    @BindView(R.id.imageViewTitle)
    ImageView imageViewTitle;

    @BindView(R.id.imageViewPreview)
    ImageView imageViewPreview;

    @BindView(R.id.toolBar)
    Toolbar toolBar;

    @BindView(R.id.spinnerDay)
    TextView spinnerDay;

    private Unbinder unbinder;
    private int offerId;
    private BaseActivity parentActivity;
    private VmOffer vmOffer;
    private VmPlaces vmPlaces;
    private NavController navController;
    private YouTubePlayerListener youtubeListener;
    private OfferDetails offerDetails;

    /**
     * sdf reads schedule date text; timeFormat formats and parses hour and minute text such as
     * 19:30.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    private boolean loaded = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_cinema_details, container, false);
        unbinder = ButterKnife.bind(this, view);

        parentActivity = (BaseActivity) getActivity();
        // The caller passes the offer id as an int under "offerId"; a missing key reads as 0.
        offerId = getArguments().getInt("offerId");

        // Both view models are scoped to this fragment, so they outlive a recreated view but not
        // the fragment.
        vmOffer = new ViewModelProvider(this).get(VmOffer.class);
        vmPlaces = new ViewModelProvider(this).get(VmPlaces.class);
        // The offer's place goes to the map, as PlaceDetailsFragment.gotoMap sends it.
        vmPlaces.getPlaceLife().observe(getViewLifecycleOwner(), place -> {
            if (place != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("place", place);
                // navController is assigned below, before this can fire, because a place only
                // arrives after a map tap.
                navController.navigate(R.id.mapFragment, bundle);
            }
        });
        // Posts HIDE_NAVBAR on the default EventBus for its subscribers to act on while this
        // screen shows.
        EventBus.getDefault().post(new BaseEvent(EventEnum.HIDE_NAVBAR));
        navController = Navigation.findNavController(parentActivity, R.id.nav_host_fragment);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to this screen; dropping the old observers first keeps one
        // observer, so each load runs fillUI once.
        vmOffer.getOfferLife().removeObservers(getViewLifecycleOwner());
        vmOffer.getOfferLife().observe(getViewLifecycleOwner(), offerDetails -> {
            this.offerDetails = offerDetails;
            fillUI(offerDetails);
            parentActivity.hideProgress();
        });
        // The progress shown here is hidden by the observer above when the offer arrives.
        parentActivity.showProgress();
        vmOffer.loadOfferDetails(offerId);
    }

    private void fillUI(OfferDetails offerDetails) {

        // trailerUrl wins over trailer, which wins over image; the first non-empty one decides the
        // header.
        if(offerDetails.getTrailerUrl()!=null && offerDetails.getTrailerUrl().length()>0) {
            imageViewTitle.setVisibility(View.GONE);
            youtubeView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            MediaController mc = new MediaController(getContext());
            mc.setAnchorView(videoView);
            videoView.setMediaController(mc);
            // The trailer URL goes straight to VideoView as its path, with a MediaController
            // anchored to it for playback controls.
            videoView.setVideoPath(offerDetails.getTrailerUrl());
            videoView.requestFocus();

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.w(TAG, "what= "+what);
                    Log.w(TAG, "extra= "+extra);
                    // Returning false leaves the error to VideoView's default handling after the
                    // codes are logged.
                    return false;
                }
            });

            // The offer image also fills the preview shown together with the video.
            imageViewPreview.setVisibility(View.VISIBLE);
            if(offerDetails.getImage()!=null) {
                Glide.with(this).load(offerDetails.getImage()).into(imageViewPreview);
            }

        } else if(offerDetails.getTrailer()!=null && offerDetails.getTrailer().length()>0) {
            imageViewTitle.setVisibility(View.GONE);
            videoViewContainer.setVisibility(View.GONE);
            youtubeView.setVisibility(View.VISIBLE);
            toolBar.setVisibility(View.GONE);
            // The player view is in the activity's layout, not this fragment's, so it is looked up
            // through parentActivity.
            YouTubePlayerView youTubePlayerView = parentActivity
                    .findViewById(R.id.youtube_player_view);
            // Automatic initialization is off because initialize is called below with this
            // fragment's own listener.
            youTubePlayerView.setEnableAutomaticInitialization(false);
            // fillUI runs again on each resume, so the listener is built and initialize called
            // only the first time for this fragment instance.
            if(youtubeListener==null) {
                youtubeListener = new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                        super.onReady(youTubePlayer);
                        // The video id follows the first '=' of the trailer link
                        String trailer = offerDetails.getTrailer();
                        // A trailer ending in "v=abc123" gives "abc123"; with no '=' indexOf
                        // returns -1, so the whole string is used. This reads the offerDetails
                        // passed to the fillUI call that built the listener.
                        String videoId = trailer.substring(trailer.indexOf("=")+1);
                        // cueVideo prepares the video at second 0 without starting playback.
                        youTubePlayer.cueVideo(videoId, 0);
                    }

                    @Override
                    public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
                        super.onError(youTubePlayer, error);
                        // Any player error shows one fixed message through the activity.
                        parentActivity.showError("Невозможно запустить видео", false);
                    }
                };
                youTubePlayerView.initialize(youtubeListener, true);
            }
            // Registers the player view as an observer of this fragment's lifecycle so it follows
            // the fragment's lifecycle events.
            getLifecycle().addObserver(youTubePlayerView);
        } else if(offerDetails.getImage()!=null) {
            videoViewContainer.setVisibility(View.GONE);
            youtubeView.setVisibility(View.GONE);
            imageViewTitle.setVisibility(View.VISIBLE);
            Glide.with(this).load(offerDetails.getImage()).into(imageViewTitle);
        }

        // This is the only place the buy button is made visible; it is hidden again below when
        // there are no times today.
        if(offerDetails.getBuylink()!=null && offerDetails.getBuylink().length()>0) {
            textViewBuyTicket.setVisibility(View.VISIBLE);
        }

        if(offerDetails.getImage()!=null) {
            Glide.with(this).load(offerDetails.getImage()).into(imageViewTitle);
        }

        textViewTitle.setText(offerDetails.getTitle());
        // The offer text is HTML; LinkMovementMethod makes its links tappable, and Linkify also
        // turns plain web addresses, e-mails, phone numbers and map addresses into links.
        textViewInfo.setText(Html.fromHtml(offerDetails.getText()));
        textViewInfo.setMovementMethod(LinkMovementMethod.getInstance());
        Linkify.addLinks(textViewInfo, Linkify.ALL);

        // A non-empty dated schedule takes priority over the per-weekday strings.
        if(offerDetails.getSchedule()!=null && offerDetails.getSchedule().size()!=0) {
            List<CinemaScheduleItem> schedule = offerDetails.getSchedule();
            if(schedule!=null && schedule.size()>0) {
                DateTime now = new DateTime(System.currentTimeMillis());
                String timeStamps = "";
                for(CinemaScheduleItem item: schedule) {
                    try {
                        // Writes the parsed millis onto each item; a failed parse leaves it as it
                        // was, and only items with millis above 0 are used.
                        item.setMillis(sdf.parse(item.getDateTime()).getTime());
                    } catch (ParseException e){
                        e.printStackTrace();
                    }
                    if(item.getMillis()>0) {

                        DateTime sessionTime = new DateTime(item.getMillis());
                        if(now.getDayOfYear()==sessionTime.getDayOfYear()) {
                            // Today's times are joined with a trailing space: sessions at 10:00
                            // and 19:30 build "10:00 19:30 ".
                            timeStamps = timeStamps + timeFormat.format(new Date(item.getMillis())) + " ";
                        }
                    }
                }

                if(timeStamps.length()>0) {
                    // Cutting at the last space drops the trailing separator, giving "10:00
                    // 19:30".
                    textViewPlan.setText(timeStamps.substring(0, timeStamps.lastIndexOf(" ")));
                } else {
                    // With no session today, both the times and the buy button are hidden.
                    textViewPlan.setVisibility(View.GONE);
                    textViewBuyTicket.setVisibility(View.GONE);
                }
            }
        } else {
            // Convert Calendar's Sunday-first week to 1 = Monday ... 7 = Sunday
            int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
            if(currentDay==0) currentDay = 7;

            // currentDay is 1..7 here; the returned day string is split on commas below.
            String dayString = Utils.getDay(offerDetails, currentDay);

            List<String> timeStamps = new ArrayList<>();
            // StringTokenizer skips empty tokens, so an empty day string gives an empty list and
            // the next-day branch runs.
            StringTokenizer st = new StringTokenizer(dayString, ",");
            while (st.hasMoreTokens()) {
                timeStamps.add(st.nextToken());
            }

            if(timeStamps.size()>0) {
                // Each token that parses as HH:mm is set as the text in turn, so the last such
                // token is what remains; a token that fails to parse is only logged.
                for(String item: timeStamps) {
                    try {
                        long millis = timeFormat.parse(item).getTime();
                        Date date = new Date(millis);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        textViewPlan.setText(item);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // With no times today, the buy button is hidden and a hint for the next day is
                // tried instead.
                textViewBuyTicket.setVisibility(View.GONE);
                // The next day is looked up: day 7 wraps to 0, then one is added, so Sunday is
                // followed by Monday (1) and Saturday by Sunday (7), the with_day index too.
                if(currentDay>6) currentDay = 0;
                currentDay++;
                String day = Utils.getDay(offerDetails, currentDay);
                // The starts-with hint appears only when the next day's string is non-empty;
                // otherwise the times line is hidden.
                if(day.length()>0) {

                    // with_day is indexed directly by the day number 1..7, so it needs at least
                    // eight entries; Saturday (6) becomes 7 and reads entry 7.
                    String cinemaStarts = getString(R.string.cinema_starts_with) + " " +
                            getResources().getStringArray(R.array.with_day)[currentDay];

                    textViewPlan.setText(cinemaStarts);
                } else {
                    textViewPlan.setVisibility(View.GONE);
                }
            }
        }
        // The heading goes with the times.
        textViewPlanTitle.setVisibility(textViewPlan.getVisibility());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field, so fillUI must not run after this.
        unbinder.unbind();
    }

    @OnClick(R.id.imageViewBack)
    public void onBack() {
        navController.popBackStack();
    }

    @OnClick(R.id.imageViewMap)
    public void onMap() {
        // This only starts the place lookup; navigation happens in the getPlaceLife observer once
        // a non-null place arrives.
        vmPlaces.loadOfferPlace(offerId);
    }

    @OnClick(R.id.textViewBuyTicket)
    public void gotoBuy() {
        // offerDetails stays null until the first load delivers, so a tap before that does
        // nothing.
        if(offerDetails!=null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("offerDetails", offerDetails);
            // BuyTicketFragment reads the offer back under this same "offerDetails" key.
            navController.navigate(R.id.buyTicketFragment, bundle);
        }

    }
}

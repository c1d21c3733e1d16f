/*
 * onCreateView fills the spinner from vmCommon.loadFeedbackTypes and keeps that list in types, so
 * a spinner position maps back to a type id. It also prefills the e-mail from the stored user.
 * Picked gallery images return through onActivityResult and collect as URIs in photos. send opens
 * a stream for each and passes everything to vmCommon.sendFeedback. The outcome arrives later as a
 * FEED_SEND event, which hides the progress shown by send.
 */
package com.allator.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allator.R;
import com.allator.data.beans.FeedBackType;
import com.allator.data.beans.UserInfo;
import com.allator.data.events.BaseEvent;
import com.allator.data.events.EventEnum;
import com.allator.logic.VmCommon;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Feedback: a type from the stored feedback types, a message, an e-mail for the answer and
 * optional photos from the gallery. The argument "placeId" (0 by default) names the place it is
 * about.
 */
public class FeedbackFragment extends BaseFragment {
    /**
     * Tells the gallery result apart in onActivityResult.
     */
    private static final int PICK_PHOTO = 113;

    @BindView(R.id.spinnerType)
    Spinner spinnerType;
    @BindView(R.id.editTextMessage)
    EditText editTextMessage;
    @BindView(R.id.editTextEmail)
    EditText editTextEmail;
    @BindView(R.id.textViewPhoto)
    TextView textViewPhoto;

    private Unbinder unbinder;
    private VmCommon vmCommon;
    private List<FeedBackType> types;
    /**
     * A fragment field, not a view one, so picks survive a view rebuild and the next onCreateView
     * shows their count.
     */
    private final List<Uri> photos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_feedback, container, false);
        // Fills the @BindView fields and click handlers; the returned Unbinder clears them in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, v);

        vmCommon = new ViewModelProvider(this).get(VmCommon.class);
        types = vmCommon.loadFeedbackTypes();
        List<String> titles = new ArrayList<>();
        for (FeedBackType t : types) titles.add(t.getTitle());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, titles);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerType.setAdapter(adapter);

        UserInfo user = vmCommon.loadUserLocal();
        // Without a stored user the field stays empty for typing.
        if (user != null) editTextEmail.setText(user.getEmail());
        showPhotos();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.textViewPhoto)
    public void pickPhoto() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a URI changes nothing; each accepted pick adds one
        // URI, so picking the same image twice adds it twice.
        if (requestCode == PICK_PHOTO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            photos.add(data.getData());
            showPhotos();
        }
    }

    @OnClick(R.id.textViewSend)
    public void send() {
        // The spinner gives -1 when nothing is selected, for example with no feedback types; send
        // then uses type id 0.
        int pos = spinnerType.getSelectedItemPosition();
        List<InputStream> images = new ArrayList<>();
        try {
            // Every photo is opened before anything is sent; if any URI cannot be opened, the
            // error is shown and nothing is sent.
            for (Uri uri : photos) images.add(requireContext().getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            parentActivity.showError(e.getMessage(), true);
            return;
        }
        parentActivity.showProgress();
        // getInt gives 0 when "placeId" is absent; requireArguments throws if the fragment has no
        // arguments at all.
        vmCommon.sendFeedback(requireArguments().getInt("placeId"),
                pos < 0 ? 0 : types.get(pos).getId(), editTextMessage.getText().toString(),
                editTextEmail.getText().toString(), images);
    }

    /**
     * Once sent, says so and goes back; a failure has been shown as a network error.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event.getType() != EventEnum.FEED_SEND) return;
        parentActivity.hideProgress();
        // Progress is hidden for either outcome; going back happens only through the callback
        // given to showMessage.
        if (event.isSuccess())
            parentActivity.showMessage(getString(R.string.feed_sent), v -> navController.popBackStack());
    }

    @OnClick(R.id.imageViewBack)
    public void onBack() {
        navController.popBackStack();
    }

    private void showPhotos() {
        // No photos shows feed_photo; otherwise feed_photos is formatted with the count, for
        // example 3.
        textViewPhoto.setText(photos.isEmpty() ? getString(R.string.feed_photo) : getString(R.string.feed_photos, photos.size()));
    }
}

/*
 * Lets the user photograph a receipt with the camera app and uploads the image together with the
 * QR data and receipt id passed in the fragment arguments. A tap on the photo button first checks
 * camera and storage permissions. It then builds an output URI and starts the capture activity
 * under request code 112. The capture result is decoded, rotated and PNG-encoded, then handed to
 * VmTransactions as a new or a repeated upload. Results come back as bus events: a sent receipt
 * shows a dialog that pops back past the scan screen and may lead to validation when the status
 * flag venabled is 1, and a validation result shows a message.
 */
package com.allator.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.allator.R;
import com.allator.Utils;
import com.allator.data.beans.FBAEnum;
import com.allator.data.beans.RecWrapper;
import com.allator.data.events.BaseEvent;
import com.allator.logic.VmCommon;
import com.allator.logic.VmTransactions;
import com.allator.ui.components.GlideApp;
import com.allator.ui.dialogs.AppmallDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PhotoTutorialFragment extends BaseFragment {

    private static final String TAG = PhotoTutorialFragment.class.getSimpleName();

    private Unbinder unbinder;

    @BindView(R.id.imageViewCheck)
    ImageView imageViewCheck;

    /**
     * Status flag delivered by VmCommon's status LiveData; only the value 1 makes a sent receipt
     * count toward validation, and it stays 0 until the first status arrives.
     */
    private int venabled;

    /**
     * Absolute path of the last temporary photo file created by createImageFile.
     */
    String mCurrentPhotoPath;

    private String qrdata;
    private Bitmap bitmap;
    /**
     * When true, the upload updates the existing receipt instead of sending a new one, and a
     * failed recognition shows the sent-twice message instead of the retry dialog; it is set from
     * the arguments or by the retry dialog's OK button.
     */
    private boolean repeat = false;
    /**
     * Recognized receipt text; validate sends it only when it is non-empty and clears it
     * afterwards.
     */
    private String recdata;
    /**
     * Starts as the argument value, is replaced by the id returned in SEND_RECEIPT, and is cleared
     * after validation is requested.
     */
    private String receiptId;
    /**
     * Where the camera writes the photo; it is also the URI read back after capture when the
     * result carries no other image URI.
     */
    private Uri outputFileUri;

    /**
     * Validation acts only once this reaches 2; each SEND_RECEIPT while venabled is 1 adds one,
     * and validate resets it to 0.
     */
    private int validateCounter = 0;
    private VmTransactions vmTransactions;
    private NavController navController;
    private final int RC_CAMERA_PERM = 11111;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_photo_tutorial, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Shows the bundled check drawable until sendReceiptAndStartRecognize loads the captured
        // photo into the same view.
        Glide.with(this)
                .load(R.drawable.check)
                .into(imageViewCheck);

        // Without arguments, qrdata and receiptId stay null and repeat stays false.
        Bundle arguments = getArguments();
        if (arguments != null) {
            qrdata = arguments.getString("qrdata");
            repeat = arguments.getBoolean("repeat", false);
            receiptId = arguments.getString("receiptId");
        }

        VmCommon vmCommon = new ViewModelProvider(this).get(VmCommon.class);
        // Keeps venabled current while the view lives; loadStatusData below requests the data this
        // observer receives.
        vmCommon.getStLife().observe(getViewLifecycleOwner(), status -> {
            venabled = status.getVenabled();
        });
        vmCommon.loadStatusData();

        vmTransactions = new ViewModelProvider(this).get(VmTransactions.class);

        // Kept for the delayed pop back to the scan screen after a receipt is sent.
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Hides any progress left by a pending upload and frees the kept bitmap before the bound
        // views are cleared.
        parentActivity.hideProgress();
        recycle();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.imageViewBack)
    public void back() {
        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).popBackStack();
    }

    @OnClick(R.id.buttonPhoto)
    public void makePhoto() {
        // The camera starts only after the permission check passes.
        requestPermissions();
    }

    /**
     * Get the URI of the picked image.<br/>
     * Will return the correct URI for camera and gallery image.
     *
     * @param data the returned data of the activity result
     */
    public Uri getPickImageResultUri(Intent data) {
        // Defaults to the camera case: with no data, or data without a URI, the photo is in
        // outputFileUri, and only a data URI whose action is not ACTION_IMAGE_CAPTURE is taken
        // from the result instead.
        boolean isCamera = true;
        if (data != null && data.getData() != null) {
            String action = data.getAction();
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        return isCamera ? outputFileUri : data.getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 112 is the code chooseReceiptImage uses for the capture; cancelled results and other
            // codes are ignored.
            if (requestCode == 112) {
                outputFileUri = getPickImageResultUri(data);
                sendReceiptAndStartRecognize();
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "temp";
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a random part between the prefix and .jpg, so each call gets a new
        // file.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void chooseReceiptImage() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (captureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            if (Build.VERSION.SDK_INT < 21) {
                String imagepath = Environment.getExternalStorageDirectory() + File.separator + "allator" + File.separator;
                File folder = new File(imagepath);
                folder.mkdirs();

                String fileName = System.currentTimeMillis() + ".jpg";
                File file = new File(folder, fileName);

                outputFileUri = Uri.fromFile(file);
            } else {
                try {
                    File imageFile = createImageFile();
                    // The authority, the package name plus .fileprovider, has to match the
                    // FileProvider declared for the app or this call throws.
                    outputFileUri = FileProvider.getUriForFile(getContext(),
                            getContext().getPackageName() + ".fileprovider",
                            imageFile);

                } catch (Exception ex) {
                    // On failure the error is logged, reported and shown, and outputFileUri keeps
                    // its previous value.
                    Log.e(TAG, ex.getMessage(), ex);
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    parentActivity.showMessage(getString(R.string.error), ex.getMessage());
                }

            }

            // The capture starts only when a target URI exists; with no earlier URI, a failed file
            // creation launches nothing.
            if (outputFileUri != null) {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                startActivityForResult(captureIntent, 112);
            }
        }
    }

    private void sendReceiptAndStartRecognize() {
        // The progress stays until the upload's bus event or the catch below hides it.
        parentActivity.showProgress();

        try {
            // Decodes a thumbnail bounded by Utils.getMinDisplaySize, then rotates it as its
            // orientation requires.
            Bitmap thumbnail = Utils.getThumbnail(getContext(), outputFileUri, Utils.getMinDisplaySize(getContext()));
            Bitmap rotateBitmap = Utils.rotateImageIfRequired(getContext(), thumbnail, outputFileUri);
            // A different object means rotation produced a new bitmap, so the unrotated one is
            // freed here; the kept bitmap is freed later by recycle.
            if (!rotateBitmap.equals(thumbnail)) { // rotated
                if (thumbnail != null) {
                    thumbnail.recycle();
                }
            }

            bitmap = rotateBitmap;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value has no effect; the whole encoded image is held
            // in memory as the upload stream.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            ByteArrayInputStream bis = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());

            // Both calls take the same receipt id, QR data and stream; repeat chooses between
            // updating and sending.
            if (repeat) {
                vmTransactions.updateReceipt(receiptId, qrdata, bis);
            } else {
                vmTransactions.sendReceipt(receiptId, qrdata, bis);
            }

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The preview load runs later on the handler, so it is skipped if by then the
                    // fragment is hidden or its views are unbound.
                    if (PhotoTutorialFragment.this.isVisible() && imageViewCheck != null) {
                        GlideApp
                                .with(getContext())
                                .load(outputFileUri)
                                .into(imageViewCheck);
                    }
                }
            });
        } catch (Exception ex) {
            // A photo that can't be read or encoded ends the progress with an error.
            ex.printStackTrace();
            parentActivity.hideProgress();
            parentActivity.showMessage(getString(R.string.error), ex.getMessage());
        }
    }

    private void validate() {
        // With recognized text it asks for validation and clears the text and id; otherwise a
        // first attempt offers a retry dialog and a repeated attempt shows the sent-twice message.
        if (validateCounter == 2) {
            if (recdata != null && recdata.length() != 0) {
                vmTransactions.validateReceipt(receiptId, recdata);
                recdata = null;
                receiptId = null;
            } else if (!repeat) {
                AppmallDialog dialog = new AppmallDialog();
                Bundle args = new Bundle();
                args.putString("caption", getString(R.string.message));
                args.putString("description", getString(R.string.rec_nothing));
                dialog.setArguments(args);
                dialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the next photo as a repeat, so it updates the receipt instead of
                        // sending a new one.
                        repeat = true;
                    }
                });
                dialog.show(getChildFragmentManager(), "dialog");
            } else {
                parentActivity.showMessage(getString(R.string.message), getString(R.string.photo_sent_twice));
            }
            validateCounter = 0;
        }
    }

    private void recycle() {
        // The null check lets this run both after an upload and again in onDestroyView.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Every event delivered here ends the progress first, including types the switch below
        // does not handle.
        parentActivity.hideProgress();

        switch (event.getType()) {
            case SEND_RECEIPT:
                // The upload has finished, so the encoded bitmap is freed.
                recycle();
                Utils.sendFAMessage(parentActivity.mFirebaseAnalytics, FBAEnum.RECEIPT);
                receiptId = event.getBundle().getString("id");
                // A result bundle without an id is treated as a failed send.
                if (receiptId != null) {
                    if (venabled == 1) {
                        // Example: the first send moves the counter to 1, which validate ignores;
                        // only the second reaches 2 and acts.
                        validateCounter++;
                        validate();
                    }

                    AppmallDialog dialog = new AppmallDialog();
                    Bundle args = new Bundle();
                    args.putString("caption", getString(R.string.message));
                    args.putString("description", getString(R.string.bill_sent_message));
                    dialog.setArguments(args);
                    dialog.setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs one second after OK; the inclusive flag removes the
                                    // scan screen too, not just this one.
                                    navController.popBackStack(R.id.scanFragment, true);
                                }
                            }, 1000);
                            dialog.dismiss();
                        }
                    });
                    dialog.show(getChildFragmentManager(), "dialog");
                } else {
                    parentActivity.showMessage(getString(R.string.error), getString(R.string.bill_sending_error));
                }
                break;
            case VALIDATE_RECEIPT:
                RecWrapper wrapper = event.getBundle().getParcelable("data");
                if (wrapper != null) {
                    // needConfirm 0 reports success and 2 reports that nothing was recognized; any
                    // other value shows nothing.
                    switch (wrapper.getNeedConfirm()) {
                        case 0: // no errors
                            parentActivity.showMessage(getString(R.string.message), getString(R.string.photo_sent));
                            break;
                        case 2:
                            parentActivity.showMessage(getString(R.string.error), getString(R.string.rec_nothing_2));
                            break;
                    }
                }
                break;
        }
    }

    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void requestPermissions() {
        // The camera and both storage permissions are checked together, and if any is missing all
        // of them are requested.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            // A non-fatal Crashlytics report on each branch records which path was taken.
            FirebaseCrashlytics.getInstance().recordException(new Exception("has permissions, choose image"));
            // Have permission, choose image that requires permissions.
            chooseReceiptImage();
        } else {
            FirebaseCrashlytics.getInstance().recordException(new Exception("has no permissions, request them"));
            // Ask for the permissions
            EasyPermissions.requestPermissions(this, getString(R.string.cam_not_availabled),
                    RC_CAMERA_PERM, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this as receiver lets EasyPermissions run requestPermissions again once every
        // permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}

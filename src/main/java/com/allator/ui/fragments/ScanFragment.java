/*
 * Runs a QR-only ZXing scanner view inside the layout and sends each scanned text through two
 * backend steps. handleResult freezes the preview, keeps the text and calls verifyQr. A successful
 * VERIFY_QR event leads to sendQr with the same text, and a successful SEND_QR event navigates on
 * with the text and the returned receipt id. A failure at either step shows the error, and
 * dismissing it resumes scanning. The camera starts on resume, after asking for the permission if
 * needed, and stops on pause.
 */
package com.allator.ui.fragments;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.allator.R;
import com.allator.data.events.BaseEvent;
import com.allator.logic.VmTransactions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Collections;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Scans a receipt's QR code, has the backend check and register it, then opens the photo screen
 * for that receipt. A refused code is shown and scanning goes on.
 */
public class ScanFragment extends BaseFragment implements ZXingScannerView.ResultHandler {

    /**
     * Ties the permission request to startCamera: EasyPermissions runs the method annotated with
     * this code again once the permission is granted.
     */
    private static final int RC_CAMERA_PERM = 11112;

    private ZXingScannerView mScannerView;
    private VmTransactions vmTransactions;
    /**
     * Text of the last scanned code. It is kept across the verify and send steps and then passed
     * to the photo screen.
     */
    private String qrdata;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        vmTransactions = new ViewModelProvider(this).get(VmTransactions.class);
        mScannerView = new ZXingScannerView(getContext());
        mScannerView.setResultHandler(this);
        mScannerView.setFormats(Collections.singletonList(BarcodeFormat.QR_CODE));
        ((ViewGroup) view.findViewById(R.id.layoutScanner)).addView(mScannerView);
        view.findViewById(R.id.imageViewBack).setOnClickListener(v -> navController.popBackStack());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the screen leaves the foreground; onResume opens it again.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        // Only the preview stops, so the camera stays open and no further result arrives until
        // resumeCameraPreview is called.
        mScannerView.stopCameraPreview();
        qrdata = result.getText();
        // The progress indicator stays up through both backend calls and is hidden only on final
        // success or on a refusal.
        parentActivity.showProgress();
        vmTransactions.verifyQr(qrdata);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Event types other than these two are ignored.
        switch (event.getType()) {
            case VERIFY_QR:
                if (event.isSuccess()) vmTransactions.sendQr(qrdata);
                else refused(event);
                break;
            case SEND_QR:
                if (event.isSuccess()) {
                    parentActivity.hideProgress();
                    Bundle args = new Bundle();
                    args.putString("qrdata", qrdata);
                    // The receipt id comes from the id entry of the SEND_QR response.
                    args.putString("receiptId", event.getBundle().getString("id"));
                    navController.navigate(R.id.photoTutorialFragment, args);
                } else refused(event);
                break;
        }
    }

    private void refused(BaseEvent event) {
        parentActivity.hideProgress();
        // The message's button resumes the preview, passing this fragment again as the result
        // handler.
        parentActivity.showMessage(event.getBundle().getString("error"), v -> mScannerView.resumeCameraPreview(this));
    }

    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void startCamera() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            mScannerView.startCamera();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.cam_not_availabled), RC_CAMERA_PERM, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls startCamera again when the code matches
        // and the permission was granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}

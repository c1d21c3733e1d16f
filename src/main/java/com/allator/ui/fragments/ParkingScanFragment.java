/*
 * Scans an ITF barcode from a parking ticket and routes the user by the ticket's paid status.
 * onCreateView adds a ZXing scanner view limited to ITF into the layout, onResume asks for camera
 * permission and starts the camera, and onPause stops it. A scan whose text is 18 characters long
 * is saved under "ticket" and sent to VmTransactions.loadParkingCost while a progress indicator
 * shows. The answer arrives as a PARKING_COST event on the main thread. onEvent then hides the
 * progress and either navigates to the paid or pay screen or shows a pending message.
 */
package com.allator.ui.fragments;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.allator.R;
import com.allator.Utils;
import com.allator.data.beans.PaidStatus;
import com.allator.data.beans.ParkingCost;
import com.allator.data.events.BaseEvent;
import com.allator.logic.VmTransactions;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ParkingScanFragment extends BaseFragment implements ZXingScannerView.ResultHandler {
    private final static String TAG = ParkingScanFragment.class.getCanonicalName();

    private Unbinder unbinder;
    private NavController navController;

    private ZXingScannerView mScannerView;
    private String QR;
    private final int RC_CAMERA_PERM = 11111;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_parking_scan, container, false);
        unbinder = ButterKnife.bind(this, view);
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);

        // The scanner view is created in code and added to the layoutScanner container. Because
        // only ITF is listed, other barcode types are not reported to handleResult.
        mScannerView = new ZXingScannerView(getContext());
        mScannerView.setResultHandler(this);
        List<BarcodeFormat> list = new ArrayList<>();
        list.add(BarcodeFormat.ITF);
        mScannerView.setFormats(list);

        ViewGroup layout = view.findViewById(R.id.layoutScanner);
        layout.addView(mScannerView);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the camera starts again after onPause has stopped it.
        requestPermissions();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mScannerView != null) {
            mScannerView.stopCamera();
        }
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void handleResult(Result result) {
        // The preview is halted first so that no second result arrives while the ticket is
        // processed. On a rejected scan the preview is resumed; for example, a 17-character text
        // goes to the else branch and scanning continues.
        mScannerView.stopCameraPreview();
        String strQR = result.getText();
        if (strQR != null && strQR.length() == 18) {
            Log.i(TAG, "----- ticket------   " + strQR);
            Utils.storeString(getContext(), "ticket", strQR);
            parentActivity.showProgress();
            // The view model is scoped to this fragment, and its result comes back through onEvent
            // rather than as a return value.
            new ViewModelProvider(this).get(VmTransactions.class).loadParkingCost(strQR);
        } else {
            mScannerView.resumeCameraPreview(this);
            Log.i(TAG, "----- wrong ticket------   " + strQR);
        }
    }

    @OnClick(R.id.buttonPassScan)
    public void passScan() {
        navController.popBackStack(R.id.menuFragment, false);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Progress is hidden for every incoming event, including types other than PARKING_COST,
        // which are otherwise ignored.
        parentActivity.hideProgress();
        switch (event.getType()) {
            case PARKING_COST:
                ParkingCost parkingCost = event.getBundle().getParcelable("data");
                if (parkingCost != null) {
                    // valueOf needs the status string to match a constant name exactly, such as
                    // "paid". The received bundle is passed on unchanged, so the next screen can
                    // read the same "data" parcel.
                    PaidStatus paidStatus = PaidStatus.valueOf(parkingCost.getStatus());
                    switch (paidStatus) {
                        case paid:
                            navController.navigate(R.id.parkingPaidFragment, event.getBundle());
                            break;
                        case pending:
                            parentActivity.showMessage(getString(R.string.pay_pending), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    navController.popBackStack();
                                }
                            });
                            break;
                        case refill:
                            navController.navigate(R.id.parkingPayFragment, event.getBundle());
                            break;
                    }
                } else
                    navController.popBackStack();
                break;
        }
    }

    @OnClick(R.id.imageViewBack)
    public void back() {
        navController.popBackStack();
    }

    /**
     * EasyPermissions calls this method again once the CAMERA request with code RC_CAMERA_PERM is
     * granted, and that is how the camera starts after the first grant.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void requestPermissions() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            mScannerView.startCamera();
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.cam_not_availabled), RC_CAMERA_PERM, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers the AfterPermissionGranted
        // callback on requestPermissions.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}

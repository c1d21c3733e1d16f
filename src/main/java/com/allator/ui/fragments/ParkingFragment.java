/*
 * Shows the parking information screen. It renders the parking HTML from locally stored service
 * data in a transparent WebView. One button opens the store-number screen. The pay button opens
 * the scan screen, or the unauthorized screen when no auth key is held, and the back button pops
 * the stack. The views bound in onCreateView are released in onDestroyView.
 */
package com.allator.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allator.R;
import com.allator.data.beans.ServiceData;
import com.allator.data.beans.UserInfo;
import com.allator.logic.VmCommon;
import com.allator.ui.components.GlideApp;

public class ParkingFragment extends BaseFragment {
    private static final String TAG = ParkingFragment.class.getName();
    private Unbinder unbinder;
    private NavController navController;
    @BindView(R.id.imageViewTitle)
    ImageView imageViewTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_parking, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The controller is looked up through the activity, so the activity layout must contain
        // nav_host_fragment.
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        // ViewModelProvider(this) scopes VmCommon to this fragment. The parking text comes from
        // the locally cached service data, not from a network call, so it is whatever was last
        // saved.
        ServiceData serviceData = new ViewModelProvider(this).get(VmCommon.class).loadServiceDataLocal();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDefaultFontSize(14);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each time a page finishes loading, the background is set back to transparent and
                // the view moves to a hardware layer.
                view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        });
        webView.setBackgroundResource(android.R.color.transparent);
        // A null MIME type makes WebView treat the string as text/html. With a base URL the
        // string is not read as a URL, so a '#' or '%' in it stays text.
        webView.loadDataWithBaseURL(null, serviceData.getParking(), null, null, null);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The title image is loaded again on every resume, not once per view.
        GlideApp.with(this).load(R.drawable.parking_title).into(imageViewTitle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields. A second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @OnClick(R.id.textViewParkRemember)
    public void remember(){
        navController.navigate(R.id.parkingStoreNumFragment);
    }

    @OnClick(R.id.textViewParkPay)
    public void pay(){
        //если не авторизован, то делаем авторизацию, иначе сразу считываем штрихкод
        navController.navigate(UserInfo.AUTH_KEY==null?R.id.unauthorizedFragment:R.id.parkingScanFragment);
    }

    @OnClick(R.id.imageViewBack)
    public void back(){
        navController.popBackStack();
    }
}

/*
 * Shows an about page by loading HTML text from service data into a WebView once a shared view
 * model delivers it. Views are bound with ButterKnife in onCreateView and unbound in
 * onDestroyView. Each resume posts an event asking to hide the navigation bar, and the back image
 * pops the navigation back stack.
 */
package com.allator.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.allator.R;
import com.allator.data.beans.ServiceData;
import com.allator.data.events.BaseEvent;
import com.allator.data.events.EventEnum;
import com.allator.logic.VmCommon;

import org.greenrobot.eventbus.EventBus;

public class AboutFragment extends BaseFragment {

    private static final String TAG = "com.allator.ui.fragments.AboutFragment";

    private Unbinder unbinder;

    @BindView(R.id.webView)
    WebView webView;

    //конструктор без параметров ОБЯЗАТЕЛЕН!!!
    public AboutFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_about, container, false);
        unbinder = ButterKnife.bind(this, v);

        // The view model is scoped to this fragment and the observer to the view's lifecycle, so
        // the observer stops before unbind clears webView.
        VmCommon vmc = new ViewModelProvider(this).get(VmCommon.class);
        vmc.getSdLife().observe(getViewLifecycleOwner(), (ServiceData sd) -> {
            // Null data is skipped, and the WebView keeps whatever it showed before.
            if (sd != null){
                try {
                    webView.getSettings().setDefaultTextEncodingName("utf-8");
                    // Bad HTML or WebView errors are logged and sent to Crashlytics instead of
                    // crashing the screen.
                    // Loaded with a base URL, so a '#' or '%' in the page is not read as a URL's.
                    webView.loadDataWithBaseURL(null, sd.getAbout(), "text/html", "utf-8", null);
                }
                catch (Exception e){
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
        // Called after the observer is registered, so the loaded data reaches it.
        vmc.loadServiceData();

        return v;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Posted on every resume, including a return from another screen.
        EventBus.getDefault().post(new BaseEvent(EventEnum.HIDE_NAVBAR));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound webView; it must pair with the bind in onCreateView, because a second
        // unbind throws.
        unbinder.unbind();
    }


    @OnClick(R.id.imageViewBack)
    public void onBack(){
        // Pops the back stack of the activity's nav host, returning to the previous destination.
        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).popBackStack();
    }
}

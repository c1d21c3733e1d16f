/*
 * Stand-in for the screens of the YooKassa card-payment SDK (card entry and 3-D Secure). It
 * answers UNPAID: it closes at once with RESULT_CANCELED.
 */
package ru.yoomoney.sdk.kassa.payments;

import android.app.Activity;
import android.os.Bundle;

public class CheckoutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

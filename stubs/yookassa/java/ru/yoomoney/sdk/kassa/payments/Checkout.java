/*
 * Stand-in for the entry point of the YooKassa card-payment SDK (ru.yoomoney.sdk.kassa.payments),
 * which no registry here serves. Own code written from this app's caller (ParkingPayFragment).
 * It answers UNPAID: the screens its intents open close at once as cancelled, so it never yields
 * a payment token and no payment happens.
 */
package ru.yoomoney.sdk.kassa.payments;

import android.content.Context;
import android.content.Intent;

import ru.yoomoney.sdk.kassa.payments.checkoutParameters.PaymentParameters;

public final class Checkout {

    /** The extra of a tokenization's result intent that holds its TokenizationResult. */
    public static final String EXTRA_TOKENIZATION_RESULT = "ru.yoomoney.sdk.kassa.payments.TOKENIZATION_RESULT";

    private Checkout() {
    }

    /** An intent for the card screen; its result is always RESULT_CANCELED. */
    public static Intent createTokenizeIntent(Context context, PaymentParameters parameters) {
        return new Intent(context, CheckoutActivity.class);
    }

    /** An intent for the 3-D Secure screen of the given url; its result is always RESULT_CANCELED. */
    public static Intent create3dsIntent(Context context, String url) {
        return new Intent(context, CheckoutActivity.class);
    }

    /** Reads the result that a tokenization's result intent holds. */
    public static TokenizationResult createTokenizationResult(Intent data) {
        TokenizationResult result = (TokenizationResult) data.getSerializableExtra(EXTRA_TOKENIZATION_RESULT);
        if (result == null)
            throw new IllegalArgumentException("The intent holds no tokenization result");
        return result;
    }
}

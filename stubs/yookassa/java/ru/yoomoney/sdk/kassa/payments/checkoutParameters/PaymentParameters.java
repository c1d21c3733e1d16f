/* Stand-in for the YooKassa card-payment SDK's parameters of a payment to tokenize. */
package ru.yoomoney.sdk.kassa.payments.checkoutParameters;

import java.util.Set;

/**
 * The SDK class exposes these values as properties; this stub stores them with no getters.
 */
public class PaymentParameters {
    private final Amount amount;
    private final String title;
    private final String subtitle;
    private final String clientApplicationKey;
    private final String shopId;
    private final SavePaymentMethod savePaymentMethod;
    private final Set<PaymentMethodType> paymentMethodTypes;

    public PaymentParameters(Amount amount, String title, String subtitle, String clientApplicationKey,
                             String shopId, SavePaymentMethod savePaymentMethod,
                             Set<PaymentMethodType> paymentMethodTypes) {
        this.amount = amount;
        this.title = title;
        this.subtitle = subtitle;
        this.clientApplicationKey = clientApplicationKey;
        this.shopId = shopId;
        this.savePaymentMethod = savePaymentMethod;
        this.paymentMethodTypes = paymentMethodTypes;
    }
}

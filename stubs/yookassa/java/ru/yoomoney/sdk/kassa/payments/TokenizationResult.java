/*
 * Stand-in for the tokenization result of the YooKassa card-payment SDK: the payment token and
 * the method it was made for. The stand-in never makes one; only tests build it.
 */
package ru.yoomoney.sdk.kassa.payments;

import java.io.Serializable;

import ru.yoomoney.sdk.kassa.payments.checkoutParameters.PaymentMethodType;

public class TokenizationResult implements Serializable {
    private final String paymentToken;
    private final PaymentMethodType paymentMethodType;

    public TokenizationResult(String paymentToken, PaymentMethodType paymentMethodType) {
        this.paymentToken = paymentToken;
        this.paymentMethodType = paymentMethodType;
    }

    public String getPaymentToken() {
        return paymentToken;
    }

    public PaymentMethodType getPaymentMethodType() {
        return paymentMethodType;
    }
}

/* Stand-in for the YooKassa card-payment SDK's choice to keep a payment method (only the one this app uses). */
package ru.yoomoney.sdk.kassa.payments.checkoutParameters;

public enum SavePaymentMethod {
    OFF
}

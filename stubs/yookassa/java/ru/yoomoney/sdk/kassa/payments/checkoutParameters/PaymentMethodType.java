/* Stand-in for the YooKassa card-payment SDK's payment methods (only the one this app offers). */
package ru.yoomoney.sdk.kassa.payments.checkoutParameters;

public enum PaymentMethodType {
    BANK_CARD
}

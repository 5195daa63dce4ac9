/*
 * Stand-in for the payment gateway SDK's result callback (the real SDK can't be had here).
 * See stubs/app/payment/sdk/core/PaymentSession.java.
 */
package payment.sdk.core;

public interface PaymentCallback {
    void onPaymentResult(String result);
}

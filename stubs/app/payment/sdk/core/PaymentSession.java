/*
 * Stand-in for the payment gateway SDK (a billing service that can't be had here). It takes no
 * money and opens no payment page: every payment it is handed ends unpaid, and the callback hears
 * so once.
 */
package payment.sdk.core;

import android.content.Context;

import java.util.HashMap;

public class PaymentSession {
    public static final String NOT_PAID = "payment not made: payment service unavailable";

    public void getPaymentserviceInstance(Context context, HashMap<String, String> params, PaymentCallback callback) {
        callback.onPaymentResult(NOT_PAID + " (txnId " + params.get("txnId") + ")");
    }
}

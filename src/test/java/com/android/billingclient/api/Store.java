package com.android.billingclient.api;

import org.json.JSONException;

import java.util.Collections;

/** Test code's hold on the billing stand-in: it alone makes flows paid, and hands on purchases the store did not make. */
public final class Store {

    public static void paid(boolean paid) {
        BillingClient.flowResponse = paid ? BillingClient.BillingResponseCode.OK : BillingClient.BillingResponseCode.USER_CANCELED;
    }

    public static void handOn(PurchasesUpdatedListener listener, String purchaseJson) throws JSONException {
        listener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase(purchaseJson, "")));
    }
}

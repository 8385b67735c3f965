// Stand-in for Google Play billing, which can't be had here: only what the activities call.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}

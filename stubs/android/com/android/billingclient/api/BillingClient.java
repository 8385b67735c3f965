// Stand-in for Google Play billing, which can't be had here: only what the activities call.
// It answers from a small product list of its own; its billing flow answers unpaid (the user
// cancels), and consuming a token it did not hand out fails. Only test code makes a flow paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    static final List<String> PRODUCTS = Arrays.asList("gold_6", "gold_30", "gold_68", "gold_128");
    // how long the user spends on the purchase sheet
    private static final long FLOW_MILLIS = 1000;
    // what every billing flow answers
    static int flowResponse = BillingResponseCode.USER_CANCELED;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> tokens = new HashSet<>();
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * The connection always succeeds with OK on the next turn of the main loop. The real client
     * binds to the Play service and can fail or disconnect.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            connected = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        main.post(() -> {
            if (!connected) {
                detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null);
                return;
            }
            List<SkuDetails> found = new ArrayList<>();
            for (String sku : params.skus) {
                if (PRODUCTS.contains(sku)) {
                    found.add(new SkuDetails(sku));
                }
            }
            detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
        });
    }

    /**
     * No purchase sheet opens here: the listener gets flowResponse one second later, with a
     * purchase only when that is OK. The real flow answers whatever the user does in Google Play.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        int code = flowResponse;
        List<Purchase> purchases = null;
        if (code == BillingResponseCode.OK) {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            purchases = Collections.singletonList(Purchase.paid(params.skuDetails.getSku(), token));
        }
        List<Purchase> updated = purchases;
        main.postDelayed(() -> listener.onPurchasesUpdated(new BillingResult(code), updated), FLOW_MILLIS);
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        // Only tokens that this client issued can be consumed, each of them once, and any other
        // token gives ITEM_NOT_OWNED. The real client asks Google Play instead.
        int code = tokens.remove(params.purchaseToken) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> consumeListener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
    }
}

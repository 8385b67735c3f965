// Stand-in for Google Play billing, which can't be had here: only what the activities call.
package com.android.billingclient.api;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject info;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.info = new JSONObject(jsonPurchaseInfo);
    }

    // a purchase the store has just been paid for, signed with a digest of its data
    static Purchase paid(String sku, String token) {
        try {
            String json = new JSONObject().put("productId", sku).put("purchaseToken", token)
                    .put("purchaseState", 1).put("acknowledged", false).toString();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
            return new Purchase(json, Base64.encodeToString(digest, Base64.NO_WRAP));
        } catch (JSONException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getPurchaseToken() {
        return info.optString("purchaseToken");
    }

    public boolean isAcknowledged() {
        return info.optBoolean("acknowledged");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}

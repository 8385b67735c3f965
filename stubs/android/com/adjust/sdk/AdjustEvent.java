// Stand-in for the Adjust SDK (an ad tracking service that can't be had here): only what the app
// calls. It tracks by writing each call to the log under the tag "Adjust".
package com.adjust.sdk;

public class AdjustEvent {
    final String token;
    Double revenue;
    String currency;

    public AdjustEvent(String token) {
        this.token = token;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}

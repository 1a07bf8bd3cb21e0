/*
 * Lives in the billing client's package so that app tests can reach BillingClient's
 * package-visible setters. Each hook changes static state on BillingClient, and that state lasts
 * until reset runs, so a test that sets a price or a purchase should reset afterwards.
 */
package com.android.billingclient.api;

import java.util.Collections;

/** Reaches the billing stand-in's package-visible test setters from the app's tests. */
public final class BillingHooks {
    private BillingHooks() {
    }

    /** Each product query finds the product at this price. */
    public static void offerPrice(String formattedPrice) {
        BillingClient.setProductPrice(formattedPrice);
    }

    /** The next billing flow reports one PURCHASED purchase with this JSON and signature. */
    public static void reportPurchase(String originalJson, String signature) {
        // The purchase carries the token "token-1" and false for its boolean flag, and it is
        // paired with an OK billing result.
        BillingClient.setPurchaseResult(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                Collections.singletonList(new Purchase(Purchase.PurchaseState.PURCHASED, "token-1", false,
                        originalJson, signature)));
    }

    /** Back to the stand-in's unpaid answers. */
    public static void reset() {
        BillingClient.setProductPrice(null);
        BillingClient.setPurchaseResult(null, null);
    }
}

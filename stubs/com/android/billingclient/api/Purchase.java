// Plain stand-in for the outside billing library: one purchase as the store reports it.
package com.android.billingclient.api;

public class Purchase {
    private final int purchaseState;
    private final String purchaseToken;
    private final boolean acknowledged;
    private final String originalJson;
    private final String signature;

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    /**
     * For tests only, with BillingClient.setPurchaseResult.
     */
    Purchase(int purchaseState, String purchaseToken, boolean acknowledged, String originalJson, String signature) {
        // Stored as given; the library's Purchase parses these out of originalJson, so here they
        // may disagree with it.
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}

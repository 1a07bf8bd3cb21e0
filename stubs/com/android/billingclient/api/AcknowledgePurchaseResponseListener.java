// Plain stand-in for the outside billing library: told how acknowledging a purchase went.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}

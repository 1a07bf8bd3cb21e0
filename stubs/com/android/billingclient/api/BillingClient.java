// Plain stand-in for the outside billing library. It answers unpaid: the connection is set up, a
// product query finds no product and no purchase is ever reported, unless a test registers a price
// or a purchase result through the two package-visible static setters below.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static String productPrice;
    private static BillingResult purchaseResult;
    private static List<Purchase> purchases;

    private final PurchasesUpdatedListener listener;

    public interface BillingResponseCode {
        int OK = 0;
        int ITEM_ALREADY_OWNED = 7;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * For tests only: each queried product is found at this formatted price; null finds none.
     */
    static void setProductPrice(String formattedPrice) {
        productPrice = formattedPrice;
    }

    /**
     * For tests only: what each launched billing flow reports to the purchases listener; a null
     * result reports nothing.
     */
    static void setPurchaseResult(BillingResult result, List<Purchase> purchaseList) {
        purchaseResult = result;
        purchases = purchaseList;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Calls back at once on the caller's thread, while the library binds to the Play Store service
     * and answers later.
     */
    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        if (productPrice != null) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                found.add(new ProductDetails(product.getProductId(), productPrice));
            }
        }
        listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found);
    }

    /**
     * Opens no purchase screen and returns OK whatever the params hold.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (purchaseResult != null) {
            listener.onPurchasesUpdated(purchaseResult, purchases);
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /**
     * Answers OK at once without checking the token, where the library asks the store.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}

/*
 * Sells a one-time "remove ads" product through the Play Billing client. onCreate builds the
 * client, and connectAndQueryPrice fetches the product's price into the buy button. The fetch runs
 * on a background executor and hands UI updates back to the UI thread. A three-second timer shows
 * an error if no price has arrived by then. The buy button works only after the price has loaded.
 * It reconnects, queries the product again and launches the purchase flow. Results come back
 * through purchaseListener to handlePurchase. That method checks the signature, then removeAds
 * persists the choice and sets static flags on MainActivity.
 */
package com.renreto.pushups;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;

import app.fragments.SignatureVerifier;

public class Subs extends AppCompatActivity {
    private Button buyButton;
    private PurchasesUpdatedListener purchaseListener;
    /**
     * The acknowledgement result is read but not acted on, so a failed acknowledgement is never
     * reported to the user.
     */
    AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            billingResult.getResponseCode();
        }
    };
    private SharedPreferences prefs;
    private BillingClient billingClient;
    private TextView statusText;
    /**
     * Shared between the billing executor thread and the UI-thread timer. An empty string means no
     * query has started yet. The Error string means the query started but no formatted price was
     * found.
     */
    private String price = "";
    /**
     * Gates the buy button. It is set true only on the UI thread once a real price is shown, and
     * false when the timer or setup reports an error.
     */
    private boolean priceLoaded = false;

    /**
     * Runs the query only after setup reports OK. The UI-thread timer is started right after the
     * query is handed to the executor, so the two run in parallel.
     */
    private void connectAndQueryPrice() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Executors.newSingleThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Seeding price with the error text means that if no matching product
                            // comes back, the timer check below still finds the error value and
                            // shows it.
                            price = getResources().getString(R.string.Error);

                            QueryProductDetailsParams queryProductDetailsParams =
                                    QueryProductDetailsParams.newBuilder()
                                            .setProductList(
                                                    ImmutableList.of(
                                                            QueryProductDetailsParams.Product.newBuilder()
                                                                    .setProductId("remove_ads_1")
                                                                    .setProductType(BillingClient.ProductType.INAPP)
                                                                    .build())).build();

                            billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                                @Override
                                public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                                    if (productDetailsList != null) {
                                        // The query asks for one product, but the list is still
                                        // matched by ID, case-insensitively. An exception while
                                        // reading a product's offer is logged and leaves price at
                                        // its previous value.
                                        for (ProductDetails productDetails : productDetailsList) { //Going though the products to find the one we are looking for
                                            try {
                                                if (productDetails.getProductId().equalsIgnoreCase("remove_ads_1")) {
                                                    price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                                    // Views may only be touched on the UI thread, and
                                                    // this callback is not guaranteed to be on it.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            buyButton.setText(getResources().getString(R.string.RemoveAdsTitle) + ": " + price);
                                                            priceLoaded = true;
                                                        }
                                                    });
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    });
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // One interval of 3000 ms equals the total, so onTick does nothing and
                            // the check happens once, in onFinish, three seconds after setup
                            // succeeded.
                            new CountDownTimer(3000,3000){

                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    // If the price arrives after three seconds, the button is
                                    // already showing the price and priceLoaded is true, so the
                                    // error is not applied.
                                    if (price.equals("") || price.equalsIgnoreCase(getResources().getString(R.string.Error))){
                                        buyButton.setText(getResources().getString(R.string.Error));
                                        priceLoaded = false;
                                    }
                                }
                            }.start();
                        }
                    });
                }
                else {
                    // When setup fails, the button shows the error and stays disabled through
                    // priceLoaded.
                    buyButton.setText(getResources().getString(R.string.Error));
                    priceLoaded = false;
                }
            }
        });
    }

    /**
     * Does three things: sets MainActivity's static flags for the running app, stores
     * showAds=false for later launches, and hides the buy button. Calling it twice has the same
     * effect as once.
     */
    private void removeAds() {
        MainActivity.adsRemoved = true;
        MainActivity.adsStateChanged = true;
        prefs.edit().putBoolean("showAds", false).apply();
        buyButton.setVisibility(View.GONE);
    }

    private void initBillingClient() {
        purchaseListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
                int responseCode = billingResult.getResponseCode();
                // An OK code with a null purchase list matches none of the branches below and ends
                // in the generic error toast.
                if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    statusText.setText(getResources().getString(R.string.StatusAlreadyRemovedAds));
                    removeAds();
                } else if (billingResult.getResponseCode() == -2) {
                    statusText.setText(getResources().getString(R.string.FEATURE_NOT_SUPPORTED));
                } else if (billingResult.getResponseCode() == 3) {
                    statusText.setText(getResources().getString(R.string.BILLING_UNAVAILABLE));
                } else if (billingResult.getResponseCode() == 1) {
                    statusText.setText(getResources().getString(R.string.USER_CANCELED));
                } else if (billingResult.getResponseCode() == 5) {
                    statusText.setText(getResources().getString(R.string.DEVELOPER_ERROR));
                } else if (billingResult.getResponseCode() == 4) {
                    statusText.setText(getResources().getString(R.string.ITEM_UNAVAILABLE));
                } else if (billingResult.getResponseCode() == 12) {
                    statusText.setText(getResources().getString(R.string.NETWORK_ERROR));
                } else if (billingResult.getResponseCode() == -1) {
                    statusText.setText(getResources().getString(R.string.SERVICE_DISCONNECTED));
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Error) + " " + billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                }
            }
        };

        // enablePendingPurchases is required by the billing library and allows PENDING purchases
        // to reach handlePurchase.
        billingClient = BillingClient.newBuilder(Subs.this)
                .setListener(purchaseListener)
                .enablePendingPurchases()
                .build();

        connectAndQueryPrice(); // Call the method to connect and query product details
    }

    /**
     * Passes the purchase JSON and its signature to SignatureVerifier with the given key string.
     * An IOException counts as a failed check rather than escaping.
     */
    private boolean verifySignature(String originalJson, String signature) {
        try {
            return SignatureVerifier.verifyPurchase("BASE64_PUBLIC_KEY_PLACEHOLDER", originalJson, signature);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Only a PURCHASED state with a passing signature removes ads. Verification comes first, so an
     * unverified purchase never changes the stored ad setting.
     */
    void handlePurchase(final Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
                Toast.makeText(getApplicationContext(), "Error: Invalid Purchase", Toast.LENGTH_LONG).show();
                return;
            }
            statusText.setText(getResources().getString(R.string.AdsRemoved));
            removeAds();
            // A new purchase is acknowledged here after ads are removed. An already acknowledged
            // one takes the else branch, which replaces the status text and calls removeAds again.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);

            } else {
                statusText.setText(getResources().getString(R.string.AlreadyBought));
                removeAds();
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            // A pending purchase only updates the status text. Ads stay on until a later update
            // reports PURCHASED.
            statusText.setText(getResources().getString(R.string.PurchasePENDING));
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            statusText.setText(getResources().getString(R.string.PurchaseUNSPECIFIED_STATE));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subs);
        // Mode 0 is MODE_PRIVATE, so this is the same private preferences file Share and Splash
        // open.
        prefs = getSharedPreferences("qA1sa2", 0);
        boolean isDarkModeOn = prefs.getBoolean("isDarkModeOn", false);
        // Apply the theme
        if (!isDarkModeOn) {
            // Light mode
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Initialize the TextView and ImageView
        TextView title = findViewById(R.id.tvTitle);
        ImageView back = findViewById(R.id.ivBack);
        ImageView share = findViewById(R.id.ivShare);

        title.setText(getResources().getText(R.string.Premium2));
        share.setVisibility(View.GONE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Handle the "Back" button click
                finish(); // End this activity and go back to the previous one
            }
        });

        buyButton = findViewById(R.id.btnBuy);
        statusText = findViewById(R.id.tvMessage);
        // buyButton and statusText must be assigned before this call, because the billing
        // callbacks it starts write to them.
        initBillingClient();

        // The client is built and the price is queried even when ads are already removed. Only the
        // button is hidden.
        if (MainActivity.adsRemoved) { //User Removed Ads already
            statusText.setText(getResources().getString(R.string.StatusAlreadyRemovedAds));
            buyButton.setVisibility(View.GONE);
        } else { //User did not remove Ads
            statusText.setText(getResources().getString(R.string.StatusNotRemovedAds));
        }

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a loaded price the click just shows the error toast. No connection is
                // made and no flow is launched.
                if (priceLoaded){
                    // Each click starts a fresh connection and a fresh product query, then
                    // launches the billing flow for each product returned. The result of that flow
                    // arrives in purchaseListener.
                    billingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingServiceDisconnected() {
                        }

                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {
                            QueryProductDetailsParams queryProductDetailsParams =
                                    QueryProductDetailsParams.newBuilder()
                                            .setProductList(
                                                    ImmutableList.of(
                                                            QueryProductDetailsParams.Product.newBuilder()
                                                                    .setProductId("remove_ads_1")
                                                                    .setProductType(BillingClient.ProductType.INAPP)
                                                                    .build())).build();

                            billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                                @Override
                                public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                                    if (productDetailsList != null) {
                                        for (ProductDetails productDetails : productDetailsList) { //Going though the products to get the one we are looking for
                                            ImmutableList productDetailsParamsList = ImmutableList.of(
                                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                                            .setProductDetails(productDetails)
                                                            .build()
                                            );

                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setProductDetailsParamsList(productDetailsParamsList)
                                                    .build();
                                            billingClient.launchBillingFlow(Subs.this, billingFlowParams);
                                        }
                                    }
                                }

                            });
                        }
                    });
                }
                else { //Error and we have no price to pay
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Error), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // endConnection releases the billing service binding. The null check covers the case where
        // onCreate did not reach initBillingClient.
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }
}

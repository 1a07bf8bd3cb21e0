// Plain stand-in for the outside ads library: an interstitial ad. None is ever served, so no
// instance is made here.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    /**
     * Answers at once that no ad loaded.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // The ads library answers later, not before load returns.
        callback.onAdFailedToLoad(new LoadAdError());
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}

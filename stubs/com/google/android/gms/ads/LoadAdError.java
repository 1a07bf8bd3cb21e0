// Plain stand-in for the outside ads library: why an ad failed to load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}

// Plain stand-in for the outside ads library: why an ad failed.
package com.google.android.gms.ads;

public class AdError {
}

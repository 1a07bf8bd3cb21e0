// Plain stand-in for the outside ads library: the status an initialisation reports.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

// Stand-in for the Mobile Ads SDK: the initialization status (nothing is read from it).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

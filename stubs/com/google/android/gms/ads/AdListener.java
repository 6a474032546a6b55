// Stand-in for Google Mobile Ads, which no registry serves: no ad is ever requested, loaded or shown.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

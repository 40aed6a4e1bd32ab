// Stand-in for the ad service's listener, which no registry here serves. With no ad server no ad
// ever loads or closes, so the stand-ins never call it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}

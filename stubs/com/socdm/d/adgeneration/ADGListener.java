// Stand-in for the AdGeneration ad listener: callbacks for received, failed and clicked ads.
package com.socdm.d.adgeneration;

public abstract class ADGListener {
    public void onReceiveAd() {
    }

    /** An ad arrived as parts (e.g. a nativead.ADGNativeAd). */
    public void onReceiveAd(Object ad) {
    }

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
    }

    public void onClickAd() {
    }
}

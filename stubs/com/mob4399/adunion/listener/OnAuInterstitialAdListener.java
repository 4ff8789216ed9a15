/*
 * Stand-in for the 4399 AdUnion ad SDK, which is not served; ad services are not rebuilt here.
 */
package com.mob4399.adunion.listener;

public interface OnAuInterstitialAdListener {
    void onInterstitialLoaded();
    void onInterstitialLoadFailed(String reason);
    void onInterstitialClicked();
    void onInterstitialClosed();
}

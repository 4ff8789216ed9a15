/*
 * Stand-in for the 4399 AdUnion ad SDK, which is not served; ad services are not rebuilt here.
 * It loads at once for a non-empty ad id; show() on a loaded ad shows it and closes it.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class AdUnionInterstitial {
    private final OnAuInterstitialAdListener listener;
    private final boolean loaded;

    public AdUnionInterstitial(Activity activity, String adId, OnAuInterstitialAdListener listener) {
        this.listener = listener;
        loaded = !TextUtils.isEmpty(adId);
        if (loaded) {
            listener.onInterstitialLoaded();
        } else {
            listener.onInterstitialLoadFailed(AdUnionSDK.NO_ID);
        }
    }

    public void show() {
        if (loaded) {
            Log.i("AdUnionInterstitial", "interstitial shown");
            listener.onInterstitialClosed();
        }
    }
}

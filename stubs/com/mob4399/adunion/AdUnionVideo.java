/*
 * Stand-in for the 4399 AdUnion ad SDK, which is not served; ad services are not rebuilt here.
 * It loads at once for a non-empty ad id; show() on a loaded ad plays it through to the end.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.text.TextUtils;

import com.mob4399.adunion.listener.OnAuVideoAdListener;

public class AdUnionVideo {
    private final OnAuVideoAdListener listener;
    private final boolean loaded;

    public AdUnionVideo(Activity activity, String adId, OnAuVideoAdListener listener) {
        this.listener = listener;
        loaded = !TextUtils.isEmpty(adId);
        if (loaded) {
            listener.onVideoAdLoaded();
        } else {
            listener.onVideoAdFailed(AdUnionSDK.NO_ID);
        }
    }

    public void show() {
        if (!loaded) {
            listener.onVideoAdFailed("no video loaded");
            return;
        }
        listener.onVideoAdShow();
        listener.onVideoAdComplete();
        listener.onVideoAdClosed();
    }
}

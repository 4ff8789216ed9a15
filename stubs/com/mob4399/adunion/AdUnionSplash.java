/*
 * Stand-in for the 4399 AdUnion ad SDK, which is not served; ad services are not rebuilt here.
 * A non-empty ad id puts a placeholder into the container, which is dismissed after three seconds.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

public class AdUnionSplash {
    public void loadSplashAd(Activity activity, ViewGroup container, String adId, OnAuSplashAdListener listener) {
        if (TextUtils.isEmpty(adId)) {
            listener.onSplashLoadFailed(AdUnionSDK.NO_ID);
            return;
        }
        container.addView(AdUnionSDK.placeholder(activity, "Splash ad", Color.rgb(160, 40, 30)));
        listener.onSplashExposure();
        new Handler(Looper.getMainLooper()).postDelayed(listener::onSplashDismissed, 3000);
    }
}

/*
 * Stand-in for the 4399 AdUnion ad SDK, which is not served; ad services are not rebuilt here.
 * A non-empty ad id loads a placeholder banner view.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

public class AdUnionBanner {
    public void loadBanner(Activity activity, String adId, OnAuBannerAdListener listener) {
        if (TextUtils.isEmpty(adId)) {
            listener.onBannerFailed(AdUnionSDK.NO_ID);
        } else {
            listener.onBannerLoaded(AdUnionSDK.placeholder(activity, "Banner ad", Color.rgb(30, 110, 50)));
        }
    }
}

/*
 * Stand-in for the 4399 AdUnion ad SDK, which is not served; ad services are not rebuilt here.
 */
package com.mob4399.adunion.listener;

import android.view.View;

public interface OnAuBannerAdListener {
    void onBannerLoaded(View view);
    void onBannerFailed(String reason);
    void onBannerClicked();
    void onBannerClosed();
}

/*
 * Stand-in for the 4399 AdUnion ad SDK, which is not served; ad services are not rebuilt here.
 * Init succeeds for any non-empty app id. placeholder() makes the plain views that stand for ads.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mob4399.adunion.listener.OnAuInitListener;

public class AdUnionSDK {
    static final String NO_ID = "no id given";

    public static void init(Activity activity, String appId, OnAuInitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onFailed(NO_ID);
        } else {
            listener.onSucceed();
        }
    }

    static View placeholder(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}

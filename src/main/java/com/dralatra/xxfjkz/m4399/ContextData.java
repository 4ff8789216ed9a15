/*
 * Holds the values shared by the splash and game activities: the runtime permission list and its
 * request code, the ad placement IDs, and the SDK init flag. MyLog tags each message with the
 * simple class name of the calling activity.
 */
package com.dralatra.xxfjkz.m4399;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

public class ContextData {
    public static void MyLog(String log,Activity activity){
        Log.i(activity.getClass().getSimpleName(), log);
    }
    //申请权限
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
    };
    public  static int REQ_PERMISSION_CODE = 1001;
    /**
     * Set only by the splash's SDK init callbacks; the game activity reads it in onCreate to
     * decide whether to load any ads.
     */
    public  static boolean isInitSDK = false;
    public static String APPID = "YOUR_APP_ID";//4399广告统计ID
    public static String BannerID = "YOUR_BANNER_AD_ID";//Banner广告ID
    public static String KaipinAdID = "YOUR_SPLASH_AD_ID";//开屏广告ID
    public static String RewardID = "YOUR_REWARD_AD_ID";//视频广告ID
    public static String InterstitalID = "YOUR_INTERSTITIAL_AD_ID";//插屏广告ID
}

/*
 * Launch activity that gates the game behind permissions, ad SDK init and a splash ad. onCreate
 * shows the splash layout and checks the phone-state and storage permissions, asking for them once
 * if needed. Once both are granted, initSDK starts asynchronous init, and its success callback
 * loads the splash ad into the container view. Each exit path starts UnityPlayerActivity and
 * finishes: denied permissions, init failure, ad dismissal and ad load failure.
 */
package com.dralatra.xxfjkz.m4399;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.ViewGroup;

import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

public class Spalshy extends Activity{
    private ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //已有任务被带到前台时不再重复显示开屏
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            // Returning here skips setContentView and the permission flow, so no second SDK init
            // or splash ad load starts.
            return;
        }
        setContentView(R.layout.sample_my__splash);
        // The splash ad is rendered into this container by fetchAD, so it must be found before
        // initSDK can lead there.
        container = findViewById(R.id.layout_splash_container);
        checkAndRequestPermissions();
    }

    private void checkAndRequestPermissions() {
        // INTERNET, although in the requested list, is not checked here; only these two decide
        // whether init runs.
        if (hasPermission(Manifest.permission.READ_PHONE_STATE)
                && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            initSDK();
            return;
        }
        // The result arrives in onRequestPermissionsResult, which checks again without asking.
        ActivityCompat.requestPermissions(this, ContextData.PERMISSIONS, ContextData.REQ_PERMISSION_CODE);
    }
    private boolean hasPermission(String permission){
        if(ActivityCompat.checkSelfPermission(this,permission) == PackageManager.PERMISSION_GRANTED){
            return true;
        }else{
            return false;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == ContextData.REQ_PERMISSION_CODE){
            // Asked once only: initSDK runs if both are granted, else the game starts without ads,
            // as on init failure.
            if (hasPermission(Manifest.permission.READ_PHONE_STATE)
                    && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                initSDK();
            }else{
                startActivity(new Intent(Spalshy.this, UnityPlayerActivity.class));
                finish();
            }
        }
        // The super call runs for every request code, after the handling above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initSDK(){
        // Init is asynchronous: the splash moves on only from one of the two callbacks below,
        // either to fetchAD or straight to the game.
        AdUnionSDK.init(this, ContextData.APPID, new OnAuInitListener() {
            @Override
            public void onSucceed() {
                ContextData.MyLog("ad:SDK初始化成功！！！",Spalshy.this);
                // Set before the ad load so UnityPlayerActivity, started once the splash ends,
                // loads its banner, interstitial and video ads.
                ContextData.isInitSDK = true;

                fetchAD();
            }

            @Override
            public void onFailed(String s) {
                ContextData.MyLog("ad:SDK初始化失败！！！"+s,Spalshy.this);
                ContextData.isInitSDK = false;
                // On failure the flag stays false, so the game starts with no ad objects at all.
                startActivity(new Intent(Spalshy.this, UnityPlayerActivity.class));
                finish();
            }
        });
    }
    private void fetchAD(){
        // The game starts only when the ad is dismissed or fails to load; exposure and click
        // callbacks just log.
        AdUnionSplash adUnionSplash = new AdUnionSplash();
        adUnionSplash.loadSplashAd(this, container, ContextData.KaipinAdID, new OnAuSplashAdListener() {
            @Override
            public void onSplashExposure() {
                ContextData.MyLog("ad:Splash EMMMMMMMM????",Spalshy.this);
            }

            @Override
            public void onSplashDismissed() {
                ContextData.MyLog("ad:Splash ad dismissed", Spalshy.this);
                startActivity(new Intent(Spalshy.this, UnityPlayerActivity.class));
                // Finishing removes the splash from the back stack, so leaving the game does not
                // return to it.
                finish();
            }

            @Override
            public void onSplashLoadFailed(String s) {
                ContextData.MyLog("ad:Splash ad load failed"+s, Spalshy.this);
                startActivity(new Intent(Spalshy.this, UnityPlayerActivity.class));
                finish();
            }
            @Override
            public void onSplashClicked() {
                ContextData.MyLog("ad:Splash ad clicked", Spalshy.this);
            }
        });
    }
}

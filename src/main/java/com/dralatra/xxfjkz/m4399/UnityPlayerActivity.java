/*
 * Runs the Unity player as the whole content view and forwards lifecycle, configuration, focus,
 * key and touch events to it; when ContextData.isInitSDK is set it also loads a banner, an
 * interstitial and a rewarded video. Rewards are gated by a count of required video views:
 * buyDiamond or buyPlane stores the item type, its code and ADNum, then TiSHI shows a dialog. Each
 * completed video decrements ADNum and closing the video reopens the dialog; once ADNum is 0,
 * confirming or cancelling sends the stored code to the Unity object MyAPI and clears it.
 */
package com.dralatra.xxfjkz.m4399;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.AdUnionVideo;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.mob4399.adunion.listener.OnAuVideoAdListener;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity  {

  private int ItemType;//2-钻石；1-飞机
  /**
   * Remaining video completions before the reward is granted; it starts at -1, is set by
   * buyDiamond or buyPlane and drops by one in onVideoAdComplete.
   */
  public int ADNum = -1;//广告数量
  /**
   * Static, so the pending code is shared by every instance; each holds the chosen option number
   * as text and is reset to empty after being sent to Unity.
   */
  public static String PlaneNum = "";//飞机号码;
  public static String DiamondNum = "";//钻石

  protected UnityPlayer mUnityPlayer;
  @Override protected void onCreate(Bundle savedInstanceState)
  {
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    super.onCreate(savedInstanceState);

    getWindow().setFormat(PixelFormat.RGBX_8888);

    mUnityPlayer = new UnityPlayer(this);
    setContentView(mUnityPlayer);
    mUnityPlayer.requestFocus();

    // Without this flag no ad object is created, so videoAd and adUnionInterstitial stay null.
    if(ContextData.isInitSDK) {
      onShowBanner();
      initInterstital();
      initVedioAd();
    }
  }

  FrameLayout.LayoutParams layoutParams;
  public void onShowBanner(){//显示Banner广告
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int screenWidth = dm.widthPixels;
    // Integer division runs first: a 1080 px wide screen gives 1080 / 11 = 98, times 4 = 392 px.
    layoutParams = new FrameLayout.LayoutParams(screenWidth / 11 * 4, FrameLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

    AdUnionBanner adUnionBanner = new AdUnionBanner();
    adUnionBanner.loadBanner(this, ContextData.BannerID, new OnAuBannerAdListener() {
      @Override
      public void onBannerLoaded(View view) {
        ContextData.MyLog("ad:banner Load good!!!",UnityPlayerActivity.this);
        // 把banner广告从父窗口移除
        if (view.getParent() != null) {
          ((ViewGroup) view.getParent()).removeView(view);
        }
        mUnityPlayer.removeView(view);
        // addView throws if the view already has a parent, which is why it is detached above
        // before being centred horizontally in the Unity view.
        mUnityPlayer.addView(view,layoutParams);//设置广告条的布局参数，并放置到中间
      }

      @Override
      public void onBannerFailed(String s) {
        ContextData.MyLog("ad:banner load failed"+s,UnityPlayerActivity.this);
      }

      @Override
      public void onBannerClicked() {
        ContextData.MyLog("banner click",UnityPlayerActivity.this);
      }

      @Override
      public void onBannerClosed() {
        ContextData.MyLog("banner closed",UnityPlayerActivity.this);
      }
    });
  }
  AdUnionInterstitial adUnionInterstitial;
  boolean interstitialLoaded;//插屏广告已加载且未显示
  public void initInterstital(){//初始化插屏广告
    adUnionInterstitial = new AdUnionInterstitial(this, ContextData.InterstitalID, new OnAuInterstitialAdListener() {
      @Override
      public void onInterstitialLoaded() {
        ContextData.MyLog("ad:Interstital Load good!!!",UnityPlayerActivity.this);
        // Unity is paused only when a loaded interstitial is shown (showInterstitialToPlay), and
        // resumed in onInterstitialClosed.
        interstitialLoaded = true;
      }

      @Override
      public void onInterstitialLoadFailed(String s) {
        ContextData.MyLog("ad:Interstital Load Filed!!!"+s,UnityPlayerActivity.this);
      }

      @Override
      public void onInterstitialClicked() {
        ContextData.MyLog("ad:Interstital clicked!!!",UnityPlayerActivity.this);
      }

      @Override
      public void onInterstitialClosed() {
        ContextData.MyLog("ad:Interstital closed!!!",UnityPlayerActivity.this);
        interstitialLoaded = false;
        mUnityPlayer.resume();
      }
    });
  }

  /**
   * show() is called whenever the ad object exists, but Unity is paused only if a load was
   * reported.
   */
  public void  showInterstitialToPlay() {
    if (adUnionInterstitial != null) {
      if (interstitialLoaded) {
        mUnityPlayer.pause();
      }
      adUnionInterstitial.show();
    }
  }

  AdUnionVideo videoAd;//视频广告
  public void initVedioAd(){//初始化视频广告

    videoAd = new AdUnionVideo(this, ContextData.RewardID, new OnAuVideoAdListener() {
      @Override
      public void onVideoAdLoaded() {
        ContextData.MyLog("ad:VideoAd Load good!!!",UnityPlayerActivity.this);
      }

      @Override
      public void onVideoAdShow() {
        ContextData.MyLog("ad:VideoAd show!!!",UnityPlayerActivity.this);
        // Paused here and resumed in onVideoAdClosed, so the game stops only while the video is on
        // screen.
        mUnityPlayer.pause();
      }

      @Override
      public void onVideoAdFailed(String s) {
        ContextData.MyLog("ad:VideoAd Load Failed!!!"+s,UnityPlayerActivity.this);
      }

      @Override
      public void onVideoAdClicked() {
        ContextData.MyLog("ad:VideoAd clicked!!!",UnityPlayerActivity.this);
      }

      @Override
      public void onVideoAdClosed() {
        ContextData.MyLog("ad:VideoAd closed!!!",UnityPlayerActivity.this);
        mUnityPlayer.resume();
        // Reopens the dialog with ADNum as it now stands; if onVideoAdComplete did not run, the
        // same request appears again.
        TiSHI( ItemType);
      }

      @Override
      public void onVideoAdComplete() {
        ContextData.MyLog("ad:VideoAd complete!!!",UnityPlayerActivity.this);
        // Example: buyDiamond(2) sets ADNum to 2, so two completions bring it to 0 and the next
        // dialog offers the reward.
        ADNum--;
      }
    });
  }

  public void revedioShow() {
    if (videoAd != null) {
      videoAd.show();
    }else{
      // Without a video ad object, it is created here and the dialog is reopened with ADNum
      // unchanged, so no view is counted on this path.
      initVedioAd();
      TiSHI( ItemType);
    }
  }

  public void TiSHI(int i) {
    //提示框
    AlertDialog ad = new AlertDialog.Builder(this).create();//创建提示框
    ad.setTitle("");//设置框的标题
    // An item type other than 1 or 2 leaves the dialog without a message or buttons.
    switch (i) {
      case 1://飞机
        if (ADNum <= 0) {//广告播放完毕==0
          ad.setMessage("广告观看完毕\n是否领取奖励?");
        } else {
          // Plane prompts exist only for codes 8 and 9; any other plane code with views remaining
          // gets no message.
          if (Integer.parseInt(PlaneNum) == 8) {
            ad.setMessage("观看" +ADNum+ "次广告后\n解锁宇宙战机");
          } else if (Integer.parseInt(PlaneNum) == 9) {
            ad.setMessage("观看" +ADNum+ "次广告后\n解锁未来战机");
          }
        }
        if (ADNum > 0) {//广告未播放完毕>0
          ad.setButton("播放", dialogListener);//设置第一个按钮，显示广告
          ad.setButton2("取消", dialogListener);//设置第二个按钮，取消按钮
        } else {//广告播放完毕==0
          // At ADNum 0 only a confirm button is added; a negative ADNum, such as the initial -1,
          // gets no button.
          if (ADNum == 0) {
            ad.setButton("确认", dialogListener);//设置第一个按钮，广告播放完毕，则领取奖励
          }
        }

        break;
      case 2://钻石
        if (ADNum <= 0) {
          ad.setMessage("广告观看完毕\n是否领取奖励?");
        } else {
          if (Integer.parseInt(DiamondNum) == 1) {
            ad.setMessage("观看" +ADNum+ "次广告后\n获得100钻石");
          } else if (Integer.parseInt(DiamondNum) == 2) {
            ad.setMessage("观看" +ADNum+ "次广告后\n获得200钻石");
          } else if (Integer.parseInt(DiamondNum) == 3) {
            ad.setMessage("观看" +ADNum+ "次广告后\n获得400钻石");
          } else if (Integer.parseInt(DiamondNum) == 4) {
            ad.setMessage("观看" +ADNum+ "次广告后\n获得80钻石并重玩");
          }
        }
        if (ADNum > 0) {
          ad.setButton("播放", dialogListener);//设置第一个按钮，播放
          ad.setButton2("取消", dialogListener);//设置第二个按钮，取消
        } else {
          if (ADNum == 0) {
            ad.setButton("确认", dialogListener);//设置第一个按钮，广告播放完毕，则领取奖励
          }
        }
        break;
    }
    //2-钻石；1-飞机
    ad.setOnCancelListener(new DialogInterface.OnCancelListener() {//设置监听器-取消按钮
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        //设置返回Unity
        switch (ItemType)
        {
          case 1:
            if (ADNum == 0) {
              UnityPlayer.UnitySendMessage("MyAPI","GetPhone",PlaneNum);
              PlaneNum= "";//发送后清空Num
            }
            break;
          case 2:
            if (ADNum == 0) {
              UnityPlayer.UnitySendMessage("MyAPI","GetDiamond",DiamondNum);
              DiamondNum = "";//发送后清空Num
            }
            break;
        }

      }
    });
    ad.show();//显示提示框

    //设置大小
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int screenWidth = dm.widthPixels;
    WindowManager.LayoutParams layoutParams = ad.getWindow().getAttributes();
    // Applied after show(); a 1080 px wide screen gives a 324 px wide dialog.
    layoutParams.width = (int) (screenWidth * (0.30));//宽度设置为屏幕的30%
    ad.getWindow().setAttributes(layoutParams);
  }

  DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {//点击监听
    @Override
    public void onClick(DialogInterface dialog, int which) {
      switch (which) {
        // Only the first button is handled: with views left it plays the next video, at zero it
        // sends the code through GetPhone or GetDiamond by item type; the cancel button has no
        // case.
        case AlertDialog.BUTTON1:// "Yes"button clicked
          if (ADNum > 0) {
            revedioShow();//显示广告
          } else {
            if (ADNum == 0) {
              switch (ItemType){
                case 1://飞机
                  UnityPlayer.UnitySendMessage("MyAPI","GetPhone",PlaneNum);
                  PlaneNum = "";
                  break;
                case 2://钻石
                  UnityPlayer.UnitySendMessage("MyAPI","GetDiamond",DiamondNum);
                  DiamondNum = "";
                  break;
              }
            }
          }

          break;

      }
    }

  };


  public  void buyDiamond(int i){//钻石选项的处理
    DiamondNum = String.valueOf(i);
    // Codes 1 to 4 need 1, 2, 3 and 1 views; any other code keeps the previous ADNum while
    // DiamondNum still takes the new code.
    switch (i){
      case 1://领取100钻石
        ADNum = 1;
        break;
      case 2://领取200钻石
        ADNum = 2;
        break;
      case 3://领取400钻石
        ADNum = 3;
        break;
      case 4://领取80钻石并重玩
        ADNum = 1;
        break;
    }
    ItemType = 2;
    TiSHI(ItemType);

  }
  public void buyPlane(int i){//飞机选项的处理
      PlaneNum = String.valueOf(i);
      // Every plane option needs three completed videos, whatever its code.
      ADNum = 3;

    ItemType = 1;
    TiSHI( ItemType);


  }

  // Quit Unity
  @Override protected void onDestroy ()
  {
    mUnityPlayer.quit();
    super.onDestroy();
  }

  // Pause Unity
  @Override protected void onPause()
  {
    super.onPause();
    // Besides these lifecycle calls, the interstitial and video callbacks above also pause and
    // resume the same player.
    mUnityPlayer.pause();
  }

  // Resume Unity
  @Override protected void onResume()
  {
    super.onResume();
    mUnityPlayer.resume();
  }

  @Override public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    mUnityPlayer.configurationChanged(newConfig);
  }

  @Override public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    mUnityPlayer.windowFocusChanged(hasFocus);
  }

  @Override public boolean dispatchKeyEvent(KeyEvent event)
  {
    // Only ACTION_MULTIPLE events go straight to Unity here; other actions take the normal
    // Activity dispatch path.
    if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
      return mUnityPlayer.injectEvent(event);
    return super.dispatchKeyEvent(event);
  }

  @Override public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    return mUnityPlayer.injectEvent(event);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return mUnityPlayer.injectEvent(event);
  }

  @Override public boolean onTouchEvent(MotionEvent event)
  {
    return mUnityPlayer.injectEvent(event);
  }

  @Override public boolean onGenericMotionEvent(MotionEvent event)
  {
    return mUnityPlayer.injectEvent(event);
  }
}

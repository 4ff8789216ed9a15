/*
 * Drives UnityPlayerActivity under Robolectric and checks it through Android's log. The
 * UnityPlayer class logs each call it receives under the "UnityPlayer" tag and the ad classes log
 * their own events, so assertions compare log entries, their order and AlertDialog contents.
 * ContextData.isInitSDK must be set before the activity is built, since the activity reads it
 * during setup. Statics a test changes (the SDK flag, the interstitial id, DiamondNum and
 * PlaneNum) are restored in resetStatics. The reward tests walk a dialog sequence: an offer
 * showing the view count needed, one video per click, then a claim that sends a Unity message.
 */
package com.dralatra.xxfjkz.m4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * Read before any test body blanks the id, so resetStatics can put it back.
     */
    private final String interstitialId = ContextData.InterstitalID;

    @After
    public void resetStatics() {
        ContextData.isInitSDK = false;
        ContextData.InterstitalID = interstitialId;
        // Static, so the claim tests' checks that these end empty would otherwise depend on
        // earlier tests.
        UnityPlayerActivity.DiamondNum = "";
        UnityPlayerActivity.PlaneNum = "";
    }

    private static UnityPlayerActivity game(boolean sdk) {
        // Set before building because setup reads the flag. bannerOnlyWithSdkAndCentred shows no
        // banner is added when it is false.
        ContextData.isInitSDK = sdk;
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** What the Unity stand-in was told, with an event's fields cut off. */
    private static List<String> unity() {
        // Cuts from the first " {" onward. For example, "injectEvent KeyEvent {
        // action=ACTION_DOWN, ... }" becomes "injectEvent KeyEvent", so tests match the event type
        // only.
        return ShadowLog.getLogsForTag("UnityPlayer").stream()
                .map(item -> item.msg.replaceAll(" \\{.*", "")).collect(Collectors.toList());
    }

    private static List<String> log() {
        return ShadowLog.getLogs().stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static String logAfter(String message) {
        List<String> log = log();
        // If the message was never logged, lastIndexOf gives -1 and this returns the first entry
        // in the log.
        return log.get(log.lastIndexOf(message) + 1);
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    private static void click(String button) {
        // The label is checked before clicking, so a test that is at the wrong dialog stage fails
        // here instead of clicking the wrong step.
        Button positive = dialog().getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(button, positive.getText().toString());
        positive.performClick();
        // Idling runs work the click posted to the main looper before the test reads the next
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void cancel() {
        dialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastToUnity() {
        return unity().get(unity().size() - 1);
    }

    private static int screenWidth(UnityPlayerActivity game) {
        return game.getResources().getDisplayMetrics().widthPixels;
    }

    @Test
    public void gameScreenHandsEverythingToUnity() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity game = controller.get();
        // The first child of android.R.id.content is the view the activity set as its content.
        View content = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof UnityPlayer && content.isFocused());
        // Entries logged during setup are counted first so the comparison below covers only the
        // calls made in this test.
        int before = unity().size();

        controller.pause().resume();
        Configuration landscape = new Configuration(game.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        controller.windowFocusChanged(false);
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        long now = SystemClock.uptimeMillis();
        // A touch goes through dispatchTouchEvent and a mouse scroll through
        // dispatchGenericMotionEvent; each ends as one injectEvent MotionEvent entry.
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        MotionEvent scroll = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 1, 1, 0);
        scroll.setSource(InputDevice.SOURCE_MOUSE);
        game.dispatchGenericMotionEvent(scroll);
        // Stopping logs nothing, which is why the expected list ends with this pause and the quit
        // from destroy.
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("pause", "resume", "configurationChanged orientation=2", "windowFocusChanged false",
                "injectEvent KeyEvent", "injectEvent MotionEvent", "injectEvent MotionEvent", "pause", "quit"),
                unity().subList(before, unity().size()));
    }

    @Test
    public void bannerOnlyWithSdkAndCentred() {
        assertEquals(0, game(false).mUnityPlayer.getChildCount());
        UnityPlayerActivity game = game(true);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) game.mUnityPlayer.getChildAt(0).getLayoutParams();
        // Integer division runs first. For a 320 px wide screen, 320 / 11 = 29 and 29 * 4 = 116.
        assertEquals(screenWidth(game) / 11 * 4, params.width);
        assertEquals(Gravity.CENTER_HORIZONTAL, params.gravity);
    }

    @Test
    public void interstitialPausesUnityOnlyWhileShown() {
        UnityPlayerActivity noAds = game(false);
        int before = log().size();
        // With the SDK off, the call logs nothing at all under any tag.
        noAds.showInterstitialToPlay();
        assertEquals(before, log().size());

        ContextData.InterstitalID = "";
        UnityPlayerActivity noFill = game(true);
        before = log().size();
        // The empty id leaves the interstitial unloaded, so show() logs nothing either.
        noFill.showInterstitialToPlay();
        assertEquals(before, log().size());

        ContextData.InterstitalID = interstitialId;
        UnityPlayerActivity game = game(true);
        // During setup the interstitial finishes loading before the video ad does.
        assertEquals("ad:VideoAd Load good!!!", logAfter("ad:Interstital Load good!!!"));
        game.showInterstitialToPlay();
        // Unity is paused before the interstitial appears, and it resumes only after the close
        // callback.
        assertEquals("interstitial shown", logAfter("pause"));
        assertEquals("resume", logAfter("ad:Interstital closed!!!"));
    }

    @Test
    public void videosEarnDiamonds() {
        UnityPlayerActivity game = game(true);
        String[] gifts = {"获得100钻石", "获得200钻石", "获得400钻石", "获得80钻石并重玩"};
        int[] views = {1, 2, 3, 1};
        // Each of options 1 to 4 opens an offer whose message joins the view count from views with
        // the matching gift text.
        for (int option = 1; option <= 4; option++) {
            game.buyDiamond(option);
            assertEquals("观看" + views[option - 1] + "次广告后\n" + gifts[option - 1], message());
        }
        game.buyDiamond(2);
        assertEquals("取消", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // 30 percent of the screen width, cast down. For 320 px, 320 * 0.30 = 96.
        assertEquals((int) (screenWidth(game) * 0.30), dialog().getWindow().getAttributes().width);
        // Each play runs the video to completion at once, so the remaining count in the message
        // drops from 2 to 1.
        click("播放");
        assertEquals("观看1次广告后\n获得200钻石", message());
        // At zero the dialog changes to the claim prompt with a confirm button.
        click("播放");
        assertEquals("广告观看完毕\n是否领取奖励?", message());
        click("确认");
        // The option number is passed through as the message, and the pending DiamondNum is
        // cleared after sending.
        assertEquals("UnitySendMessage MyAPI.GetDiamond(2)", lastToUnity());
        assertEquals("", UnityPlayerActivity.DiamondNum);
    }

    @Test
    public void threeVideosUnlockPlane() {
        UnityPlayerActivity game = game(true);
        // The plane number 8 comes back unchanged in the GetPhone message after three plays and a
        // confirm.
        game.buyPlane(8);
        assertEquals("观看3次广告后\n解锁宇宙战机", message());
        click("播放");
        click("播放");
        click("播放");
        click("确认");
        assertEquals("UnitySendMessage MyAPI.GetPhone(8)", lastToUnity());
        assertEquals("", UnityPlayerActivity.PlaneNum);
    }

    @Test
    public void cancelAtZeroClaimsAsConfirmDoes() {
        UnityPlayerActivity game = game(true);
        game.buyDiamond(1);
        click("播放");
        // Cancelling the claim prompt sends the same reward message a confirm would.
        cancel();
        assertEquals("UnitySendMessage MyAPI.GetDiamond(1)", lastToUnity());
        assertEquals("", UnityPlayerActivity.DiamondNum);
    }

    @Test
    public void unknownOptionBeforeAnyCountGivesNoButtonsAndNoReward() {
        UnityPlayerActivity game = game(true);
        game.buyDiamond(5);
        // Option 5 gets no labels, and AlertDialog hides buttons that have no text, so the user
        // can only cancel. Cancelling then sends no message to Unity.
        assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        cancel();
        assertTrue(unity().stream().noneMatch(line -> line.startsWith("UnitySendMessage")));
    }
}

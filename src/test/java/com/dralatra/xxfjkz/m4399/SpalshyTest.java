/*
 * Drives the splash activity Spalshy under Robolectric and checks what it does at launch: the
 * permission request it starts, whether the ad SDK gets initialized (read through
 * ContextData.isInitSDK and the "Spalshy" log tag), the splash ad put into its container, and the
 * hand-off to UnityPlayerActivity. Permissions are granted on the shadow application before a
 * request is answered. The ad classes on the classpath succeed or fail by whether the ids in
 * ContextData are empty, so tests steer the outcome by blanking those ids and resetStatics puts
 * them back after each test.
 */
package com.dralatra.xxfjkz.m4399;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SpalshyTest {
    /**
     * Read when JUnit creates the test instance, before the test body blanks any id, so
     * resetStatics can restore the values each test started with.
     */
    private final String appId = ContextData.APPID;
    private final String splashId = ContextData.KaipinAdID;

    @After
    public void resetStatics() {
        // The ContextData fields are static and outlive any one activity, so an initialized SDK or
        // a blanked id would otherwise carry into the next test.
        ContextData.isInitSDK = false;
        ContextData.APPID = appId;
        ContextData.KaipinAdID = splashId;
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Answers the permission request it expects to find, through the system's way back. */
    private static void answerPermissionRequest(Spalshy splash) {
        // If the activity started nothing for a result, this is null and the next line fails with
        // a NullPointerException rather than an assertion message.
        IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        assertEquals(1001, request.requestCode);
        assertArrayEquals(ContextData.PERMISSIONS,
                request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // The three zero entries each mean PERMISSION_GRANTED, yet the first test shows the
        // outcome follows what is granted on the application at answer time, not this array.
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, ContextData.PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[3]);
        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    private static boolean logged(String tag, String message) {
        // Compares whole messages exactly, so a message that only contains the text does not
        // count.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    private static void assertGameStarted(Spalshy splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        // Starting the game also finishes the splash, so it leaves no splash screen behind.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchAsksForPermissionsOnceThenInitsSdkOrStartsGameWithout() {
        // Only one of the two permissions is granted, so answering leaves the SDK uninitialized,
        // logs nothing under the Spalshy tag, and still starts the game.
        grant(READ_PHONE_STATE);
        Spalshy denied = Robolectric.buildActivity(Spalshy.class).setup().get();
        answerPermissionRequest(denied);
        assertGameStarted(denied);
        assertFalse(ContextData.isInitSDK);
        assertTrue(ShadowLog.getLogsForTag("Spalshy").isEmpty());

        // The second launch asks again. WRITE_EXTERNAL_STORAGE is granted after setup but before
        // the answer, so the check runs when the result arrives, not at creation.
        Spalshy splash = Robolectric.buildActivity(Spalshy.class).setup().get();
        grant(WRITE_EXTERNAL_STORAGE);
        answerPermissionRequest(splash);
        assertTrue(ContextData.isInitSDK);
        assertTrue(logged("Spalshy", "ad:SDK初始化成功！！！"));
    }

    @Test
    public void splashAdShowsThenGameStarts() {
        grant(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        Spalshy splash = Robolectric.buildActivity(Spalshy.class).setup().get();
        assertTrue(ContextData.isInitSDK);
        ViewGroup container = splash.findViewById(R.id.layout_splash_container);
        assertEquals(1, container.getChildCount());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The splash ad posts its dismissal 3000 ms later on the main looper. Advancing the clock
        // three seconds runs it, and only then is the game started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(logged("Spalshy", "ad:Splash ad dismissed"));
        assertGameStarted(splash);
    }

    @Test
    public void initOrSplashFailureStillStartsGame() {
        grant(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        // An empty app id makes init report failure, so the game still starts with isInitSDK left
        // false.
        ContextData.APPID = "";
        assertGameStarted(Robolectric.buildActivity(Spalshy.class).setup().get());
        assertFalse(ContextData.isInitSDK);

        ContextData.APPID = appId;
        // Init now succeeds, but the empty splash id makes the splash load fail, so isInitSDK is
        // true and the game starts without an ad.
        ContextData.KaipinAdID = "";
        assertGameStarted(Robolectric.buildActivity(Spalshy.class).setup().get());
        assertTrue(ContextData.isInitSDK);
    }

    @Test
    public void relaunchBroughtToFrontFinishesAtOnce() {
        grant(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Spalshy.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        Spalshy splash = Robolectric.buildActivity(Spalshy.class, intent).setup().get();
        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT set, the splash finishes during setup, before SDK
        // init or starting any activity.
        assertTrue(splash.isFinishing());
        assertFalse(ContextData.isInitSDK);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}

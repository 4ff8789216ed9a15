package com.dralatra.xxfjkz.m4399;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, the Android host here: `mvn test -Dtest=Launch`. It does the
 * host's and the user's part only: it starts the manifest's launcher activity, grants what the
 * system permission dialog is asked for, and starts each activity that the app starts, with
 * Android's log on standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                String[] names = next.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                shadowOf(app).grantPermissions(names);
                // All granted: PERMISSION_GRANTED is 0. The system hands the result back this way,
                // and the activity passes it on to onRequestPermissionsResult.
                Intent result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
                shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, result);
            } else {
                activity = start(next.intent);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        System.out.println("Running: " + activity.getClass().getSimpleName() + ", resumed " + activity.isResumed());
        assertTrue(activity instanceof UnityPlayerActivity && activity.isResumed());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

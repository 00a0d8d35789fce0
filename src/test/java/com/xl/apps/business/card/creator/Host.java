package com.xl.apps.business.card.creator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Plays the host's part for the app under Robolectric: starts the manifest's launcher activity,
 * runs the services and activities that the app starts, and lets time pass.
 */
public final class Host {

    private Host() {
    }

    /** Starts the launcher activity and follows the app until an activity of the given class is in front. */
    public static Activity launchUntil(Class<? extends Activity> target, long maxMillis) {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return follow(start(launch), target, maxMillis);
    }

    /**
     * Lets time pass, runs started services and opens started activities until target is in front
     * or maxMillis of real time have gone by.
     */
    public static Activity follow(Activity current, Class<? extends Activity> target, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end && !target.isInstance(current)) {
            idle(100);
            runStartedServices();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
            }
        }
        return current;
    }

    /** Advances the main looper's clock and gives background threads a moment. */
    public static void idle(long millis) {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    public static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) load(intent);
            if (IntentService.class.isAssignableFrom(cls)) {
                Robolectric.buildIntentService((Class<? extends IntentService>) cls, intent).create().handleIntent();
            } else {
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        return Robolectric.buildActivity((Class<? extends Activity>) load(intent), intent).setup().get();
    }

    private static Class<?> load(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

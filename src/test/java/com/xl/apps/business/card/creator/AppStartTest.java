/*
 * Drives the app's start-up from the splash screen with Robolectric. It checks that a first launch
 * unpacks fonts, shapes and the template entry before reaching the dashboard, and that a failed
 * unpack is not recorded as done. It also checks that recreating the splash, or backing out of it,
 * still behaves. Every test begins from cleared preferences, so each launch acts as a first launch
 * unless the test sets the flags itself. Host handles launching and idling, and the tests only
 * inspect the activity it returns.
 */
package com.xl.apps.business.card.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.xl.apps.business.card.creator.generic.Constant;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.utils.PreferencesManager;
import com.xl.apps.business.card.creator.view.activity.DashboardActivity;
import com.xl.apps.business.card.creator.view.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        // Clearing preferences resets flags such as font_extract and isInitialLoad, so a finished
        // unpack in one test does not make the next test skip it.
        CommonUtil.getPerferencesInstance(RuntimeEnvironment.getApplication()).clear();
    }

    @Test
    public void firstLaunchUnpacksAssetsAndReachesDashboardSecondLaunchSkipsUnpacking() {
        Activity shown = Host.launchUntil(DashboardActivity.class, 30000);
        assertTrue("in front: " + shown, shown instanceof DashboardActivity);
        File fonts = new File(Constant.FONT_DIRECTORY);
        assertTrue(fonts.list().length > 0);
        assertTrue(new File(CommonUtil.getCategoryDirectory(), "shapes").isDirectory());
        assertTrue(PreferencesManager.getInstance().getValue("template_entry", "").contains("userDetails"));
        // No card has been saved yet, so the dashboard shows its empty layout.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.layoutEmpty).getVisibility());

        // Deleting the unpacked fonts shows whether the second launch unpacks again. Because
        // extraction is already recorded as done, the folder must stay empty.
        for (File f : fonts.listFiles()) {
            f.delete();
        }
        shown = Host.launchUntil(DashboardActivity.class, 30000);
        assertTrue(shown instanceof DashboardActivity);
        assertEquals(0, fonts.list().length);
    }

    @Test
    public void failedFontOrShapeExtractionIsNotMarkedDone() {
        // a folder where a font, then a shape, is to be written
        File[] blocked = {new File(Constant.FONT_DIRECTORY, "Montserrat_Regular.ttf"),
                new File(CommonUtil.getCategoryDirectory(), "shapes/stickers/sticker_1.png")};
        // A directory placed where a file is to be written makes that write fail. Within 4000 ms
        // the dashboard must not appear, and font_extract must stay false. Deleting the directory
        // afterwards lets the second pass fail on the shape alone.
        for (File file : blocked) {
            file.delete();
            file.mkdirs();
            assertFalse(Host.launchUntil(DashboardActivity.class, 4000) instanceof DashboardActivity);
            assertFalse(PreferencesManager.getInstance().getBooleanValue("font_extract", false));
            file.delete();
        }
    }

    @Test
    public void splashRecreatedWhileUnpackingStillReachesDashboard() {
        List<Runnable> unpacking = new ArrayList<>();
        // Tasks are queued in the list instead of being run, so unpacking is still pending when
        // the splash is recreated. The executor is reset before the queued tasks run, so no later
        // task gets caught in the list.
        ShadowPausedAsyncTask.overrideExecutor(unpacking::add);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.recreate();
        ShadowPausedAsyncTask.overrideExecutor(null);
        for (Runnable task : unpacking) {
            task.run();
        }
        // Host.follow starts from the recreated splash, so the dashboard must be reached from the
        // instance that survives recreation.
        assertTrue(Host.follow(splash.get(), DashboardActivity.class, 30000) instanceof DashboardActivity);
    }

    @Test
    public void backDuringTheSplashDelayOpensNoDashboard() {
        PreferencesManager prefs = CommonUtil.getPerferencesInstance(RuntimeEnvironment.getApplication());
        // With the initial load and font extraction marked done, the splash skips unpacking and
        // only waits out its delay. Back and destroy then cut that delay short, and after 4000 ms
        // of idling nothing may have been started.
        prefs.setBooleanValue("isInitialLoad", false);
        prefs.setBooleanValue("font_extract", true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        Host.idle(4000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}

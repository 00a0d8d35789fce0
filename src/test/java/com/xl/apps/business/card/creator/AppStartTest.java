package com.xl.apps.business.card.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.xl.apps.business.card.creator.generic.Constant;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.utils.PreferencesManager;
import com.xl.apps.business.card.creator.view.activity.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstLaunchUnpacksAssetsAndReachesDashboardSecondLaunchSkipsUnpacking() {
        Activity shown = Host.launchUntil(DashboardActivity.class, 30000);
        assertTrue("in front: " + shown, shown instanceof DashboardActivity);
        File fonts = new File(Constant.FONT_DIRECTORY);
        assertTrue(fonts.list().length > 0);
        assertTrue(new File(CommonUtil.getCategoryDirectory(), "shapes").isDirectory());
        assertTrue(PreferencesManager.getInstance().getValue("template_entry", "").contains("userDetails"));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.layoutEmpty).getVisibility());

        for (File f : fonts.listFiles()) {
            f.delete();
        }
        shown = Host.launchUntil(DashboardActivity.class, 30000);
        assertTrue(shown instanceof DashboardActivity);
        assertEquals(0, fonts.list().length);
    }
}

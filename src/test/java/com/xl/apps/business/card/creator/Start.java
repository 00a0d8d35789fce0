package com.xl.apps.business.card.creator;

import android.app.Activity;
import android.view.View;

import com.xl.apps.business.card.creator.view.activity.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host (README: mvn -B -q test -Dtest=Start): the launcher activity, then
 * whatever the app starts, until the dashboard is in front; prints the screen it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Activity shown = Host.launchUntil(DashboardActivity.class, 30000);
        boolean empty = shown.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE;
        System.out.println("Screen in front: " + shown.getClass().getSimpleName() + " ("
                + (empty ? "no saved cards yet" : "saved cards in the carousel") + ", promo pager "
                + (shown.findViewById(R.id.scroll_pager).isShown() ? "shown" : "hidden") + ")");
    }
}

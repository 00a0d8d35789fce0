/*
 * Robolectric tests drive the dashboard's store dialog, the purchase flow, the piracy notices, the
 * banner, the offline interstitial and the native ad page through real views, clicks and the main
 * looper. Static flags in AppConstants, Constant and AdLoader, along with the billing paid order
 * id, are shared by all tests, so setUp and tearDown reset them around each test. The helpers open
 * the store from the drawer and click list rows and buttons. They then idle the main looper so
 * that posted work has run before any assertion.
 */
package com.xl.apps.business.card.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.xl.apps.business.card.creator.app.AppConstants;
import com.xl.apps.business.card.creator.generic.Constant;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.view.activity.DashboardActivity;
import com.xl.apps.business.card.creator.view.activity.PiracyActivity;
import com.xl.apps.business.card.creator.view.dialog.IAPDialog;
import com.xl.apps.business.card.creator.view.dialog.IAPItemsDialog;
import com.xl.apps.business.card.creator.view.dialog.PiracyDialog;
import com.xl.libs.iap.billing.Billing;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdsStoreTest {

    @Before
    public void setUp() {
        // Stores help_init as false in the app's preferences before each test, so every dashboard
        // starts from the same stored value.
        CommonUtil.getPerferencesInstance(RuntimeEnvironment.getApplication()).setBooleanValue("help_init", false);
    }

    @After
    public void tearDown() throws Exception {
        // These flags are static, so a value set by one test would leak into the next without this
        // reset.
        AppConstants.isAdFree = AppConstants.isUnlockedAllLogos = AppConstants.isSubscribed = false;
        AdLoader.failLoads = Constant.adFlag = false;
        // A null order id leaves billing unpaid, and the signature is applied again as well.
        setPaid(null);
    }

    /** Only tests set the billing stand-in to paid; the purchase checks stay in force. */
    private static void setPaid(String orderId) throws Exception {
        // paidOrderId is private and static, so it is reached by reflection with setAccessible,
        // and the null passed to set stands for the missing instance of a static field.
        Field paid = Billing.class.getDeclaredField("paidOrderId");
        paid.setAccessible(true);
        paid.set(null, orderId);
        // as on a device, the installed app carries a signature, here one that is not the store's
        Context app = RuntimeEnvironment.getApplication();
        // getInternalMutablePackageInfo edits the record the package manager hands out, so the
        // app's own signature lookups see these bytes.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
    }

    private static DashboardActivity dashboard() {
        // setup() takes the activity through create, start, resume and visible, and the idle that
        // follows flushes work it posted on the way.
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs every task queued on the main looper now, which would otherwise stay pending, such
        // as dialog shows and posted callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the store from the drawer and returns its dialog. */
    private static Dialog openStore(DashboardActivity activity) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Calls the drawer's selection handler directly with the store item, without opening the
        // drawer.
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_store));
        idle();
        // After the idle, the newest dialog is the one the store item opened.
        return ShadowDialog.getLatestDialog();
    }

    private static void buy(Dialog store, int position) {
        ListView list = store.findViewById(R.id.iapListView);
        // getView builds a fresh row for the position. performItemClick hands that row to the
        // list's click listener, with the position used as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Clicks and lets the main looper run, so ButterKnife's click debouncing is over before the next click. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static boolean shows(View view, String text) {
        // Matches the exact text, and isShown also needs every ancestor to be visible and
        // attached.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void storeListsWhatTheUserCanStillBuy() {
        DashboardActivity activity = dashboard();
        ListView list = openStore(activity).findViewById(R.id.iapListView);
        // With no flags set, three rows are listed, and row 2 carries the monthly subscription
        // price.
        assertEquals(3, list.getAdapter().getCount());
        View monthly = list.getAdapter().getView(2, null, list);
        assertEquals(activity.getString(R.string.iap_monthly_subscription_price), ((TextView) monthly.findViewById(R.id.iap_item_price)).getText().toString());
        // The "or" separator is visible on the subscription row but gone on row 0.
        assertEquals(View.VISIBLE, monthly.findViewById(R.id.iap_item_or).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.iap_item_or).getVisibility());

        AppConstants.isAdFree = true;
        list = openStore(activity).findViewById(R.id.iapListView);
        // Once ads are removed, one row drops out and two remain.
        assertEquals(2, list.getAdapter().getCount());

        AppConstants.isSubscribed = true;
        Dialog store = openStore(activity);
        // With a subscription, the list is hidden and the no-purchase message is shown instead.
        assertEquals(View.GONE, store.findViewById(R.id.iapListView).getVisibility());
        assertEquals(View.VISIBLE, store.findViewById(R.id.no_purchase_list).getVisibility());

        // a refresh that brings items back shows them, and they can be bought again
        AppConstants.isSubscribed = AppConstants.isAdFree = false;
        // The flags are cleared and setupIAP runs again, and then the dialog that is already open
        // is told to refresh.
        activity.setupIAP();
        ((IAPItemsDialog) store).onIAPRefreshed();
        assertEquals(View.VISIBLE, store.findViewById(R.id.iapListView).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.no_purchase_list).getVisibility());
        // Row 0 can be clicked again, and with no paid order id it ends in the not-completed
        // message.
        buy(store, 0);
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.iap_purchase_not_completed)));
    }

    @Test
    public void unpaidPurchaseIsReportedAsNotCompleted() {
        DashboardActivity activity = dashboard();
        buy(openStore(activity), 0);
        // The unpaid purchase unlocks nothing.
        assertFalse(AppConstants.isUnlockedAllLogos);
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.iap_purchase_not_completed)));
    }

    @Test
    public void paidPurchaseFailingValidationOpensPiracyNotice() throws Exception {
        // A paid order id makes the purchase go on to validation, which fails under the signature
        // set by setPaid.
        setPaid("GPA.1234-5678-9012-34567");
        DashboardActivity activity = dashboard();
        buy(openStore(activity), 0);
        assertFalse(AppConstants.isUnlockedAllLogos);
        // getNextStartedActivity pops the intent the dashboard started, and here it is the piracy
        // notice.
        Intent piracy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PiracyActivity.class.getName(), piracy.getComponent().getClassName());
        assertEquals("C", piracy.getStringExtra(PiracyActivity.ERROR_NAME)); // this build is not signed as the store's
    }

    @Test
    public void piracyNoticeOffersRatingUnlessNotYetLicensed() {
        // With error code "G" and log "GPA", the message names Google Play. OK then starts another
        // activity and finishes the notice.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PiracyActivity.class)
                .putExtra(PiracyActivity.ERROR_NAME, "G").putExtra(PiracyActivity.ERROR_LOG_NAME, "GPA");
        Activity pirated = Robolectric.buildActivity(PiracyActivity.class, intent).setup().get();
        assertTrue(((TextView) pirated.findViewById(R.id.pirated_message)).getText().toString().contains("Google Play"));
        click(pirated.findViewById(R.id.piracy_ok));
        assertNotNull(shadowOf(pirated).getNextStartedActivity());
        assertTrue(pirated.isFinishing());

        // The same intent with code "NL" switches to the license-check message, and OK only
        // finishes, starting nothing.
        intent.putExtra(PiracyActivity.ERROR_NAME, "NL");
        Activity unlicensed = Robolectric.buildActivity(PiracyActivity.class, intent).setup().get();
        assertEquals(unlicensed.getString(R.string.internet_connection_license_check),
                ((TextView) unlicensed.findViewById(R.id.pirated_message)).getText().toString());
        click(unlicensed.findViewById(R.id.piracy_ok));
        assertNull(shadowOf(unlicensed).getNextStartedActivity());
        assertTrue(unlicensed.isFinishing());

        // The OK button of the dialog form kills the app's own process, and ShadowProcess records
        // that. Clearing the record keeps it out of later tests.
        PiracyDialog dialog = new PiracyDialog();
        dialog.setTitle("title");
        dialog.setMessage("message");
        dialog.setUid("uid");
        dialog.show(dashboard().getSupportFragmentManager(), "piracy");
        idle();
        click(dialog.requireDialog().findViewById(R.id.piracy_ok));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void bannerIsShownUnlessAdFree() {
        DashboardActivity activity = dashboard();
        ViewGroup adContainer = activity.findViewById(R.id.adContainer);
        // A single child in a shown container means the banner was added and is visible.
        assertTrue(adContainer.getChildCount() == 1 && adContainer.isShown());

        AppConstants.isAdFree = true;
        // showAd runs again after the flag changes, and the container is then no longer shown.
        activity.showAd();
        assertFalse(adContainer.isShown());
    }

    @Test
    public void offlineInterstitialClosesAndOffersRemovingAds() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the device read as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With adFlag set, creating the dashboard shows an interstitial at once, which offline
        // holds one child in its container.
        Constant.adFlag = true;
        DashboardActivity activity = dashboard();
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        assertEquals(1, ((ViewGroup) interstitial.findViewById(R.id.amzonInterstitialAdContainer)).getChildCount());
        // Remove Ads closes the interstitial and opens the purchase prompt, and that prompt's
        // close button dismisses it.
        click(interstitial.findViewById(R.id.btnRemoveAds));
        assertFalse(interstitial.isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof IAPDialog && prompt.isShowing());
        click(prompt.findViewById(R.id.btnClose));
        assertFalse(prompt.isShowing());

        // A second interstitial is shown on demand, and its own close button dismisses it.
        activity.showInterstitialAd();
        interstitial = ShadowDialog.getLatestDialog();
        click(interstitial.findViewById(R.id.btnCloseAmazonAd));
        assertFalse(interstitial.isShowing());
    }

    private static ViewGroup adPage(DashboardActivity activity) {
        ViewGroup pager = activity.findViewById(R.id.scroll_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The first pager child that is not an ImageView is the page that holds the ad.
            if (!(pager.getChildAt(i) instanceof android.widget.ImageView)) {
                return (ViewGroup) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no ad page");
    }

    @Test
    public void promoPagerShowsNativeAdAndHidesFailedLoad() {
        ViewGroup page = adPage(dashboard());
        NativeAdView ad = (NativeAdView) page.getChildAt(0);
        // The headline text comes from the native ad the loader delivered, and the page stays
        // visible.
        assertEquals("Test ad", ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals(View.VISIBLE, page.getVisibility());

        // With failLoads set, a new dashboard's ad page ends with no children and is gone.
        AdLoader.failLoads = true;
        page = adPage(dashboard());
        assertEquals(0, page.getChildCount());
        assertEquals(View.GONE, page.getVisibility());
    }
}

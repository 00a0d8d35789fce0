/*
 * Drives the template list in CardCategoriesActivity. Each test writes a catalogue to
 * MASTER_TEMPLATE_JSON_PATH_ORG, builds the activity, taps a template's flip card and then the +
 * button. Downloads come from TemplateServer on the primary port when a test starts one; tests
 * without a server cover the already unpacked and failed paths. waitFor sleeps in real time as
 * well as advancing the main looper, so work on other threads can finish and post back; it stops
 * after 200 rounds of 50 ms. Assertions read the editor intent's extras, the unpacked files under
 * the category directory and the status written back to the stored catalogue.
 */
package com.xl.apps.business.card.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.xl.apps.business.card.creator.component.flipcard.FlipView;
import com.xl.apps.business.card.creator.generic.Constant;
import com.xl.apps.business.card.creator.model.vo.MasterTemplateVo;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.utils.TemplateDownloader;
import com.xl.apps.business.card.creator.view.activity.CardCategoriesActivity;
import com.xl.apps.business.card.creator.view.activity.VirtualCardEditorActivity;
import com.xl.apps.business.card.creator.view.dialog.IAPItemsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Opening a template from the category list: a tap turning its card over, download + unpack with
 * the status recorded, an unpacked one, a locked one (store, then the purchase broadcast) and a
 * failed download.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateDownloadTest {

    /** The template server's port from the app's setting (primary or alternate). */
    private static int port(boolean alternate) {
        // Same port rule as the sync tests: the explicit port of the app's base URL.
        return java.net.URI.create(com.xl.apps.business.card.creator.app.AppManager.getBaseUrl(alternate)).getPort();
    }

    /**
     * Stays null in tests that run no server, hence the check in tearDown.
     */
    private HttpServer server;
    private CardCategoriesActivity activity;

    @Before
    public void setUp() {
        // The base folder must exist before catalogues are written, and a downloaded catalogue
        // from an earlier test is removed.
        new File(Constant.APP_BASE_PATH).mkdirs();
        new File(Constant.MASTER_TEMPLATE_JSON_PATH_NEW).delete();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    /** Stores a catalogue of one template and lists it. */
    private RecyclerView list(String name, String pkg, boolean paid, int status) {
        // e.g. list("Classic", "ct_01", false, 0) stores {"Version": 1, "Category": [{"Id": 1,
        // "Name": "Classic", "PackageName": "ct_01", "IsPaid": false, "Status": 0}]}.
        CommonUtil.writeJsonToPath(Constant.MASTER_TEMPLATE_JSON_PATH_ORG, "{\"Version\": 1, \"Category\": [{\"Id\": 1, \"Name\": \""
                + name + "\", \"PackageName\": \"" + pkg + "\", \"IsPaid\": " + paid + ", \"Status\": " + status + "}]}");
        activity = Robolectric.buildActivity(CardCategoriesActivity.class).setup().get();
        // Idling runs posted work so the rows are bound before the caller looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.templateRecyclerView);
    }

    /** Taps the listed template's card; it sits just before the blank entry, which the list always puts last. */
    private static FlipView tapCard(RecyclerView list) {
        // With one template plus the blank entry, the count is 2, so position 0 is tapped.
        int position = list.getAdapter().getItemCount() - 2;
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.flipView).performClick();
        // One second of looper time lets the flip animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The holder is looked up again so the returned view is whatever holds that position after
        // the animation.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.flipView);
    }

    /** Lists one template, taps it, then taps the + button. */
    private void open(String name, String pkg, boolean paid, int status) {
        tapCard(list(name, pkg, paid, status));
        activity.findViewById(R.id.floatingActionBtn).performClick();
        // The + tap's posted work runs before the test inspects dialogs or started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapTurnsTheCardOverFlat_secondTapTurnsItBack() {
        FlipView card = tapCard(list("Classic", "ct_01", false, 0));
        // After a flip the back face shows and both rotations are back at 0, so the card lies
        // flat.
        assertEquals(FlipView.FlipState.BACK_SIDE, card.getCurrentFlipState());
        assertTrue(card.findViewById(R.id.imgBackCard).isShown());
        assertEquals(0f, card.getRotationX(), 0f);
        assertEquals(0f, card.getRotationY(), 0f);

        // Tapping the same card again shows the front, again with no rotation left.
        card = tapCard((RecyclerView) activity.findViewById(R.id.templateRecyclerView));
        assertTrue(card.findViewById(R.id.imgFrontCard).isShown());
        assertEquals(0f, card.getRotationX(), 0f);
        assertEquals(0f, card.getRotationY(), 0f);
    }

    private Intent waitForEditor() throws InterruptedException {
        // Stops once the editor is started or any toast appears, which is how a failed download is
        // detected.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        // Null when only a toast appeared.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms sleep plus 50 ms looper time; on timeout it returns quietly
        // and the caller's assertions fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void assertOpened(Intent editor, String name, String pkg) {
        assertEquals(VirtualCardEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("ViewPreview", editor.getStringExtra("ViewType"));
        assertEquals(name, editor.getStringExtra("category"));
        // e.g. Classic and ct_01 give <category dir>/Classic/ct_01/ct_01, so the front path ends
        // ct_01_front/ct_01_front.json.
        String dir = CommonUtil.getCategoryDirectory() + "/" + name + "/" + pkg + "/" + pkg;
        assertEquals(dir + "_front/" + pkg + "_front.json", editor.getStringExtra("FilePathFront"));
        assertEquals(dir + "_back/" + pkg + "_back.json", editor.getStringExtra("FilePathBack"));
    }

    private static void assertUnpacked(Intent editor, String name, String pkg) {
        assertTrue(new File(editor.getStringExtra("FilePathFront")).isFile());
        assertTrue(new File(editor.getStringExtra("FilePathBack")).isFile());
        // The logo sits directly in the package folder, beside the front and back folders.
        assertTrue(new File(CommonUtil.getCategoryDirectory() + "/" + name + "/" + pkg + "/logo.png").isFile());
        // Unpacking must record UNZIPPED in the stored catalogue.
        assertEquals(TemplateDownloader.UNZIPPED, storedStatus());
    }

    private static int storedStatus() {
        // Index 0, since these catalogues hold a single template.
        return new Gson().fromJson(CommonUtil.readJsonFromPath(Constant.MASTER_TEMPLATE_JSON_PATH_ORG), MasterTemplateVo.class)
                .getCategory().get(0).getStatus();
    }

    /**
     * The tall h2000dp screen keeps every row attached, since count only visits attached children.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void listShowsServerThumbnailsAndPriceTagsOnLockedTemplates() throws Exception {
        server = TemplateServer.start(port(false), "stubs/server/data");
        // The sample catalogue is stored locally so the list shows its entries.
        CommonUtil.writeJsonToPath(Constant.MASTER_TEMPLATE_JSON_PATH_ORG, CommonUtil.readJsonFromPath("stubs/server/data/category/master_template.json"));
        activity = Robolectric.buildActivity(CardCategoriesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.templateRecyclerView);
        // Three front thumbnails have finished loading once their spinners are gone.
        waitFor(() -> count(list, R.id.progress_bar_circular_front, View.GONE) == 3);
        assertEquals(3, count(list, R.id.progress_bar_circular_front, View.GONE));
        // the paid template and the blank one (always locked, always last)
        assertEquals(2, count(list, R.id.img_price_tag, View.VISIBLE));
        // The watermark goes with the price tag on those same two rows.
        assertEquals(2, count(list, R.id.img_watermark, View.VISIBLE));

        // a tap turns the card over; its back thumbnail loads once that face shows
        View row = list.getChildAt(list.getChildCount() - 1);
        // The last attached row is the blank entry, which the list puts last.
        FlipView card = row.findViewById(R.id.flipView);
        card.performClick();
        // Its back thumbnail loads only after the flip, so the test waits for that spinner to go.
        waitFor(() -> row.findViewById(R.id.progress_bar_circular).getVisibility() == View.GONE);
        assertEquals(FlipView.FlipState.BACK_SIDE, card.getCurrentFlipState());
        assertEquals(View.GONE, row.findViewById(R.id.progress_bar_circular).getVisibility());
        // After a card is flipped, the + button is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.floatingActionBtn).getVisibility());
    }

    private static int count(RecyclerView list, int id, int visibility) {
        int n = 0;
        // Only attached children are counted, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view.getVisibility() == visibility) n++;
        }
        return n;
    }

    @Test
    public void freeTemplateIsDownloadedUnpackedRecordedAndOpened() throws Exception {
        // The free template with status 0 is fetched from the sample server and unpacked before
        // the editor opens.
        server = TemplateServer.start(port(false), "stubs/server/data");
        open("Classic", "ct_01", false, 0);
        Intent editor = waitForEditor();
        assertOpened(editor, "Classic", "ct_01");
        assertUnpacked(editor, "Classic", "ct_01");
    }

    @Test
    public void unpackedTemplateOpensWithoutDownload() {
        // no server runs: nothing could be downloaded
        open("Classic", "ct_01", false, TemplateDownloader.UNZIPPED);
        // With UNZIPPED recorded, the editor intent is started during the + tap itself, so no
        // waiting is needed.
        assertOpened(shadowOf(activity).getNextStartedActivity(), "Classic", "ct_01");
    }

    @Test
    public void lockedTemplateOpensStore_purchaseOpensIt() throws Exception {
        server = TemplateServer.start(port(false), "stubs/server/data");
        open("Modern", "ct_02", true, 0);
        // A paid template with status 0 opens the store dialog and starts no activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof IAPItemsDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The purchase broadcast makes the list go on to download and open the template.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("IAP_EVENT_PURCHASED"));
        Intent editor = waitForEditor();
        assertOpened(editor, "Modern", "ct_02");
        assertUnpacked(editor, "Modern", "ct_02");
    }

    @Test
    public void failedDownloadTellsTheUserAndOpensNoEditor() throws Exception {
        // No server runs, so the download fails: a toast names the connection, no editor opens and
        // the status stays 0.
        open("Classic", "ct_01", false, 0);
        assertNull(waitForEditor());
        assertEquals(activity.getString(R.string.please_check_your_internet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(0, storedStatus());
    }
}

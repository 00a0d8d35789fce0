/*
 * Runs CheckUpdateService's intent handling synchronously against local HTTP servers on the port
 * taken from the app's base URL. It then inspects the catalogue file at
 * MASTER_TEMPLATE_JSON_PATH_ORG. Each test first deletes the stored and downloaded catalogue
 * files, and tearDown stops every server it registered so the ports are free for the next test.
 * Catalogues are built as JSON strings, so tests can choose versions, paid flags and statuses.
 * That lets them check the merge rules, fallback to the alternate server and that a cut-off
 * download is not stored. The last two tests cover what starts a sync: a connectivity broadcast
 * and the dashboard's + button.
 */
package com.xl.apps.business.card.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.xl.apps.business.card.creator.generic.CheckUpdateService;
import com.xl.apps.business.card.creator.generic.Constant;
import com.xl.apps.business.card.creator.model.vo.Category;
import com.xl.apps.business.card.creator.model.vo.MasterTemplateVo;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.view.activity.CardCategoriesActivity;
import com.xl.apps.business.card.creator.view.activity.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Catalogue sync (CheckUpdateService) against the template server stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSyncTest {

    /** The template server's port from the app's setting (primary or alternate). */
    private static int port(boolean alternate) {
        return java.net.URI.create(com.xl.apps.business.card.creator.app.AppManager.getBaseUrl(alternate)).getPort();
    }

    /**
     * Gives each test fresh folders, deleted after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Every started server is kept here, including those started in helpers, so tearDown can stop
     * them all.
     */
    private final List<HttpServer> servers = new ArrayList<>();
    /**
     * stored is the kept catalogue; downloaded is the file a sync writes before merging.
     */
    private File stored, downloaded;

    @Before
    public void setUp() {
        stored = new File(Constant.MASTER_TEMPLATE_JSON_PATH_ORG);
        downloaded = new File(Constant.MASTER_TEMPLATE_JSON_PATH_NEW);
        // The parent folder must exist for writeJsonToPath to create the catalogue file.
        stored.getParentFile().mkdirs();
        stored.delete();
        // Deleting both files means no test starts with a catalogue left from another.
        downloaded.delete();
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server at once and frees its port.
        for (HttpServer server : servers) server.stop(0);
    }

    /** Serves a folder whose category/master_template.json holds json (none if null). */
    private File serve(int port, String json) throws Exception {
        File dir = tmp.newFolder();
        new File(dir, "category").mkdirs();
        // With null the category folder stays empty, so the server has no catalogue to return; the
        // fallback test uses this for the primary server.
        if (json != null) CommonUtil.writeJsonToPath(dir + "/category/master_template.json", json);
        servers.add(TemplateServer.start(port, dir.getPath()));
        return dir;
    }

    private void sync() {
        Intent intent = new Intent(Intent.ACTION_SYNC, null, RuntimeEnvironment.getApplication(), CheckUpdateService.class);
        // handleIntent runs the service's work on the test thread, so the sync has finished when
        // this returns.
        Robolectric.buildIntentService(CheckUpdateService.class, intent).create().handleIntent();
    }

    private MasterTemplateVo storedCatalogue() {
        return new Gson().fromJson(CommonUtil.readJsonFromPath(stored.getPath()), MasterTemplateVo.class);
    }

    private static String catalogue(int version, String... entries) {
        // catalogue(2, a, b) gives {"Version": 2, "Category": [a,b]}.
        return "{\"Version\": " + version + ", \"Category\": [" + String.join(",", entries) + "]}";
    }

    private static String entry(int id, boolean paid, int status) {
        // entry(3, false, 0) yields Id 3, Name "C3", PackageName "ct_03", IsPaid false, Status 0;
        // the "ct_03" assertion below depends on this pattern.
        return "{\"Id\": " + id + ", \"Name\": \"C" + id + "\", \"PackageName\": \"ct_0" + id + "\", \"IsPaid\": " + paid + ", \"Status\": " + status + "}";
    }

    @Test
    public void firstSyncStoresTheSampleCatalogue() throws Exception {
        // The sample data holds catalogue version 1 with three categories, as the assertions below
        // expect.
        servers.add(TemplateServer.start(port(false), "stubs/server/data"));
        sync();
        MasterTemplateVo catalogue = storedCatalogue();
        assertEquals(1, (int) catalogue.getVersion());
        assertEquals(3, catalogue.getCategory().size());
        // After a successful sync the downloaded file is not left behind.
        assertFalse(downloaded.exists());
    }

    @Test
    public void newerVersionIsMergedKeepingStatusAndPaid_equalVersionIsLeft() throws Exception {
        // Local version 1: entry 1 free with status 1, entry 2 paid with status 0.
        CommonUtil.writeJsonToPath(stored.getPath(), catalogue(1, entry(1, false, 1), entry(2, true, 0)));
        // Server version 2 flips both paid flags and adds entry 3.
        File dir = serve(port(false), catalogue(2, entry(1, true, 0), entry(2, false, 0), entry(3, false, 0)));
        sync();
        List<Category> merged = storedCatalogue().getCategory();
        assertEquals(2, (int) storedCatalogue().getVersion());
        assertEquals(3, merged.size());
        // The merge keeps local values: entry 1 keeps status 1 and stays free, entry 2 stays paid,
        // and entry 3 is added at the end.
        assertEquals(1, (int) merged.get(0).getStatus());
        assertFalse(merged.get(0).getIsPaid());
        assertTrue(merged.get(1).getIsPaid());
        assertEquals("ct_03", merged.get(2).getPackageName());
        assertFalse(downloaded.exists());

        // Same version 2 but a different list; the stored three entries stay, so an equal version
        // is not merged.
        CommonUtil.writeJsonToPath(dir + "/category/master_template.json", catalogue(2, entry(4, false, 0)));
        sync();
        assertEquals(3, storedCatalogue().getCategory().size());
        assertFalse(downloaded.exists());
    }

    @Test
    public void failingPrimaryServerFallsBackToAlternate() throws Exception {
        // The primary server has no catalogue, while the alternate serves version 5, which must
        // end up stored.
        serve(port(false), null);
        serve(port(true), catalogue(5, entry(1, false, 0)));
        sync();
        assertEquals(5, (int) storedCatalogue().getVersion());
    }

    @Test
    public void withoutServerOrWithADroppedDownloadNoCatalogueIsStored() throws Exception {
        // With no server listening, nothing is stored and nothing is downloaded.
        sync();
        assertFalse(stored.exists());
        assertFalse(downloaded.exists());

        // the connection drops after the first bytes of the catalogue
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port(false)), 0);
        // A length of 0 means a chunked response; the handler writes 20 bytes, then throws, which
        // ends the exchange mid-body.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(catalogue(1, entry(1, false, 0)).substring(0, 20).getBytes());
            exchange.getResponseBody().flush();
            throw new IOException("connection dropped");
        });
        server.start();
        servers.add(server);
        sync();
        // The partial JSON must not become the stored catalogue.
        assertFalse(stored.exists());
    }

    @Test
    public void connectivityChangeStartsTheSync() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling delivers the broadcast; the service start it triggers is only recorded by the
        // shadow, not run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CheckUpdateService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void dashboardPlusButtonSyncsThenOpensTheCategories() throws Exception {
        servers.add(TemplateServer.start(port(false), "stubs/server/data"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonUtil.getPerferencesInstance(app).setBooleanValue("help_init", false);
        // The help_init flag is written before the dashboard is built, so the dashboard reads it
        // on creation.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.floatingActionBtn).performClick();
        assertEquals("Syncing...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        // The + button shows the progress dialog and records a CheckUpdateService start.
        assertEquals(CheckUpdateService.class.getName(), shadowOf(dashboard).getNextStartedService().getComponent().getClassName());

        // Runs the recorded service by hand, since Robolectric does not run it.
        sync();
        // Three seconds of looper time let delayed dashboard work run; after that it has started
        // CardCategoriesActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(CardCategoriesActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Tests the dashboard: the carousel of saved cards and its empty state, deleting a card, the
 * navigation drawer, the auto-scrolling promo pager, pressing back twice to exit, first-run help,
 * and search through to card details. Cards are faked by writing the six files a saved card has
 * into the saved-card folder. A paid category is faked by writing the master template JSON before
 * start and removing it afterwards. saveCard, startDashboard and SUFFIXES are package-visible so
 * that CardDetailsTest builds its screen the same way.
 */
package com.xl.apps.business.card.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.navigation.NavigationView;
import com.xl.apps.business.card.creator.component.autoscrollviewpager.AutoScrollViewPager;
import com.xl.apps.business.card.creator.generic.Constant;
import com.xl.apps.business.card.creator.utils.CommonUtil;
import com.xl.apps.business.card.creator.view.activity.CardDetailsActivity;
import com.xl.apps.business.card.creator.view.activity.CardTemplateActivity;
import com.xl.apps.business.card.creator.view.activity.DashboardActivity;
import com.xl.apps.business.card.creator.view.activity.HelpActivity;
import com.xl.apps.business.card.creator.view.activity.SearchActivity;
import com.xl.apps.business.card.creator.view.activity.VirtualCardEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Each entry is a format for one of a saved card's six files, and %s takes the card name:
     * front_%s.json with Acme_1577880000000 gives front_Acme_1577880000000.json. The list is used
     * both to write a card and to check that all of its files are deleted.
     */
    static final String[] SUFFIXES = {"front_%s.json", "back_%s.json", "front_%s.png", "back_%s.png", "undoredo_%s.json", "thumbnail_%s.png"};

    private Context context;
    private File savedDir;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        savedDir = new File(context.getFilesDir(), CommonUtil.appFileDirectory[1]);
        // The folder is created up front because saveCard writes into it without creating it.
        savedDir.mkdirs();
        // With help_init false, the dashboard does not start the help screen, which would
        // otherwise be the next started activity in every test. helpOpensOnFirstRunOnly sets the
        // flag back to true.
        CommonUtil.getPerferencesInstance(context).setBooleanValue("help_init", false);
    }

    /**
     * Writes the six files the editor saves for a card named name.
     */
    static void saveCard(File dir, String name) throws IOException {
        for (String suffix : SUFFIXES) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, String.format(suffix, name)))) {
                // PNG entries get a blank 40x24 image so they decode as bitmaps. JSON entries get
                // an object whose logoId is the card name.
                if (suffix.endsWith(".png")) {
                    Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                } else {
                    out.write(("{\"logoId\":\"" + name + "\"}").getBytes());
                }
            }
        }
    }

    static DashboardActivity startDashboard() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Idling runs the work the dashboard posts while starting, so the list's view holders
        // exist before tests look them up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View cardButton(DashboardActivity activity, int position, int buttonId) {
        RecyclerView cards = activity.findViewById(R.id.cardsRecyclerView);
        // findViewHolderForAdapterPosition returns null for a card that is not laid out, so
        // callers rely on the card being on screen.
        return cards.findViewHolderForAdapterPosition(position).itemView.findViewById(buttonId);
    }

    /** The dashboard with two saved cards, Acme and Bolt; Bolt's logo is in a paid category. */
    private DashboardActivity startDashboardWithAcmeAndPaidBolt() throws IOException {
        saveCard(savedDir, "Acme_1577880000000");
        saveCard(savedDir, "Bolt_1577880000001");
        File master = new File(Constant.MASTER_TEMPLATE_JSON_PATH_ORG);
        master.getParentFile().mkdirs();
        // The master template marks the Bolt package as paid. It only needs to exist while the
        // dashboard starts, and the finally block removes it even if start throws, so no other
        // test sees it.
        Files.write(master.toPath(), "{\"Category\":[{\"PackageName\":\"Bolt\",\"IsPaid\":true}]}".getBytes());
        try {
            return startDashboard();
        } finally {
            master.delete();
        }
    }

    @Test
    public void listsSavedCardsInCarouselAndOpensCentreCard() throws IOException {
        DashboardActivity empty = startDashboard();
        // With no saved cards, the empty layout shows and the list is hidden.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.layoutEmpty).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.cardsRecyclerView).getVisibility());

        DashboardActivity activity = startDashboardWithAcmeAndPaidBolt();
        // Acme at position 0 has no price tag, while Bolt at position 1, from the paid category,
        // shows one. Both cards are attached as children, so the side card is laid out beside the
        // centre one.
        assertEquals(View.GONE, cardButton(activity, 0, R.id.img_price_tag).getVisibility());
        assertEquals(View.VISIBLE, cardButton(activity, 1, R.id.img_price_tag).getVisibility());
        RecyclerView cards = activity.findViewById(R.id.cardsRecyclerView);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutEmpty).getVisibility());
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals(2, cards.getChildCount());

        // A side card opens nothing; the centre card opens its details
        cardButton(activity, 1, R.id.layout_view).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        cardButton(activity, 0, R.id.layout_view).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardDetailsActivity.class.getName(), details.getComponent().getClassName());

        // Scrolled on, the second card is the centre one
        cards.scrollBy(cards.getWidth(), cards.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        cardButton(activity, 1, R.id.layout_view).performClick();
        assertEquals(CardDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAsksThenRemovesTheCardsFiles() throws IOException {
        saveCard(savedDir, "Acme_1577880000000");
        saveCard(savedDir, "Bolt_1577880000001");
        DashboardActivity activity = startDashboard();

        // Tapping the card image reveals that card's button row, which holds the delete button.
        cardButton(activity, 0, R.id.card_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, cardButton(activity, 0, R.id.dashboard_btn_layout).getVisibility());
        cardButton(activity, 0, R.id.layout_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button keeps the card's files. The negative button on the second attempt is
        // the one that deletes all six files and leaves one card in the adapter.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(new File(savedDir, "front_Acme_1577880000000.json").exists());

        cardButton(activity, 0, R.id.layout_delete).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (String suffix : SUFFIXES) {
            assertFalse(new File(savedDir, String.format(suffix, "Acme_1577880000000")).exists());
        }
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.cardsRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void drawerShowsCountAndOpensItsItems() throws IOException {
        saveCard(savedDir, "Acme_1577880000000");
        DashboardActivity activity = startDashboard();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Opening the drawer without animation and then idling lays out the header, whose subtitle
        // shows the saved-card count, here 1.
        shadowOf(Looper.getMainLooper()).idle();
        TextView count = nav.getHeaderView(0).findViewById(R.id.nav_txt_subHeader);
        assertEquals(context.getString(R.string.txt_nav_sub, "1"), count.getText().toString());

        // Each item is passed straight to the listener. Help carries value=true, rate and other
        // apps open ACTION_VIEW links, and share opens a chooser around ACTION_SEND. Store shows a
        // dialog rather than starting an activity.
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_help));
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getBooleanExtra("value", false));
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_edit_template));
        assertEquals(CardTemplateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_virtual_card));
        assertEquals(VirtualCardEntryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_rate));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_otherapps));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_store));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void promoPagerScrollsByItselfAndOpensTappedBanner() {
        DashboardActivity activity = startDashboard();
        AutoScrollViewPager pager = activity.findViewById(R.id.scroll_pager);
        // A down and an up at the same point with no movement count as a tap on page 0, which
        // opens the first link in appLink_ViewPager.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(Uri.parse(Constant.appLink_ViewPager[0]), shadowOf(activity).getNextStartedActivity().getData());
        // After 5100 ms with no touch, the pager has moved on to page 1 by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        DashboardActivity activity = startDashboard();
        activity.onBackPressed();
        // 2100 ms is past the two-second window, so the second press starts a new pair instead of
        // closing. The third press falls inside the window and finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpOpensOnFirstRunOnly() {
        // Setting help_init to true marks a first run. After 200 ms the dashboard has started the
        // help screen, which has three pages and finishes when help_close is tapped.
        CommonUtil.getPerferencesInstance(context).setBooleanValue("help_init", true);
        DashboardActivity first = startDashboard();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent help = shadowOf(first).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        HelpActivity helpScreen = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        assertEquals(3, ((ViewPager) helpScreen.findViewById(R.id.help_pager)).getAdapter().getCount());
        helpScreen.findViewById(R.id.help_close).performClick();
        assertTrue(helpScreen.isFinishing());

        // A second start in the same test opens nothing, so having shown help once is remembered.
        DashboardActivity second = startDashboard();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void searchListsCardsByTheTypedNameAndOpensOneWithItsLockMarks() throws IOException {
        DashboardActivity activity = startDashboardWithAcmeAndPaidBolt();
        activity.findViewById(R.id.btnSearch).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.search_text)).setText("Bo");
        ListView list = search.findViewById(R.id.search_list);
        // Results may arrive after setText returns, so the list is polled every 100 ms, up to 50
        // times, until it holds exactly one match for the prefix Bo.
        for (int i = 0; i < 50 && list.getAdapter().getCount() != 1; i++) {
            Host.idle(100);
        }
        assertEquals("Bolt_1577880000001", list.getAdapter().getItem(0));
        assertEquals(1, list.getAdapter().getCount());

        // The list entry is the full card name. Opening it shows details with the front price tag
        // and watermark visible, because Bolt is in the paid category.
        list.performItemClick(null, 0, 0);
        CardDetailsActivity details = Robolectric.buildActivity(CardDetailsActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, details.findViewById(R.id.img_price_tag_front).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.img_watermark_front).getVisibility());
    }
}

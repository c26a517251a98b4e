/*
 * Drives the started app's home screen under Robolectric and checks what each user action leads
 * to. Drawer taps swap the fragment in frame_container and retitle the action bar, and back
 * presses return to Aktuelnosti before a double press finishes. Menu items show dialogs, the
 * Zabava and Kontakt screens start intents, screen changes add app_usage rows and analytics hits,
 * and a push Bundle posts a notification. Every test begins with app.start(). The helpers tap,
 * screen and idle run queued main-looper work so that assertions see its result.
 */
package rs.mobile.delta.honda.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.microsoft.windowsazure.notifications.NotificationsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import rs.mobile.delta.honda.app.fragments.*;
import rs.mobile.delta.honda.model.RowItem;
import rs.mobile.delta.honda.utils.AppConstants;
import rs.mobile.delta.honda.utils.AppUtils;

/**
 * The drawer, back press, menu, warranty and assistance, social links, contact, dealers, usage
 * logging and push messages, from the app's own start.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own AppRun, which
     * close() shuts after the test.
     */
    private final AppRun app = new AppRun();

    @After
    public void close() {
        app.close();
    }

    /**
     * Runs the main-looper tasks that are due now, so posted fragment transactions and dialog
     * changes finish before the caller asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a drawer row as the user does; the screen swaps 300 ms later. */
    private static Fragment tap(HomeActivity home, int row) {
        ListView drawer = home.findViewById(R.id.list_slidermenu);
        // With a null convertView, getView builds a fresh row view, and performItemClick hands it
        // to the list's click listener with row as both position and id.
        drawer.performItemClick(drawer.getAdapter().getView(row, null, drawer), row, row);
        // Advancing the looper clock by the whole delay lets the delayed swap run, which a plain
        // idle() would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return screen(home);
    }

    /**
     * Idles first so a pending transaction is committed, then returns whatever fragment
     * frame_container holds, or null if it holds none.
     */
    private static Fragment screen(HomeActivity home) {
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void drawerRowsOpenTheirScreensAndBackLeavesFromAktuelnostiOnly() {
        HomeActivity home = app.start();
        // screens and titles are indexed by drawer row, so row i must open screens[i] with the
        // action bar titled titles[i].
        Class<?>[] screens = {AktuelnostiFragment.class, AutomobiliFragment.class,
                MotocikliFragment.class, ZakazivanjeFragment.class, StaroZaNovoFragment.class,
                HondaGarancijaFragment.class, HondaAssistenceFragment.class, ZabavaFragment.class,
                KontaktFragment.class, DileriFragment.class};
        String[] titles = {"Aktuelnosti", "Automobili", "Motocikli", "Zakazivanje",
                "Staro za novo", "Garancija", "Asistencija", "Zabava", "Kontakt", "Dileri"};
        TypedArray icons = home.getResources().obtainTypedArray(R.array.nav_drawer_icons);
        ListView drawer = home.findViewById(R.id.list_slidermenu);
        assertEquals(10, drawer.getAdapter().getCount());
        // Counting down from 9 makes every tap open a different screen from the one shown,
        // starting with the leap from the starting Aktuelnosti screen to row 9. It also leaves row
        // 0 open at the end.
        for (int i = 9; i >= 0; i--) {
            ImageView icon = drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.icon);
            // Each row's icon must come from the same index of nav_drawer_icons; a missing entry
            // gives 0 from getResourceId and fails the check.
            assertEquals(icons.getResourceId(i, 0), shadowOf(icon.getDrawable()).getCreatedFromResId());

            assertEquals(screens[i], tap(home, i).getClass());
            assertEquals(titles[i], home.getSupportActionBar().getTitle());
        }

        // From a screen other than Aktuelnosti, one back press returns to Aktuelnosti instead of
        // leaving the app.
        tap(home, 9);
        home.onBackPressed();
        assertTrue(screen(home) instanceof AktuelnostiFragment);
        assertEquals("Aktuelnosti", home.getSupportActionBar().getTitle());

        // On Aktuelnosti the first press only shows the josjednom toast and keeps the activity;
        // the press right after it finishes the activity.
        home.onBackPressed();
        assertEquals(home.getString(R.string.josjednom), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** HomeActivity reads the real wall clock (it is not instrumented), so this waits. */
    @Test
    public void backMoreThanFourSecondsAfterTheHintShowsItAgain() throws InterruptedException {
        HomeActivity home = app.start();
        home.onBackPressed();
        // 4100 ms is just past four seconds, so the second press counts as a new first press: the
        // toast shows a second time and the activity stays.
        Thread.sleep(4100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        // This press comes right after the previous one, inside the window, so it finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void optionsMenuShowsTermsAndAboutWhoseCloseButtonCloses() {
        HomeActivity home = app.start();
        // Each entry is menu item id, expected title string and expected message string. Messages
        // are compared after Html.fromHtml as plain text, so markup itself is not checked.
        int[][] items = {{R.id.menuUslovi, R.string.menu_home_uslovi, R.string.str_info_uslovi_text},
                {R.id.menuAbout, R.string.menu_home_about, R.string.str_info_about_text}};
        for (int[] item : items) {
            shadowOf(home).clickMenuItem(item[0]);
            idle();
            // The latest dialog is the one this pass's click just opened, because each pass clicks
            // first.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(home.getString(item[1]),
                    ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
            assertEquals(Html.fromHtml(home.getString(item[2])).toString(),
                    ((TextView) dialog.findViewById(R.id.message)).getText().toString());

            // The positive button must dismiss the dialog; idle lets the dismissal run before
            // isShowing is read.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void warrantyShowsItsHtmlWithTappableLinksAndAssistanceItsHtml() {
        HomeActivity home = app.start();
        // Row 5 is Garancija in the drawer order checked above.
        TextView warranty = tap(home, 5).getView().findViewById(R.id.tvGarancijaInfo);
        assertEquals(Html.fromHtml(home.getString(R.string.str_garancija_info)).toString(),
                warranty.getText().toString());
        // links[0] also requires the HTML to yield at least one URLSpan; an empty array makes the
        // test fail.
        URLSpan[] links = ((Spanned) warranty.getText()).getSpans(0, warranty.length(), URLSpan.class);
        assertTrue(links[0].getURL().startsWith("http://www.example.com/"));
        // Without LinkMovementMethod the links would be drawn but taps on them would do nothing.
        assertTrue(warranty.getMovementMethod() instanceof LinkMovementMethod);

        TextView assistance = tap(home, 6).getView().findViewById(R.id.tvAssistInfo);
        assertEquals(Html.fromHtml(home.getString(R.string.str_assist_info)).toString(),
                assistance.getText().toString());
    }

    @Test
    public void zabavaRowsOpenTheSocialPagesAndWallpapers() {
        HomeActivity home = app.start();
        ListView list = tap(home, 7).getView().findViewById(R.id.lvZabava);
        // The first four rows are social pages and the fifth is the wallpapers row.
        int[] icons = {R.drawable.ic_social_facebook, R.drawable.ic_social_twitter,
                R.drawable.ic_social_linkedin, R.drawable.ic_social_youtube,
                R.drawable.ic_social_pozadine};
        for (int i = 0; i < 5; i++) {
            assertEquals(icons[i], ((RowItem) list.getAdapter().getItem(i)).getImageResource());

            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            // getNextStartedActivity removes and returns the oldest started intent, so reading it
            // right after each click pairs intent and row.
            Intent opened = shadowOf(home).getNextStartedActivity();
            // filterEquals compares action, data, type, class, package and categories but ignores
            // extras.
            assertTrue(opened.filterEquals(AppUtils.createSocialIntent(home, i)));
            // Rows 0 to 3 must open an http or https address; row 4 must open no web address.
            assertEquals(i < 4, opened.getScheme() != null && opened.getScheme().startsWith("http"));
        }
    }

    @Test
    public void kontaktShowsInfoAndTheDealerMapAndStartsNavigation() {
        HomeActivity home = app.start();
        Fragment kontakt = tap(home, 8);
        // The kontaktinfo child fragment's visible text must include the form_firma string.
        assertTrue(shadowOf(kontakt.getChildFragmentManager().findFragmentByTag("kontaktinfo")
                .getView()).innerText().contains(home.getString(R.string.form_firma)));

        ((FragmentTabHost) kontakt.getView()).setCurrentTabByTag("lokacija");
        // Switching tabs commits a child fragment transaction; idling creates the lokacija
        // fragment's view before it is looked up.
        idle();
        View tab = kontakt.getChildFragmentManager().findFragmentByTag("lokacija").getView();
        GoogleMap map = ((MapView) tab.findViewById(R.id.mapview)).getMap();
        // A delta of 0 is enough because camera target and constant must be the same value.
        assertEquals(AppConstants.dealerLocation.latitude, map.getCameraTarget().latitude, 0);
        assertEquals(AppConstants.dealerLocation.longitude, map.getCameraTarget().longitude, 0);
        assertEquals(15f, map.getCameraZoom(), 0);
        assertEquals(home.getString(R.string.form_firma), map.getMarkers().get(0).getTitle());

        // The navigation button must start an intent with the google.navigation scheme, aimed at
        // the Google Maps package.
        tab.findViewById(R.id.btnStartNav).performClick();
        Intent nav = shadowOf(home).getNextStartedActivity();
        assertEquals("google.navigation", nav.getData().getScheme());
        assertEquals("com.google.android.apps.maps", nav.getComponent().getPackageName());
    }

    @Test
    public void dileriListsTheDealers() {
        HomeActivity home = app.start();
        // innerText gathers the text of the whole view tree; only the heading and dealers 1 and 4
        // are checked, not every dealer.
        String shown = shadowOf(tap(home, 9).getView()).innerText();
        for (int s : new int[] {R.string.dileri_naslov, R.string.diler_1_naziv, R.string.diler_4_naziv}) {
            assertTrue(shown.contains(home.getString(s)));
        }
    }

    /**
     * Opens honda.db read-only from the app's database folder and returns the usage column of
     * app_usage in _id order. try-with-resources closes the cursor and then the database, and
     * opening throws if the file does not exist.
     */
    private static List<String> usageRows(Context context) {
        List<String> rows = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(
                context.getDatabasePath("honda.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.query("app_usage", new String[] {"usage"}, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                rows.add(c.getString(0));
            }
        }
        return rows;
    }

    @Test
    public void enteringAndLeavingAScreenLogsEncryptedRecordsAndAnalytics() {
        HomeActivity home = app.start();
        // Clearing the tracker's hits means only hits from this test's own taps are counted.
        Tracker tracker = GoogleAnalytics.getInstance(home).getTracker("UA-XXXXXXXX-X");
        tracker.clearSentHits();
        // Rows written while the app started are counted first and skipped below.
        int before = usageRows(home).size();

        // Going to Garancija and back makes four changes, leave Aktuelnosti, enter Garancija,
        // leave Garancija, enter Aktuelnosti, hence four rows and the four hits checked below.
        tap(home, 5);
        home.onBackPressed();
        idle();

        List<String> rows = usageRows(home);
        assertEquals(before + 4, rows.size());
        for (String row : rows.subList(before, rows.size())) {
            // The MIME decoder skips line breaks and characters outside the Base64 alphabet, so
            // this only demands some decodable content. The contains check shows the words ENTER
            // and LEAVE are not stored as readable text.
            assertTrue(Base64.getMimeDecoder().decode(row).length > 0);
            assertFalse(row.contains("ENTER") || row.contains("LEAVE"));
        }
        List<String> screens = new ArrayList<>();
        for (Map<String, String> hit : tracker.getSentHits()) {
            // &cd holds the screen name each hit carries.
            screens.add(hit.get("&cd"));
        }
        assertEquals(List.of("Aktuelnosti", "HondaGarancija", "HondaGarancija", "Aktuelnosti"),
                screens);
    }

    @Test
    public void pushMessageShowsANotificationThatOpensTheApp() throws Exception {
        app.start();
        Context context = RuntimeEnvironment.getApplication();
        Bundle message = new Bundle();
        message.putString("title", "Nova akcija");
        message.putString("message", "Pogledajte ponudu");
        // Builds the handler class registered with NotificationsManager through its no-argument
        // constructor and hands it the Bundle as an incoming push.
        NotificationsManager.getHandlerClass().getDeclaredConstructor().newInstance()
                .onReceive(context, message);

        // get(0) is the first notification the shadow manager recorded; it throws if nothing was
        // posted.
        Notification shown = shadowOf(context.getSystemService(NotificationManager.class))
                .getAllNotifications().get(0);
        assertEquals("Nova akcija", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pogledajte ponudu", shown.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content intent must target LoadingActivity, not HomeActivity.
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

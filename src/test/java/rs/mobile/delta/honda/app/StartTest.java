/*
 * Checks the two ways the app opens. With a network, app.start() reaches HomeActivity with ten
 * drawer rows and Aktuelnosti shown. With no active network, LoadingActivity shows the no-internet
 * dialog, and its OK button finishes the activity without starting another one.
 */
package rs.mobile.delta.honda.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import rs.mobile.delta.honda.app.fragments.AktuelnostiFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final AppRun app = new AppRun();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void onlineStartOpensHomeWithTenRowsAndAktuelnosti() {
        HomeActivity home = app.start();

        assertEquals(10, ((ListView) home.findViewById(R.id.list_slidermenu)).getAdapter().getCount());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof AktuelnostiFragment);
        assertEquals("Aktuelnosti", home.getSupportActionBar().getTitle());
    }

    @Test
    public void offlineStartShowsNoInternetDialogWhoseOkCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes connectivity checks see no connection; it is set before
        // LoadingActivity opens, since the dialog is expected right after opening.
        shadowOf(cm).setActiveNetworkInfo(null);

        LoadingActivity loading = app.open(LoadingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(loading.getString(R.string.title_no_internet),
                shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // isFinishing may only turn true once queued work has run, so it is waited for instead of
        // read once.
        AppRun.waitFor(loading::isFinishing);
        // A null next intent means the dialog closed the app without moving on to any screen.
        assertEquals(null, shadowOf(loading).getNextStartedActivity());
    }
}

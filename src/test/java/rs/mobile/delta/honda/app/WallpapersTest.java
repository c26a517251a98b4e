/*
 * Checks the wallpaper flow reached from Zabava. With storage permission granted, the wallpapers
 * sit in the app's external wall folder and show in a three-column grid. The tapped one opens full
 * screen at its position and saves to Pictures once. A refusal leads to an info dialog, a settings
 * offer or plain closing, depending on the rationale flags. AssetCopier's sync keeps a folder
 * whose file contents changed but rebuilds one with an extra file.
 */
package rs.mobile.delta.honda.app;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import rs.mobile.delta.honda.app.details.FullScreenViewActivity;
import rs.mobile.delta.honda.app.details.WallpapersActivity;
import rs.mobile.delta.honda.app.subfragments.WallpaperDialogFragment;
import rs.mobile.delta.honda.utils.AssetCopier;

/** The wallpaper screen, and the permission and folder rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {

    private final AppRun app = new AppRun();

    @After
    public void close() {
        app.close();
    }

    /**
     * Expected file names in sorted order, compared against wallNames().
     */
    private static final String[] WALLPAPERS = {"wall1.png", "wall2.png", "wall3.png"};

    /**
     * With an empty name this gives the wall folder itself.
     */
    private static File wall(String name) {
        return new File(Environment.getExternalStorageDirectory(),
                "Android/data/rs.mobile.delta.honda.app/wall/" + name);
    }

    private static String[] wallNames() {
        // File.list gives no set order, hence the sort; it returns null when the folder is
        // missing, which makes sort throw.
        String[] names = wall("").list();
        Arrays.sort(names);
        return names;
    }

    /** Opens Zabava from the drawer and taps its wallpapers row. */
    private WallpapersActivity openFromZabava() {
        HomeActivity home = app.start();
        ListView drawer = home.findViewById(R.id.list_slidermenu);
        // Row 7 is Zabava; the 300 ms wait lets the delayed screen swap run before lvZabava is
        // looked up.
        drawer.performItemClick(drawer.getAdapter().getView(7, null, drawer), 7, 7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ListView zabava = home.findViewById(R.id.lvZabava);
        // Row 4 of Zabava is the wallpapers row.
        zabava.performItemClick(zabava.getAdapter().getView(4, null, zabava), 4, 4);
        return app.follow(home, WallpapersActivity.class);
    }

    @Test
    public void grantedWallpapersShowInAGridAndTheShownOneDownloadsOnce() {
        // Granting before opening means the activity finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        WallpapersActivity walls = openFromZabava();

        assertArrayEquals(WALLPAPERS, wallNames());
        GridView grid = walls.findViewById(R.id.gvWall);
        assertEquals(3, grid.getNumColumns());
        assertEquals(3, grid.getAdapter().getCount());

        // Child 1 is the second grid cell, so the full-screen view must open at position 1.
        grid.getChildAt(1).performClick();
        FullScreenViewActivity full = app.follow(walls, FullScreenViewActivity.class);
        ViewPager pager = full.findViewById(R.id.pager);
        assertEquals(1, full.getIntent().getIntExtra("position", -1));
        assertEquals(1, pager.getCurrentItem());

        // Moving to page 2 means the download must save the third adapter item, named after the
        // last segment of its path.
        pager.setCurrentItem(2);
        shadowOf(full).clickMenuItem(R.id.pic_download);
        File saved = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + "/Example Dealer/",
                new File((String) grid.getAdapter().getItem(2)).getName());
        assertTrue(saved.exists());
        assertEquals(full.getString(R.string.slika_sacuvana), ShadowToast.getTextOfLatestToast());

        // A second download of the same page finds the file already there and shows slika_postoji.
        shadowOf(full).clickMenuItem(R.id.pic_download);
        assertEquals(full.getString(R.string.slika_postoji), ShadowToast.getTextOfLatestToast());
    }

    /** Refuses as the system would: the rationale flag before the request, then after it. */
    private WallpapersActivity refuse(boolean rationaleBefore, boolean rationaleAfter) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The rationale flag is read before the request and again after the refusal, as the system
        // reports it in each of those two moments.
        shadowOf(pm).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, rationaleBefore);
        WallpapersActivity walls = app.open(WallpapersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WallpapersActivity.class));
        ShadowActivity.PermissionsRequest asked = shadowOf(walls).getLastRequestedPermission();
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);

        shadowOf(pm).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, rationaleAfter);
        // Robolectric does not answer permission requests itself, so the refusal is delivered by
        // hand with the request's own code.
        walls.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        return walls;
    }

    @Test
    public void refusalsShowTheInfoDialogOrOfferSettingsOrJustClose() {
        app.start();
        // Rationale both before and after the refusal shows the info dialog, styled with
        // hondasrbija_color, whose positive button finishes the activity.
        WallpapersActivity again = refuse(true, true);
        DialogFragment info = (DialogFragment) again.getSupportFragmentManager()
                .findFragmentByTag("permission dialog");
        assertTrue(info instanceof WallpaperDialogFragment && info.getDialog().isShowing());
        assertEquals(again.getColor(R.color.hondasrbija_color),
                ((TextView) info.getDialog().findViewById(R.id.alertTitle)).getCurrentTextColor());
        ((AlertDialog) info.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());

        // No rationale before or after means the user chose not to be asked again: a dialog offers
        // the app's settings page and then finishes the activity.
        WallpapersActivity never = refuse(false, false);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(never.getString(R.string.wallpaper_btn_cancel),
                offer.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(never).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + never.getPackageName(), settings.getDataString());
        assertTrue(never.isFinishing());

        // Rationale appearing only after the refusal just finishes, with no dialog checked.
        assertTrue(refuse(false, true).isFinishing());

        // An interrupted request gives empty arrays and counts as a refusal.
        WallpapersActivity interrupted = app.open(WallpapersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WallpapersActivity.class));
        interrupted.onRequestPermissionsResult(
                shadowOf(interrupted).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(interrupted.getSupportFragmentManager().findFragmentByTag("permission dialog")
                instanceof WallpaperDialogFragment);
    }

    @Test
    public void syncKeepsAnUnchangedFolderAndReplacesAChangedOne() throws Exception {
        AssetCopier copier = new AssetCopier(RuntimeEnvironment.getApplication());
        // The first sync fills the folder; the write then changes one file's content while keeping
        // its name.
        copier.syncWallpapers();
        Files.write(wall("wall1.png").toPath(), new byte[] {1});
        copier.syncWallpapers();
        // Still one byte: a changed content alone does not make sync replace the folder.
        assertArrayEquals(new byte[] {1}, Files.readAllBytes(wall("wall1.png").toPath()));

        // An extra file makes sync rebuild the folder, restoring the three names and wall1.png's
        // full content.
        assertTrue(wall("old.png").createNewFile());
        copier.syncWallpapers();
        assertArrayEquals(WALLPAPERS, wallNames());
        assertTrue(wall("wall1.png").length() > 1);
    }
}

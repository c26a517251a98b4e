/*
 * Shows wallpaper images in a three-column grid once storage write permission is available.
 * onCreate first sizes the grid, then either syncs the wallpapers through AssetCopier and binds
 * the adapter at once, or asks for WRITE_EXTERNAL_STORAGE. It binds at once when running below
 * Android 6.0 or when the permission is already held. onRequestPermissionsResult finishes the job
 * on a grant. On a denial it compares the rationale flag taken before the request with the one
 * taken after, to pick an info dialog, a dialog leading to app settings, or closing the activity.
 * configureGrid must run before bindAdapter, because the adapter is built with columnWidth.
 */
package rs.mobile.delta.honda.app.details;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import java.util.ArrayList;

import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.app.subfragments.WallpaperDialogFragment;
import rs.mobile.delta.honda.utils.AnalyticsTracker;
import rs.mobile.delta.honda.utils.AssetCopier;
import rs.mobile.delta.honda.utils.WallpaperStorage;
import rs.mobile.delta.honda.model.WallpaperAdapter;

public class WallpapersActivity extends AppCompatActivity implements
		ActivityCompat.OnRequestPermissionsResultCallback {

	private static final String logTag = WallpapersActivity.class
			.getSimpleName();

	/**
	 * Supplies both the list of wallpaper paths and the screen width used for sizing.
	 */
	private WallpaperStorage wallpaperRepository;
	private AssetCopier mediaStorage;

	private ArrayList<String> wallpaperPaths;
	private GridView gridView;
	private WallpaperAdapter adapter;
	/**
	 * Pixel width of one grid column, set by configureGrid; it stays 0 until that runs.
	 */
	private int columnWidth;

	/**
	 * Taken just before the permission request; showRationaleAfter is taken once the result
	 * arrives, and the pair decides how a denial is handled.
	 */
	boolean showRationaleBefore;
	boolean showRationaleAfter;

	/**
	 * Re-reads the wallpaper list, so it must follow syncWallpapers for copied files to appear.
	 */
	private void bindAdapter() {
		wallpaperPaths = wallpaperRepository.listWallpapers();
		adapter = new WallpaperAdapter(this, wallpaperPaths, columnWidth);
		gridView.setAdapter(adapter);
	}

    /**
	 * Calculates the column width so that three columns fit the screen
	 * */
	private void configureGrid() {
		// The padding is 8 dp converted to pixels for this screen.
		float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources()
				.getDisplayMetrics());

		// Four paddings are subtracted: the left and right grid padding plus the two gaps between
		// three columns. Example: a 1080 px screen at density 3 gives padding 24 px, and (1080 -
		// 96) / 3 = 328 px per column.
		columnWidth = (int) ((wallpaperRepository.getScreenWidth() - (4 * padding)) / 3);
		gridView.setNumColumns(3);
		gridView.setColumnWidth(columnWidth);
		// NO_STRETCH keeps columns at exactly the computed width instead of spreading leftover
		// pixels.
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setPadding((int) padding, (int) padding, (int) padding,
				(int) padding);
		gridView.setHorizontalSpacing((int) padding);
		gridView.setVerticalSpacing((int) padding);
	}

	private void openAppSettings() {
		Intent i = new Intent();
		i.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

		// A "package:" URI with this app's package name opens the system details page for this
		// app.
		i.setData(Uri.parse("package:" + getPackageName()));
		startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wallpaperRepository = new WallpaperStorage(this);
		mediaStorage = new AssetCopier(this);
		wallpaperPaths = new ArrayList<String>();

		setContentView(R.layout.act_wallpapers);

		gridView = (GridView) findViewById(R.id.gvWall);

		// Sizing comes first, because every bindAdapter call below passes columnWidth to the
		// adapter.
		configureGrid();

		// Below Android 6.0, permissions are granted at install time, so no runtime check is
		// needed.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			mediaStorage.syncWallpapers();
			bindAdapter();
		} else {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				Log.v(logTag, "Permission is granted");
				mediaStorage.syncWallpapers();
				bindAdapter();
			} else {
				// True here means the user has denied this permission before without choosing not
				// to be asked again.
				showRationaleBefore = ActivityCompat
						.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE);
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						1);
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true with no items inflated shows an empty menu.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {
		// The action-bar up arrow behaves like the back button.
		case android.R.id.home:
			onBackPressed();
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Read after the answer: it is false once the user chose not to be asked again, and true
		// after a first plain denial.
		showRationaleAfter = ActivityCompat.shouldShowRequestPermissionRationale(
				this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// A single permission was requested. An empty result array, such as from an interrupted
		// request, counts as not granted.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Log.v(logTag,
					"Permission: " + permissions[0] + "was "
							+ grantResults[0]);
			mediaStorage.syncWallpapers();
			bindAdapter();
		} else {
			// case 1 pitaj
			if (showRationaleBefore == true) {
				// The user had denied before and has denied again, so an explanatory dialog is
				// shown and the activity stays open.
				WallpaperDialogFragment.newInstance(
						R.string.wallpaper_info_title, R.string.wallpaper_info_txt, R.string.btn_close)
						.show(getSupportFragmentManager(), "permission dialog");
			}

			// case 3 if user press NE PITAJ vise
			else if (showRationaleAfter == false && showRationaleBefore == false) {
				// Both flags false means the system refused without asking, since "don't ask
				// again" was already set, so only settings can grant access. The remaining case,
				// where the rationale appears only after the result (a first denial), closes the
				// activity.
				Dialog dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.wallpaper_info_title)
						.setMessage(R.string.wallpaper_info_txt2)
						// Open app settings
						.setPositiveButton(R.string.wallpaper_btn_settings,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dlg,
											int which) {
										openAppSettings();
										// Closing after opening settings means that returning to
										// wallpapers runs onCreate's permission check again.
										finish();
									}
								})
						// Cancel
						.setNegativeButton(R.string.wallpaper_btn_cancel,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dlg,
											int which) {
										finish();
									}
								}).create();

				// Taps outside the dialog do not dismiss it, so the choice goes through one of its
				// buttons.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			} else {
				// case 2 zabranio
				finish();
			}
		}

	}

	/**
	 * The body is empty and super is not called, so no view or fragment state is saved for
	 * recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();

		// The last argument is 1 on entering the screen here and 0 on leaving it in onStop.
		AnalyticsTracker.getInstance().logEnterLeave(this, "Wallpapers", "", 1);
		AnalyticsTracker.getInstance().trackScreen(this, "Wallpapers", 1);

	}

	@Override
	public void onStop() {
		super.onStop();

		AnalyticsTracker.getInstance().logEnterLeave(this, "Wallpapers", "", 0);
		AnalyticsTracker.getInstance().trackScreen(this, "Wallpapers", 0);
	}

}

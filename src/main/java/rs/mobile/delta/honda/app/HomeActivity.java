/*
 * Hosts a navigation drawer whose entries each swap one content fragment into
 * R.id.frame_container. onCreate builds the DrawerItem rows from two parallel resource arrays,
 * wires up the ActionBarDrawerToggle, opens the drawer and, on a fresh start, shows position 0.
 * Drawer clicks, back presses from other screens and that first start all go through
 * displayFragment. It checks connectivity, marks the drawer row and sets the action-bar title from
 * navTitles. Leaving needs two back presses within four seconds, and only from the position-0
 * screen. The options menu hides its overflow item while the drawer is open and opens two info
 * dialogs.
 */
package rs.mobile.delta.honda.app;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import rs.mobile.delta.honda.app.adapter.NavDrawerAdapter;
import rs.mobile.delta.honda.app.fragments.AktuelnostiFragment;
import rs.mobile.delta.honda.app.fragments.AutomobiliFragment;
import rs.mobile.delta.honda.app.fragments.DileriFragment;
import rs.mobile.delta.honda.app.fragments.HondaAssistenceFragment;
import rs.mobile.delta.honda.app.fragments.HondaGarancijaFragment;
import rs.mobile.delta.honda.app.fragments.KontaktFragment;
import rs.mobile.delta.honda.app.fragments.MotocikliFragment;
import rs.mobile.delta.honda.app.fragments.StaroZaNovoFragment;
import rs.mobile.delta.honda.app.fragments.ZabavaFragment;
import rs.mobile.delta.honda.app.fragments.ZakazivanjeFragment;
import rs.mobile.delta.honda.app.subfragments.CustomDialogFragment;
import rs.mobile.delta.honda.model.DrawerItem;
import rs.mobile.delta.honda.util.AlertHelper;
import rs.mobile.delta.honda.util.ConnectionChecker;

public class HomeActivity extends AppCompatActivity {


    /**
     * Time in ms of the last back press that showed the exit toast. It starts at 0, so the first
     * press always shows the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * The exit toast is kept so that a confirming second press can cancel it before the activity
     * finishes.
     */
    private Toast toast;

    private DrawerLayout drawerLayout;
    private ListView slideMenu;
    /**
     * Links the drawer to the action-bar home button. It must also receive configuration changes,
     * a syncState call after creation and each options item selection.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Set once in onCreate and never reassigned, so closing the drawer always restores the
     * activity's initial title.
     */
    private CharSequence originalTitle;
    /**
     * The last title given to setTitle, which also pushes it to the action bar.
     */
    private CharSequence currentTitle;

    /**
     * Index i is both the drawer row and the displayFragment position, so the array order must
     * match the switch there.
     */
    private String[] navTitles;
    /**
     * Icon resource ids parallel to navTitles. The array is recycled right after the DrawerItems
     * are built and must not be read after that.
     */
    private TypedArray navIcons;

    /**
     * Filled in onCreate with one DrawerItem per title, and shared with navAdapter.
     */
    private ArrayList<DrawerItem> navItems;
    private NavDrawerAdapter navAdapter;

    public void hook() {
    }

    @Override
    public void onBackPressed() {

        // Text of the toast that asks for a second press to exit.
        String slijednomMsg = getResources().getString(R.string.josjednom);

        // Only AktuelnostiFragment, at index 0 of getSupportFragmentManager().getFragments(), can leave the activity. Any other
        // screen goes back to position 0 instead.
        if (getSupportFragmentManager().getFragments().get(0) instanceof AktuelnostiFragment) {

            // A press counts as a first press when the last one is more than 4000 ms old. For
            // example, last press at t=10000 and now t=15000 gives 10000 < 11000, so the toast
            // shows and the time resets. A second press at t=12000 gives 12000 < 8000, which is
            // false, so the activity exits.
            if (lastBackPressTime < System.currentTimeMillis() - 4000) {

                toast = Toast.makeText(this, slijednomMsg, Toast.LENGTH_LONG);
                toast.show();
                lastBackPressTime = System.currentTimeMillis();

            } else {
                // Hides the prompt so it is not left on screen after the activity closes.
                if (toast != null)
                    toast.cancel();
                super.onBackPressed();
            }

        } else {
            // Goes to position 0 instead of popping, because displayFragment replaces the fragment
            // without adding a back-stack entry.
            displayFragment(0);
        }

    }

    /**
     * Closes the drawer first, then switches the fragment 300 ms later through a Handler on the
     * main thread. The fragment replace therefore starts only after the close animation has begun.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long l) {

            drawerLayout.closeDrawer(slideMenu);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    // position is final so that the Runnable can capture it.
                    displayFragment(position);
                }
            }, 300L);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The toggle must see configuration changes as well, or its indicator can fall out of step
        // with the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);

        // Both titles start as the activity title. originalTitle is put back in the toggle's
        // onDrawerClosed callback.
        currentTitle = originalTitle = getTitle();

        // Being offline only shows a dialog; setup continues. displayFragment(0) below repeats the
        // same check.
        ConnectionChecker connectionCheck = new ConnectionChecker(
                getApplicationContext());

        if (!connectionCheck.isConnected()) {

            AlertHelper alert = new AlertHelper(this, getApplicationContext());
            String noInternetTitle = getResources().getString(
                    R.string.title_no_internet);
            String noInternetMsg = getResources().getString(
                    R.string.msg_no_internet);
            alert.showDialog(noInternetTitle, noInternetMsg, false);
        }

        navTitles = getResources().getStringArray(R.array.nav_drawer_items);
        navIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        slideMenu = (ListView) findViewById(R.id.list_slidermenu);

        navItems = new ArrayList<DrawerItem>();

        // i indexes navIcons in step with navTitles. getResourceId returns -1 where the array has
        // no resource at i.
        int i = 0;
        for (String title : navTitles) {
            navItems.add(new DrawerItem(title, navIcons.getResourceId(i, -1)));
            i++;
        }
        // Must run after the loop, because a recycled TypedArray can no longer be read.
        navIcons.recycle();

        slideMenu.setOnItemClickListener(new DrawerItemClickListener());

        navAdapter = new NavDrawerAdapter(getApplicationContext(), navItems);
        slideMenu.setAdapter(navAdapter);

        getSupportActionBar().setIcon(R.drawable.ic_launcher);
        // Shows the home button as the drawer indicator, which drawerToggle handles in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Both accessibility descriptions are app_name. The callbacks invalidate the options menu
        // so that onPrepareOptionsMenu re-evaluates the overflow item.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.string.app_name, R.string.app_name) {

            @Override
            public void onDrawerClosed(View view) {
                HomeActivity.this.getSupportActionBar().setTitle(originalTitle);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu();
            }
        };

        drawerLayout.addDrawerListener(drawerToggle);
        // The drawer starts open on every creation, including re-creation from saved state.
        drawerLayout.openDrawer(slideMenu);

        // On re-creation the fragment manager restores the previous fragment, so position 0 is not
        // added again.
        if (savedInstanceState == null)
            displayFragment(0);

    }

    /**
     * Maps positions 0 to 9 to a new fragment instance, puts it in the container and syncs the
     * drawer row and title. Any other position leaves fragment null and only logs an error.
     */
    private void displayFragment(int position) {

        ConnectionChecker connectionCheck = new ConnectionChecker(
                getApplicationContext());

        // The method does not return here: the fragment is still shown while offline.
        if (!connectionCheck.isConnected()) {

            AlertHelper alert = new AlertHelper(this, getApplicationContext());
            String noInternetTitle = getResources().getString(
                    R.string.title_no_internet);
            String noInternetMsg = getResources().getString(
                    R.string.msg_no_internet);
            alert.showDialog(noInternetTitle, noInternetMsg, false);
        }

        Fragment fragment = null;

        switch (position) {

            case 0: {

                fragment = new AktuelnostiFragment();

            }
                break;

            case 1: {

                fragment = new AutomobiliFragment();

            }
                break;
            case 2: {

                fragment = new MotocikliFragment();

            }
                break;
            case 3: {

                fragment = new ZakazivanjeFragment();

            }
                break;
            case 4: {

                fragment = new StaroZaNovoFragment();

            }
                break;

            case 5: {

                fragment = new HondaGarancijaFragment();

            }
                break;
            case 6: {

                fragment = new HondaAssistenceFragment();

            }
                break;
            case 7: {

                fragment = new ZabavaFragment();

            }
                break;
            case 8: {

                fragment = new KontaktFragment();

            }
                break;

            case 9: {

                fragment = new DileriFragment();

            }
                break;

            default:
                break;

        }
        if (fragment != null) {

            // replace removes whatever is in the container. With no back-stack entry, back is
            // handled only by onBackPressed.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();

            // setItemChecked highlights the row and setSelection scrolls it into view.
            slideMenu.setItemChecked(position, true);
            slideMenu.setSelection(position);

            // Goes through the overridden setTitle, so position 3, for example, shows
            // navTitles[3]. navTitles must therefore hold at least 10 entries.
            setTitle(navTitles[position]);

        } else {
            Log.e("MainActivity", "Error in creating fragment");

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(R.menu.home, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Starts true, so the toggle case and both dialog cases report the item as handled. Only
        // unknown ids defer to super.
        boolean toggled = true;

        // The toggle takes the home-button tap and opens or closes the drawer. The menu ids are
        // checked only when it declines.
        if (!drawerToggle.onOptionsItemSelected(item)) {

            switch (item.getItemId()) {
                case R.id.menuUslovi:

                    // Each dialog is built from three string resources: title, body text and close
                    // button. The tags tell the two dialogs apart in the fragment manager.
                    DialogFragment dialog = CustomDialogFragment.newInstance(R.string.menu_home_uslovi, R.string.str_info_uslovi_text, R.string.btn_close);
                    dialog.show(getSupportFragmentManager(), "dialoginfo");

                    break;
                case R.id.menuAbout:

                    DialogFragment hondaInfoDialog = CustomDialogFragment.newInstance(R.string.menu_home_about, R.string.str_info_about_text, R.string.btn_close);
                    hondaInfoDialog.show(getSupportFragmentManager(), "dialogabout");

                    break;

                default:
                    toggled = super.onOptionsItemSelected(item);
            }

        }

        return toggled;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after restoration so the indicator matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // menu_overflow is shown only while drawerLayout.isDrawerOpen(slideMenu) is false. The
        // invalidateOptionsMenu calls in the toggle callbacks make this run again.
        boolean drawerOpen = drawerLayout.isDrawerOpen(slideMenu);
        menu.findItem(R.id.menu_overflow).setVisible(!drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setTitle(CharSequence title) {
        currentTitle = title;
        getSupportActionBar().setTitle(currentTitle);
    }

}

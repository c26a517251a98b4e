/*
 * Runs the start test through JUnitCore from main, printing each failure's trace and exiting with
 * 0 on success or 1 otherwise. The test starts the app and prints the action bar title, each
 * drawer row, each tab label of the first screen's tab host and the titles in the current tab's
 * list.
 */
package rs.mobile.delta.honda.app;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import rs.mobile.delta.honda.model.DrawerItem;

/**
 * The start: runs the app in its host, Robolectric, from the launcher intent to the home screen,
 * and prints what the home screen shows. It is no test; the test run's patterns leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // JUnitCore honours @RunWith, so the Robolectric runner still sets up the Android
        // environment.
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        HomeActivity home = new AppRun().start();
        System.out.println("Title: " + home.getSupportActionBar().getTitle());
        ListAdapter drawer = ((ListView) home.findViewById(R.id.list_slidermenu)).getAdapter();
        for (int i = 0; i < drawer.getCount(); i++) {
            System.out.println("Drawer row " + i + ": " + ((DrawerItem) drawer.getItem(i)).getTitle());
        }
        Fragment screen = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        FragmentTabHost tabs = (FragmentTabHost) screen.getView();
        // tabSpecs is a private field of Robolectric's FragmentTabHost shadow; if the name does
        // not match, getField throws.
        List<TabHost.TabSpec> specs = ReflectionHelpers.getField(shadowOf(tabs), "tabSpecs");
        for (TabHost.TabSpec spec : specs) {
            TextView label = shadowOf(spec).getIndicatorAsView().findViewById(R.id.tabVewTitle);
            System.out.println("Tab " + spec.getTag() + ": " + label.getText());
        }
        Fragment tab = screen.getChildFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
        // The list's adapter may be set after the tab's view exists, so the supplier returns null
        // until an adapter is present.
        ListView rows = AppRun.waitFor(() -> {
            ListView list = tab.getView().findViewById(android.R.id.list);
            return list.getAdapter() != null ? list : null;
        });
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates each row fresh, so rows print even though
            // the list itself has not been laid out.
            View row = rows.getAdapter().getView(i, null, rows);
            System.out.println("  " + ((TextView) row.findViewById(R.id.tvListTitle)).getText());
        }
    }
}

/*
 * Robolectric tests that launch the app through AppRun against the local BackendServer and check
 * what it sends and what it shows: the usage upload at start, the Aktuelnosti tabs and their
 * shareable detail, the car and motorcycle detail screens, row recycling in RowAdapter, and the
 * Zabava list footer. Each test clears the server's received forms first and closes every activity
 * it opened afterwards, so requests and screens don't leak between tests. Results appear only
 * after later work on the main looper, so checks wait through AppRun.waitFor, which idles the
 * looper until a value turns up or 20 seconds pass.
 */
package rs.mobile.delta.honda.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import com.android.volley.CacheDispatcher;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import rs.mobile.delta.honda.app.database.UsageDatabase;
import rs.mobile.delta.honda.app.adapter.RowAdapter;
import rs.mobile.delta.honda.app.details.DetaljiActivity;
import rs.mobile.delta.honda.app.fragments.AutomobiliFragment;
import rs.mobile.delta.honda.app.subfragments.PackageDialogFragment;
import rs.mobile.delta.honda.model.RowItem;
import rs.mobile.delta.honda.utils.AnalyticsTracker;
import rs.mobile.delta.honda.utils.AppUtils;

/** Start, news and promotions, cars, motorcycles and the tweet footer, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own AppRun and list
     * of controllers.
     */
    private final AppRun app = new AppRun();

    @Before
    public void clearBackend() {
        // The server is started before clearing so that received-form checks count only this
        // test's requests.
        BackendServer.start();
        BackendServer.clearReceived();
    }

    @After
    public void close() {
        // Runs even after a failed assertion, so a failing test does not leave activities alive
        // for the next one.
        app.close();
    }

    @Test
    public void startSendsStoredUsageRecordsAndEmptiesTheTable() throws Exception {
        // The first run records usage rows; nothing is uploaded yet, since the table only fills
        // during this run.
        app.start();
        app.close(); // leaving Aktuelnosti stores its LEAVE record after the ENTER one
        List<String> stored = usageRows();
        // Exactly the ENTER and LEAVE rows of the first run.
        assertEquals(2, stored.size());

        // A second launch opens LoadingActivity alone and does not follow it into HomeActivity, so
        // this launch records no new rows while its start sends and empties the table.
        LoadingActivity loading = app.open(LoadingActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClass(RuntimeEnvironment.getApplication(), LoadingActivity.class));
        // LoadingActivity handing on to the next activity marks the end of its start work; by then
        // the table must be empty.
        AppRun.waitFor(() -> shadowOf(loading).getNextStartedActivity());
        assertEquals(List.of(), usageRows());

        // The form can reach the server after the table is emptied, so it is awaited separately;
        // only the first app_usage form is checked.
        Map<String, String> form = AppRun.waitFor(() -> {
            List<Map<String, String>> forms = BackendServer.received("app_usage");
            return forms.isEmpty() ? null : forms.get(0);
        });
        AppUtils utils = new AppUtils();
        // Each field is compared with encrypt of the expected plain value, so encryption must give
        // the same output for the same input.
        assertEquals(utils.encrypt("Android"), form.get("platform"));
        assertEquals(utils.encrypt(utils.getAppVersion(loading)), form.get("version"));
        assertEquals(utils.encrypt(utils.getAccountEmail(loading)), form.get("user_code"));
        // The upload keeps the order of usageRows: ENTER is stored first with the lower _id, so
        // the array lists the LEAVE record before it.
        assertEquals(new JSONArray(stored).toString(), form.get("usage"));
    }

    @Test
    public void usageUploadWithEmptyTableSendsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Creates the database with no stored usage before the upload is asked for.
        new UsageDatabase(context).prepare().close();

        AnalyticsTracker.getInstance().sendUsageData(context);
        // An upload would run on the serial executor before this.
        FutureTask<Void> after = new FutureTask<>(() -> null);
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so once this no-op task is
        // done, any upload queued before it has finished too.
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        // Bounded: throws TimeoutException after 20 seconds rather than hanging.
        after.get(20, TimeUnit.SECONDS);

        // List.of() equals any empty list, so this asserts that no app_usage form arrived.
        assertEquals(List.of(), BackendServer.received("app_usage"));
    }

    @Test
    public void aktuelnostiTabsListTheirOfferTypeAndARowOpensTheSharableDetail() {
        HomeActivity home = app.start();
        Fragment aktuelnosti = screen(home);
        // tab() idles after switching, so the child list fragment exists before its rows are read.
        assertEquals(Arrays.asList(101L, 103L, 105L), ids(tab(aktuelnosti, "akcije")));
        ListFragment novosti = tab(aktuelnosti, "novosti");
        assertEquals(Arrays.asList(102L, 104L, 106L), ids(novosti));

        // In novosti, ids are [102, 104, 106], so row 1 is id 104, the detail the checks below
        // expect.
        tapRow(novosti, 1);
        DetaljiActivity detail = app.follow(home, DetaljiActivity.class);
        // The tap puts tip 1 into the intent, the same value openDetail passes for the second
        // detail below.
        assertEquals(1, detail.getIntent().getIntExtra("tip", 0));
        TextView title = detail.findViewById(R.id.tvDetailsTitle);
        // The title fills in only once the detail has loaded, so empty text means it is still
        // loading.
        AppRun.waitFor(() -> title.getText().length() > 0);
        assertEquals("Stiže Crossover C", title.getText().toString());
        assertEquals("02.02.2024", text(detail, R.id.tvDetailsDate));
        assertTrue(text(detail, R.id.tvDetailsText).contains("Predstavljamo Crossover C sa hibridnim pogonom."));
        assertEquals("http://www.dealer.example/novosti/104", text(detail, R.id.tvUrl));

        // Share opens a chooser that wraps an ACTION_SEND intent; its text is the title, the URL
        // and a fixed signature, one per line.
        shadowOf(detail).clickMenuItem(R.id.menu_item_share);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Stiže Crossover C\nhttp://www.dealer.example/novosti/104\n"
                + "Shared via #DealerApp Android app", send.getStringExtra(Intent.EXTRA_TEXT));

        // Another detail opens while this one lives: each shows its own.
        DetaljiActivity other = openDetail(1, 102, null);
        TextView otherTitle = other.findViewById(R.id.tvDetailsTitle);
        AppRun.waitFor(() -> otherTitle.getText().length() > 0);
        assertEquals("Otvoren novi salon", otherTitle.getText().toString());
        // Loading the second detail did not overwrite the first screen's title.
        assertEquals("Stiže Crossover C", title.getText().toString());
    }

    /** Offers with and without a date: a scrolled list reuses each row only for its own kind. */
    @Test
    public void rowsWithAndWithoutSubtitleKeepTheirLayoutWhenTheListScrolls() {
        Context context = RuntimeEnvironment.getApplication();
        List<RowItem> items = new ArrayList<>();
        // Even rows get a null subtitle and odd rows a date, e.g. row 3 gets "3.01.2024";
        // alternating kinds make every screenful mix both.
        for (int i = 0; i < 20; i++) {
            items.add(new RowItem(R.drawable.ic_home, "Red " + i, i % 2 == 0 ? null : i + ".01.2024"));
        }
        ListView list = new ListView(context);
        list.setAdapter(new RowAdapter(context, R.layout.list_item_row, items));
        // A fixed 480x400 size gives the list a viewport; without measure and layout it would have
        // no child rows to recycle.
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        for (int step = 0; step < 10; step++) {
            // Each step scrolls 150 px, so rows that leave the top are recycled into rows entering
            // at the bottom.
            list.scrollListBy(150);
            for (int c = 0; c < list.getChildCount(); c++) {
                RowItem item = items.get(list.getFirstVisiblePosition() + c);
                // A row without a subtitle may lack the subtitle view altogether, so a missing
                // view stands for a null subtitle.
                TextView subtitle = list.getChildAt(c).findViewById(R.id.tvListSubtitle);
                assertEquals(item.getSubtitle(), subtitle == null ? null : subtitle.getText().toString());
            }
        }
        // Proves the scrolling moved well past the first screen, so recycling actually took place.
        assertTrue(list.getFirstVisiblePosition() > 5);
    }

    @Test
    public void carDetailListsPackagesAndEnginesAndAnEngineTapShowsItsVersion() throws Exception {
        HomeActivity home = app.start();
        // Drawer row 1 shows the car list.
        ListFragment cars = (ListFragment) openDrawerRow(home, 1);
        assertEquals(Arrays.asList("Sedan S", "Hatchback H", "Crossover C"), titles(cars));

        new AutomobiliFragment(); // as the drawer's next tap makes one: the shown list keeps its rows
        tapRow(cars, 0);
        DetaljiActivity detail = app.follow(home, DetaljiActivity.class);
        assertEquals(2, detail.getIntent().getIntExtra("tip", 0));
        assertEquals("Sedan S", detail.getTitle().toString());
        ExpandableListView list = detail.findViewById(R.id.lvExp);
        // The adapter is set only once the packages load, so the wait ends when it is no longer
        // null.
        ExpandableListAdapter packs = AppRun.waitFor(list::getExpandableListAdapter);
        assertEquals("Sedan S", text(detail, R.id.tvCarModelTitle));
        assertEquals(2, packs.getGroupCount());
        assertEquals(Arrays.asList("Comfort", "Elegance"),
                Arrays.asList(packs.getGroup(0), packs.getGroup(1)));
        assertEquals(2, packs.getChildrenCount(0));
        // Child 1 of group 0 is the second engine of the Comfort package.
        View engine = packs.getChildView(0, 1, false, null, list);
        assertEquals("1.6 dizel", ((TextView) engine.findViewById(R.id.tvEngine)).getText().toString());
        assertEquals("88 kW", ((TextView) engine.findViewById(R.id.tvPower)).getText().toString());
        assertEquals("23490 €", ((TextView) engine.findViewById(R.id.tvPrice)).getText().toString());

        // The description button swaps the list area out for the description area.
        detail.findViewById(R.id.imbCarDesc).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llCarDesc).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.llCarList).getVisibility());
        assertTrue(text(detail, R.id.tvCarModelDescription).contains("je prostran porodični automobil"));

        engine = packs.getChildView(0, 0, false, null, list);
        // Threads alive before the engine taps, so the count below sees only dispatchers the taps
        // started.
        Set<Thread> threads = Thread.getAllStackTraces().keySet();
        String shown = tapEngine(detail, list, engine, null);
        assertTrue(shown, shown.contains("Bezbednost") && shown.contains("Prednji vazdušni jastuci"));

        ((TextView) engine.findViewById(R.id.modelVersionId)).setText("9999");
        // Once version id 9999 is in place, the dialog must show the load error. Passing the
        // previous text makes tapEngine wait until the dialog changes.
        assertEquals("Greška pri učitavanju!", tapEngine(detail, list, engine, shown));
        // Both taps went through one request queue.
        assertEquals(1, Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof CacheDispatcher && !threads.contains(t)).count());

        // A second car detail loads its own model while the first keeps Sedan S.
        DetaljiActivity other = openDetail(2, 202, "Hatchback H");
        AppRun.waitFor(() -> text(other, R.id.tvCarModelTitle).length() > 0);
        assertEquals("Hatchback H", text(other, R.id.tvCarModelTitle));
        assertEquals("Sedan S", text(detail, R.id.tvCarModelTitle));

        // A reply that comes once its screen is closed opens no dialog there.
        list.performItemClick(engine, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        // Waits up to 5 seconds for the reply to be queued on the main looper, which then stops
        // being idle.
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The screen closes before the queued reply runs; idling then delivers it to a destroyed
        // screen, and the test passes if nothing throws.
        app.close();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void motorcycleKindsOpenTheirModelsWithImagePriceAndDescription() {
        HomeActivity home = app.start();
        // Drawer row 2 shows the motorcycle kinds.
        ListFragment kinds = (ListFragment) openDrawerRow(home, 2);
        assertEquals(Arrays.asList("Touring", "Sport", "Skuter"), titles(kinds));

        // Row 1 is Sport.
        tapRow(kinds, 1);
        DetaljiActivity detail = app.follow(home, DetaljiActivity.class);
        // tip 3 marks a motorcycle kind, as openDetail passes it below.
        assertEquals(3, detail.getIntent().getIntExtra("tip", 0));
        assertEquals("Sport", detail.getTitle().toString());
        ExpandableListView list = detail.findViewById(R.id.lvExpMoto);
        ExpandableListAdapter models = AppRun.waitFor(list::getExpandableListAdapter);
        assertEquals(Arrays.asList("Sport 600", "Sport 1000"),
                Arrays.asList(models.getGroup(0), models.getGroup(1)));
        // Child 0 of group 1 holds the price, description and picture of Sport 1000.
        View model = models.getChildView(1, 0, true, null, list);
        assertEquals("Od 17990 €", ((TextView) model.findViewById(R.id.tvMotoPrice)).getText().toString());
        assertEquals("Za stazu i otvoren put.",
                ((TextView) model.findViewById(R.id.tvMotoDesc)).getText().toString().trim());
        ImageView image = model.findViewById(R.id.ivMotoPic);
        // the stand-in's pictures are 16 px wide, the placeholder and the error image 48; the
        // image loader hands its results over in batches 200 ms apart
        AppRun.waitFor(() -> {
            // Each round advances the looper clock by one 200 ms batch. A drawable that is not a
            // bitmap, or a bitmap not 16 px wide, means the real picture isn't in yet.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Drawable d = image.getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 16;
        });

        DetaljiActivity touring = openDetail(3, 301, "Touring");
        ExpandableListView touringList = touring.findViewById(R.id.lvExpMoto);
        assertEquals("Touring 750", AppRun.waitFor(touringList::getExpandableListAdapter).getGroup(0));
        // The first detail's adapter still lists Sport models after Touring opens.
        assertEquals("Sport 600", models.getGroup(0));
    }

    @Test
    public void aKindTheBackendDoesNotHoldGivesAnEmptyModelList() {
        app.start();
        DetaljiActivity detail = openDetail(3, 399, "Nepoznato");
        // A hidden progress bar marks the end of loading; the adapter then exists but has no
        // groups for id 399.
        AppRun.waitFor(() -> detail.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(0, ((ExpandableListView) detail.findViewById(R.id.lvExpMoto))
                .getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void zabavaFooterShowsTheLatestTweet() {
        HomeActivity home = app.start();
        // Drawer row 7 shows the Zabava list.
        Fragment zabava = openDrawerRow(home, 7);
        ListView list = zabava.getView().findViewById(R.id.lvZabava);
        ListAdapter adapter = list.getAdapter();
        // A ListView serves footer views after the data rows, so the last position gives the
        // footer.
        View footer = adapter.getView(adapter.getCount() - 1, null, list);
        TextView name = footer.findViewById(R.id.textViewUserName);
        // The name stays empty until the latest post has loaded.
        AppRun.waitFor(() -> name.getText().length() > 0);
        assertEquals("Example Dealer", name.getText().toString());
        assertEquals("@Example_Dealer",
                ((TextView) footer.findViewById(R.id.textViewScreenName)).getText().toString());
        assertEquals("Prolećna akcija počinje danas! Posetite nas u salonu.",
                ((TextView) footer.findViewById(R.id.textViewTwitter)).getText().toString());
    }

    /** The usage column of app_usage, newest first as the upload reads it. */
    private static List<String> usageRows() {
        // Reads the app's database directly, by path and read-only, so app code cannot change it
        // during the check.
        Context context = RuntimeEnvironment.getApplication();
        List<String> rows = new ArrayList<>();
        // try-with-resources closes the cursor and then the database, even if the query throws.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(
                context.getDatabasePath("honda.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select usage from app_usage order by _id desc", null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0));
            }
        }
        return rows;
    }

    /**
     * Opens DetaljiActivity directly, without a row tap, with the id, tip and title extras exactly
     * as given; title may be null.
     */
    private DetaljiActivity openDetail(int type, int id, String title) {
        return app.open(DetaljiActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DetaljiActivity.class).putExtra("id", id).putExtra("tip", type).putExtra("title", title));
    }

    private static Fragment screen(HomeActivity home) {
        // Idles first so that pending fragment transactions have committed before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static Fragment openDrawerRow(HomeActivity home, int row) {
        ListView drawer = home.findViewById(R.id.list_slidermenu);
        // Clicks with a freshly built row view, passing the row as both position and id.
        drawer.performItemClick(drawer.getAdapter().getView(row, null, drawer), row, row);
        // Advances the clock 300 ms so that work posted with a delay after the tap runs before the
        // screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return screen(home);
    }

    private static ListFragment tab(Fragment tabs, String tag) {
        ((FragmentTabHost) tabs.getView()).setCurrentTabByTag(tag);
        // Idles so that the tab switch commits the tab's child fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListFragment) tabs.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static List<RowItem> rows(ListFragment list) {
        // Waits until the list fragment has its adapter, which may only be set once its data
        // loads.
        ListAdapter adapter = AppRun.waitFor(list::getListAdapter);
        List<RowItem> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((RowItem) adapter.getItem(i));
        }
        return rows;
    }

    private static List<Long> ids(ListFragment list) {
        List<Long> ids = new ArrayList<>();
        for (RowItem row : rows(list)) {
            ids.add(row.getId());
        }
        return ids;
    }

    private static List<String> titles(ListFragment list) {
        List<String> titles = new ArrayList<>();
        for (RowItem row : rows(list)) {
            titles.add(row.getTitle());
        }
        return titles;
    }

    private static void tapRow(ListFragment list, int position) {
        ListView view = list.getListView();
        // The row view is built fresh for the click, so the row doesn't need to be on screen.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    /** Taps the engine row of the first package and returns the text of the dialog it opens. */
    private static String tapEngine(DetaljiActivity detail, ExpandableListView list, View row,
            String before) {
        // Engine rows are children, so the click needs child 0 of group 0 packed and turned into a
        // flat position for the list's current expansion.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        list.performItemClick(row, flat, 0);
        return AppRun.waitFor(() -> {
            PackageDialogFragment dialog = (PackageDialogFragment) detail.getSupportFragmentManager()
                    .findFragmentByTag("dialoginfo");
            // No dialog fragment yet, or its dialog not built yet, means keep waiting.
            if (dialog == null || dialog.getDialog() == null) {
                return null;
            }
            String shown = ((TextView) dialog.getDialog().findViewById(R.id.message)).getText().toString();
            // Text equal to the previous dialog's means the new reply hasn't replaced it yet.
            return shown.equals(before) ? null : shown;
        });
    }

    private static String text(DetaljiActivity activity, int id) {
        // Reads the current text without waiting.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

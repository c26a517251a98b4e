/*
 * Records screen usage in two ways. trackScreen sends a Google Analytics app view with the screen
 * title. logEnterLeave writes one encrypted enter or leave record per call into the local
 * UsageDatabase. sendUsageData later reads the stored records, adds encrypted user and app
 * details, sends them as a ServiceRequestTask POST, and empties the app_usage table. The lazily
 * created shared instance from getInstance holds no state.
 */
package rs.mobile.delta.honda.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

import rs.mobile.delta.honda.app.database.UsageDatabase;
import rs.mobile.delta.honda.tasks.ServiceRequestTask;

public class AnalyticsTracker {

    private static AnalyticsTracker instance;

    /**
     * Removes every occurrence of the word, not only a trailing one; for example,
     * "OfferFilterFragment" becomes "OfferFilter".
     */
    private String stripFragmentSuffix(String title) {
        return title.replace("Fragment", "");
    }


    public static AnalyticsTracker getInstance() {
        if(instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }


    public void trackScreen(Activity act, String screenTitle, int uniqueID) {

        screenTitle = stripFragmentSuffix(screenTitle);
        
        Tracker tracker = GoogleAnalytics.getInstance(act).getTracker("UA-XXXXXXXX-X");
        // "&cd" is the tracker's screen-name field, so the app view sent next is reported under
        // screenTitle.
        tracker.set("&cd", screenTitle);

        //send the event
        tracker.send(MapBuilder.createAppView().build());
        GoogleAnalytics.getInstance(act).a(false);
    }


    public void sendUsageData(Context context) {

        UsageDatabase db = new UsageDatabase(context);

        try{

            String versionName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;

            // Records are uploaded only when an account email is found; without one nothing is
            // sent, but the table is still cleared below.
            db.open();

            //check if we know the users e-mail
            if(AppUtils.getInstance().getAccountEmail(context) != null) {

                Cursor allRows = db.queryLatest("app_usage");
                // An empty result returns early, before clearTable, so nothing is deleted. The
                // cursor is closed here, and the finally still closes the database.
                if(allRows.getCount() == 0) {
                    allRows.close();
                    return;
                }


                AppUtils appUtils = new AppUtils();
                List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
                params.add(new Pair<String, String>("tag", "app_usage"));

                try{
                    // If an encrypt call throws, the remaining user_code, platform and version
                    // pairs are skipped, and the request is still sent with only the pairs added
                    // so far.
                    params.add(new Pair<String, String>("user_code", appUtils.encrypt(AppUtils.getInstance().getAccountEmail(context))));
                    params.add(new Pair<String, String>("platform", appUtils.encrypt("Android")));
                    params.add(new Pair<String, String>("version", appUtils.encrypt(versionName)));
                } catch(Exception e) {
                    e.printStackTrace();
                }

                //fetch usage data
                List<String> usageDTO = new LinkedList<String>();
                // Rows are read only if queryLatest leaves the cursor on a row, because a cursor
                // positioned before its first row ends the loop at once.
                while(!allRows.isAfterLast() && !allRows.isBeforeFirst()) {
                    String record = allRows.getString(allRows.getColumnIndex("usage"));
                    usageDTO.add(record);
                    allRows.moveToNext();
                }
                allRows.close();

                // Records become a JSON array of strings; for example, two stored records r1 and
                // r2 are sent as ["r1","r2"] under usage.
                JSONArray arr = new JSONArray(usageDTO);
                params.add(new Pair<String, String>("usage", arr.toString()));


                //=============== NETWORK REQUEST =================
                new ServiceRequestTask(params).execute();
                //=============== /NETWORK REQUEST =================
            }


            //delete records
            db.clearTable("app_usage");

        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }


    public void logEnterLeave(Context context, String screenName, String screenTitle, int event) {

        // Converts to whole seconds since the epoch; for example, 1700000000123 ms becomes
        // 1700000000.
        long timeStamp = System.currentTimeMillis() / 1000;

        String state = "ENTER";
        // Only event 1 means ENTER; any other value, such as 0 or 2, is logged as LEAVE.
        if(event != 1) {
            state = "LEAVE";
        }

        // Pipe-separated fields, for example "Home|Home screen|ENTER|1700000000".
        String record = screenName + "|" +
                        screenTitle + "|" +
                        state + "|" +
                        timeStamp;

        //encrypt the record here
        AppUtils appUtils = new AppUtils();
        // If encryption fails, encryptedStr stays null and that null is passed to insertUsage.
        String encryptedStr = null;
        try{
            encryptedStr = appUtils.encrypt(record);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //write into database
        UsageDatabase db = new UsageDatabase(context);
        try{
            db.open();
            db.insertUsage(encryptedStr);
        } catch(Exception e) {
            e.printStackTrace();
        } finally{
            db.close();
        }
    }

}

/*
 * Runs the splash work off the UI thread: it prepares the usage database, asks AnalyticsTracker to
 * upload stored usage data, and waits one second. Back on the UI thread it finishes the splash
 * activity and starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP. Errors in the background step are
 * only printed, so navigation to the home screen happens either way.
 */
package rs.mobile.delta.honda.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import rs.mobile.delta.honda.app.HomeActivity;
import rs.mobile.delta.honda.app.database.UsageDatabase;
import rs.mobile.delta.honda.utils.AnalyticsTracker;

public class SplashTask extends AsyncTask<Void, Void, Void> {

    Activity activity;


    public SplashTask(Activity activity) {
        this.activity = activity;
    }


    protected Void doInBackground(Void... none) {
        UsageDatabase db = new UsageDatabase(this.activity);

        try{
            //start DB
            db.prepare();

            //send data if possible
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            tracker.sendUsageData(activity);


            //brief pause before opening the home screen
            Thread.sleep(1000);

        } catch(Exception e) {
            e.printStackTrace();
        } finally{
            // Closing in finally releases the database even when prepare, the upload or the sleep
            // throws.
            db.close();
        }
        return null;
    }


    protected void onPreExecute() {
        super.onPreExecute();
    }


    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Finishing the splash activity removes it from the back stack, so Back from the home
        // screen does not return to it.
        activity.finish();

        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivity(intent);
    }

}

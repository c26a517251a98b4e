/*
 * Posts the given parameter pairs to the backend web service on a background thread and hands the
 * raw response string to a TweetCallback on the UI thread. An exception thrown by the callback is
 * caught and printed, so it does not propagate on the main thread.
 */
package rs.mobile.delta.honda.tasks;

import android.os.AsyncTask;
import android.util.Pair;

import java.util.List;

import rs.mobile.delta.honda.app.details.TweetCallback;
import rs.mobile.delta.honda.utils.HttpClient;

public class CallbackRequestTask extends AsyncTask<Void, Void, String> {

    String serviceUrl = "http://ws1.backend.example:20080/ws-api";
    List<Pair<String, String>> params;
    TweetCallback callback;

    public CallbackRequestTask(TweetCallback callback ,List<Pair<String, String>> params) {
        this.callback = callback;
        this.params = params;
    }


    @Override
    protected String doInBackground(Void... none) {
        return HttpClient.getInstance().post(serviceUrl, params);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        try{
            callback.onTweetReceived(result);
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

}

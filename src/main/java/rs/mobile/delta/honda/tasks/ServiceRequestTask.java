/*
 * Sends a one-way POST of the given parameter pairs to the backend web service on a background
 * thread. No onPostExecute is defined, so nothing reads the response string that doInBackground
 * returns.
 */
package rs.mobile.delta.honda.tasks;

import android.os.AsyncTask;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import rs.mobile.delta.honda.utils.HttpClient;

public class ServiceRequestTask extends AsyncTask<Void, Void, String> {

    private List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
    private String serviceUrl = null;


    public ServiceRequestTask(List<Pair<String, String>> params) {
        serviceUrl = "http://ws1.backend.example:20080/ws-api";
        this.params = params;
    }


    @Override
    protected String doInBackground(Void... p) {
        return HttpClient.getInstance().post(serviceUrl, this.params);
    }

}

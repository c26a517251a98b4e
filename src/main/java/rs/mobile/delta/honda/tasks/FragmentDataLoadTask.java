/*
 * Fetches offer rows from the backend service in the background. On the UI thread it parses the
 * JSON reply with Gson into a RowObject, lets the OfferFilter fragment handle each RowDataObject
 * against the caller's row list, and installs a RowAdapter over that list. The fragment must also
 * be a ListFragment, because it is cast to one to get its activity and to set the adapter.
 */
package rs.mobile.delta.honda.tasks;

import android.os.AsyncTask;
import android.support.v4.app.ListFragment;
import android.util.Pair;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.app.adapter.RowAdapter;
import rs.mobile.delta.honda.app.fragments.OfferFilter;
import rs.mobile.delta.honda.utils.HttpClient;
import rs.mobile.delta.honda.dto.RowDataObject;
import rs.mobile.delta.honda.dto.RowObject;
import rs.mobile.delta.honda.model.RowItem;

public class FragmentDataLoadTask extends AsyncTask<String, Void, String> {

    List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
    String serviceUrl = null;
    private List<RowItem> rows;
    private OfferFilter fragment;


    public FragmentDataLoadTask(OfferFilter fragment, List<Pair<String, String>> params, List<RowItem> rows) {
        serviceUrl = "http://ws1.backend.example:20080/ws-api";
        this.params = params;
        this.rows = rows;

        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(String... url) {
        // The url varargs passed to execute() are ignored; the request always goes to serviceUrl
        // with the params given to the constructor.
        return HttpClient.getInstance().post(serviceUrl, this.params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // A null or unparsable reply makes parsing or data.getData() throw. The catch only prints
        // the error, so the list keeps whatever adapter it had before.
        try{
            Gson gson = new Gson();
            RowObject data = gson.fromJson(result, RowObject.class);

            //loop through the data
            for(RowDataObject model : data.getData()) {
                fragment.addMatchingOffer(rows, model);
            }

            // The adapter is built over the same rows list passed to the constructor, after every
            // model has been offered to addMatchingOffer.
            RowAdapter adapter = new RowAdapter(((ListFragment)fragment).getActivity(), R.layout.list_item_row,
                    rows);

            ((ListFragment)fragment).setListAdapter(adapter);

        } catch(Exception e) {
            e.printStackTrace();
        }

    }
}

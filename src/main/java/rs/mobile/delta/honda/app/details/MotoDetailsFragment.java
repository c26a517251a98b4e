/*
 * Lists the motorcycles of one category. A request built from "motorcycles-2" and the index
 * returns JSON, which onTweetReceived parses into MotoDataObject entries. It builds one list group
 * per model in an expandable list, then hides the progress bar. Enter and leave events with the
 * index go to AnalyticsTracker.
 */
package rs.mobile.delta.honda.app.details;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.app.adapter.MotoListAdapter;
import rs.mobile.delta.honda.tasks.CallbackRequestTask;
import rs.mobile.delta.honda.utils.AnalyticsTracker;
import rs.mobile.delta.honda.utils.AppUtils;
import rs.mobile.delta.honda.dto.MotoDataObject;
import rs.mobile.delta.honda.dto.MotoObject;

public class MotoDetailsFragment extends Fragment implements TweetCallback {

    private static String logTag = MotoDetailsFragment.class.getSimpleName();
    List<String> models;
    /**
     * Keyed by model name and filled in the same loop as models, which keeps the order.
     */
    HashMap<String, MotoDataObject> motoByModel;
    private View rootView;
    private List<MotoDataObject> motos;
    private MotoListAdapter adapter;
    private ExpandableListView listView;
    private int index;
    private String title;

    public static MotoDetailsFragment newInstance(int index, String title) {
        MotoDetailsFragment instance = new MotoDetailsFragment();

        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("title", title);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.frg_moto_details, container, false);

        listView = (ExpandableListView) rootView.findViewById(R.id.lvExpMoto);

        // The response arrives in onTweetReceived, which uses listView and rootView set here.
        new CallbackRequestTask(MotoDetailsFragment.this, AppUtils.getInstance().buildParamsWithId("motorcycles-2", index)).execute();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        index = getArguments().getInt("index");
        title = getArguments().getString("title");
        getActivity().setTitle(title);
    }

    @Override
    public void onTweetReceived(String data) {
        // Rebuilt on each response, so models from an earlier response are not kept.
        models = new ArrayList<>();
        motoByModel = new HashMap<>();
        // A parse failure throws out of this callback, and the progress bar stays visible.
        motos = new Gson().fromJson(data, MotoObject.class).getData();
        for (MotoDataObject moto : motos) {
            models.add(moto.getModel());
            // Two entries with the same model add two groups, but the map keeps only the last
            // entry under that name.
            motoByModel.put(moto.getModel(), moto);
        }

        adapter = new MotoListAdapter(getActivity(), models, motoByModel);
        listView.setAdapter(adapter);
        rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Motocikli", String.valueOf(index), 1);
        // The screen is tracked under the class name, while the enter and leave log uses the fixed
        // "Motocikli" label and the index.
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 1);
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Motocikli", String.valueOf(index), 0);
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 0);
    }

}

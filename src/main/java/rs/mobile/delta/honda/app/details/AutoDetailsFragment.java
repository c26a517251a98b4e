/*
 * Shows one car model. A request built from "cars-2" and the index returns JSON, which
 * onTweetReceived parses and bindData spreads over the model title, HTML description, image and an
 * expandable list. In that list, groups are package names and children are each package's engines.
 * Two buttons switch between the list pane and the description pane; the button for the shown pane
 * disables itself and dims to 0.75 alpha. Tapping an engine row reads its version id and fetches a
 * detail page with Volley, then shows the str field or an error text in a PackageDialogFragment.
 */
package rs.mobile.delta.honda.app.details;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.app.adapter.EnginesListAdapter;
import rs.mobile.delta.honda.app.subfragments.PackageDialogFragment;
import rs.mobile.delta.honda.tasks.CallbackRequestTask;
import rs.mobile.delta.honda.utils.AnalyticsTracker;
import rs.mobile.delta.honda.utils.AppUtils;
import rs.mobile.delta.honda.dto.AutoDataObject;
import rs.mobile.delta.honda.dto.AutoObject;
import rs.mobile.delta.honda.dto.EnginesDataObject;
import rs.mobile.delta.honda.dto.PackagesDataObject;

public class AutoDetailsFragment extends Fragment implements TweetCallback {

    private static String logTag = AutoDetailsFragment.class.getSimpleName();

    /**
     * Keyed by package name; bindData fills it together with groups, and groups keeps the packages
     * in order.
     */
    HashMap<String, List<EnginesDataObject>> enginesByPackage;
    List<String> groups;
    private View rootView;
    private TextView modelView;
    private TextView descriptionView;
    private ImageView carImage;
    private ExpandableListView listView;
    private int index;
    private String title;
    /**
     * Set in onAttach; loadCarDetails uses it for the request queue and as the host of the dialog.
     */
    private FragmentActivity activity;
    /**
     * Created by the first engine tap and reused by the later ones; onDestroy cancels its requests,
     * so that no reply opens a dialog over a closed screen, and stops it.
     */
    private RequestQueue queue;

    /**
     * Shows the list pane and disables its own button so a repeat tap does nothing; the
     * description button becomes clickable again.
     */
    protected View.OnClickListener showListListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            descriptionButton.setClickable(true);
            descriptionLayout.setVisibility(View.GONE);
            carListButton.setClickable(false);
            carListLayout.setVisibility(View.VISIBLE);
            carListButton.setAlpha(0.75f);
            descriptionButton.setAlpha(1.0f);
        }
    };

    public View.OnClickListener noOpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //no op
        }
    };

    /**
     * Mirror of showListListener for the description pane.
     */
    protected View.OnClickListener showDescriptionListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            carListButton.setClickable(true);
            carListLayout.setVisibility(View.GONE);
            descriptionButton.setClickable(false);
            descriptionLayout.setVisibility(View.VISIBLE);
            carListButton.setAlpha(1.0f);
            descriptionButton.setAlpha(0.75f);
        }
    };

    Button descriptionButton;
    Button carListButton;
    private LinearLayout carListLayout;
    private LinearLayout descriptionLayout;

    public static AutoDetailsFragment newInstance(int index, String title) {
        AutoDetailsFragment instance = new AutoDetailsFragment();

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
    public void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            queue.cancelAll(this);
            queue.stop();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.frg_auto_details, container, false);

        carImage = (ImageView) rootView.findViewById(R.id.ivCarImage);
        modelView = (TextView) rootView.findViewById(R.id.tvCarModelTitle);
        descriptionView = (TextView) rootView.findViewById(R.id.tvCarModelDescription);
        listView = (ExpandableListView) rootView.findViewById(R.id.lvExp);

        carListLayout = (LinearLayout) rootView.findViewById(R.id.llCarList);
        // The list pane starts visible, which matches the disabled, dimmed list button set below.
        carListLayout.setVisibility(View.VISIBLE);
        descriptionLayout = (LinearLayout) rootView.findViewById(R.id.llCarDesc);
        descriptionLayout.setVisibility(View.GONE);

        carListButton = (Button) rootView.findViewById(R.id.imbCarList);
        descriptionButton = (Button) rootView.findViewById(R.id.imbCarDesc);
        carListButton.setOnClickListener(showListListener);
        descriptionButton.setOnClickListener(showDescriptionListener);
        carListButton.setClickable(false);
        carListButton.setAlpha(0.75f);
        descriptionButton.setAlpha(1.0f);

        // The response arrives in onTweetReceived, which needs listView and the views found above.
        new CallbackRequestTask(AutoDetailsFragment.this, AppUtils.getInstance().buildParamsWithId("cars-2",index)).execute();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity tempActivity = new FragmentActivity();
        if (context instanceof FragmentActivity) {
            tempActivity = (FragmentActivity) context;
        }
        activity = tempActivity;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        index = getArguments().getInt("index");
        // The title is also the screen name sent to AnalyticsTracker.
        title = getArguments().getString("title");
        getActivity().setTitle(title);
    }

    public void bindData(Object object) {
        AutoDataObject detailsData = (AutoDataObject) object;

        modelView.setText(detailsData.getModel());
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        String fullText = detailsData.getDescription();
        descriptionView.setText(Html.fromHtml(fullText));
        descriptionView.setAutoLinkMask(Linkify.ALL);
        descriptionView.setLinksClickable(true);

        Picasso.with(getActivity()).load(detailsData.getImg())
                .placeholder(ContextCompat.getDrawable(getActivity(), R.drawable.ic_home))
                .error(ContextCompat.getDrawable(getActivity(), R.drawable.img_logo))
                .into(carImage);

        // When two packages share a name, both become groups, but the map keeps only the last
        // engine list under that name.
        for (PackagesDataObject pack : detailsData.getPacks()) {
            // groups and enginesByPackage must already exist; onTweetReceived creates them just
            // before calling here.
            groups.add(pack.getName());
            List<EnginesDataObject> enginesList = pack.getEngines();
            enginesByPackage.put(pack.getName(), enginesList);
        }

        rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    @Override
    public void onTweetReceived(String data) {
        // New collections are created for each response, so a repeated response does not append to
        // earlier groups.
        groups = new ArrayList<>();
        enginesByPackage = new HashMap<>();

        // Not wrapped in try, so a parse failure or an empty data list throws out of this
        // callback.
        AutoObject detailsItem = new Gson().fromJson(data, AutoObject.class);
        bindData(detailsItem.getData().get(0));

        EnginesListAdapter adapter = new EnginesListAdapter(getActivity(), groups, enginesByPackage);
        listView.setAdapter(adapter);

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // The version id is taken from the row's modelVersionId text, so the adapter's row
                // layout must fill that view.
                TextView tv = (TextView) view.findViewById(R.id.modelVersionId);
                String versionId = tv.getText().toString();
                loadCarDetails(versionId);
                return false;
            }
        });

        // Opens the first package group once the adapter is set.
        listView.expandGroup(0);
    }

    /**
     * Every tapped row uses the fragment's one RequestQueue.
     */
    private synchronized void loadCarDetails(String versionId) {

        // Get a RequestQueue
        if (queue == null)
            queue = Volley.newRequestQueue(activity);
        // The version id goes straight into the path; for example, id 42 gives
        // .../detalji/42.html.
        String url = "http://www.dealer.example/mob/detalji/" + versionId + ".html";
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A response without str goes to the catch, which shows a fixed error
                            // text in the same dialog.
                            String code = response.getString("str");
                            PackageDialogFragment newFragment = PackageDialogFragment.newInstance(R.string.car_verzija_detalji, code, R.string.btn_close);

                            newFragment.show(activity.getSupportFragmentManager(), "dialoginfo");

                        } catch (JSONException e) {
                            PackageDialogFragment newFragment = PackageDialogFragment.newInstance(R.string.car_verzija_detalji, "Greška pri učitavanju!", R.string.btn_close);
                            newFragment.show(activity.getSupportFragmentManager(), "dialoginfo");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PackageDialogFragment newFragment = PackageDialogFragment.newInstance(R.string.car_verzija_detalji, "Greška pri učitavanju!", R.string.btn_close);
                newFragment.show(activity.getSupportFragmentManager(), "dialoginfo");
            }
        });
        jsonRequest.setTag(this);
        queue.add(jsonRequest);

    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Automobili", String.valueOf(index), 1);
        // The screen name here is the title from the arguments, unlike the logTag used in the news
        // and motorcycle fragments.
        AnalyticsTracker.getInstance().trackScreen(getActivity(), title, 1);
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Automobili", String.valueOf(index), 0);
        AnalyticsTracker.getInstance().trackScreen(getActivity(), title, 0);
    }
}

/*
 * Lists cars and opens their details on tap. onCreate starts a FragmentDataLoadTask with the key
 * "cars-1", handing it this fragment as the OfferFilter together with the carItems list to fill.
 * addMatchingOffer defines how one record becomes a row: its id, small image URL and model. A tap
 * reads the row at the same index in carItems and opens DetaljiActivity with id, tip 2 and title.
 * onStart and onStop report entering and leaving to AnalyticsTracker.
 */
package rs.mobile.delta.honda.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import rs.mobile.delta.honda.app.details.DetaljiActivity;
import rs.mobile.delta.honda.tasks.FragmentDataLoadTask;
import rs.mobile.delta.honda.utils.AnalyticsTracker;
import rs.mobile.delta.honda.utils.AppUtils;
import rs.mobile.delta.honda.dto.RowDataObject;
import rs.mobile.delta.honda.model.RowItem;

public class AutomobiliFragment extends ListFragment implements OfferFilter{

	/**
	 * Each fragment keeps its own items, which its own load fills.
	 */
	private List<RowItem> carItems;
    /**
     * Used as the screen name passed to trackScreen.
     */
    private static String logTag = AutomobiliFragment.class
            .getSimpleName();

	public AutomobiliFragment() {
		super();

		// Created in the constructor, so the list exists before onCreate hands it to the load
		// task.
		carItems = new ArrayList<RowItem>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	String key = "cars-1";
    
		// The task is started in onCreate, before any view exists.
		new FragmentDataLoadTask(this, AppUtils.getInstance().buildBaseParams(key), carItems).execute();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
		// The click position indexes carItems directly, so rows must be shown in the list's order.
		// The id is narrowed to int for the extra.
		int idSku = (int) carItems.get(position).getId();
		String title = carItems.get(position).getTitle();

		Intent intent = new Intent();
		// If a DetaljiActivity is already in the task, it is brought to the front instead of a new
		// one being started.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.setClass(getActivity().getApplicationContext(), DetaljiActivity.class);
		intent.putExtra("id", idSku);
		// Type code 2 marks a car; MotocikliFragment sends 3 for a motorcycle.
		intent.putExtra("tip", 2);
		intent.putExtra("title", title);
		startActivity(intent);
	}

    @Override
    public void addMatchingOffer( List<RowItem> target, RowDataObject dto ) {
        // The model becomes the row title; the fourth constructor argument is left null.
        target.add(new RowItem(dto.getId(), dto.getImgUrlSmall(), dto.getModel(), null));
    }

	@Override
	public void onStart() {
		super.onStart();

        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Automobili", "", 1);
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 1);
    }

	@Override
	public void onStop() {
		super.onStop();

        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Automobili", "", 0);
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 0);
    }


}

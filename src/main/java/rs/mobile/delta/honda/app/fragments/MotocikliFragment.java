/*
 * Lists motorcycles and opens their details on tap. onCreate starts a FragmentDataLoadTask with
 * the key "motorcycles-1", giving it this fragment as the OfferFilter and the motorcycleItems list
 * to fill. addMatchingOffer turns one record into a row from its id, small image URL and kind. A
 * tap reads the row at the same index and opens DetaljiActivity with id, tip 3 and title. onStart
 * and onStop report entering and leaving to AnalyticsTracker.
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

public class MotocikliFragment extends ListFragment implements OfferFilter {

    private static String logTag = MotocikliFragment.class
            .getSimpleName();

	/**
	 * Each fragment keeps its own items, which its own load fills.
	 */
	private List<RowItem> motorcycleItems = new ArrayList<RowItem>();
	
	public MotocikliFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    	// The key selects which data set the shared load task fetches; AutomobiliFragment uses
	    	// "cars-1".
	    	String key = "motorcycles-1";
	    
			// The load starts once the fragment is attached, before any view exists, so the reply
			// finds its activity.
			new FragmentDataLoadTask(this, AppUtils.getInstance().buildBaseParams(key), motorcycleItems).execute();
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

	public void onListItemClick(ListView l, View v, int position, long id) {
		// The click position indexes motorcycleItems directly, so rows must be shown in the list's
		// order. The id is narrowed to int.
		int idSku = (int) motorcycleItems.get(position).getId();
		String title = motorcycleItems.get(position).getTitle();

		Intent intent = new Intent();
		// No reorder flag is set here, unlike AutomobiliFragment, so the activity's launch mode
		// alone decides whether a new instance starts.
		intent.setClass(getActivity().getApplicationContext(), DetaljiActivity.class);
		intent.putExtra("id", idSku);
		// Type code 3 marks a motorcycle; the car list sends 2.
		intent.putExtra("tip", 3);
		intent.putExtra("title", title);
		startActivity(intent);
	}

    @Override
    public void addMatchingOffer( List<RowItem> target, RowDataObject dto ) {
        // The kind becomes the row title; the fourth constructor argument is left null.
        target.add(new RowItem(dto.getId(), dto.getImgUrlSmall(), dto.getKind(), null));
    }

    public void onStart() {
        super.onStart();

        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Motocikli", "", 1);
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 1);
    }

    @Override
    public void onStop() {
        super.onStop();

        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Motocikli", "", 0);
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 0);
    }
}

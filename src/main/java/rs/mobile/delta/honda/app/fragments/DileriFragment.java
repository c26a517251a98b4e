/*
 * Static screen that inflates frg_dileri and has no other logic. It reports entering and leaving
 * to AnalyticsTracker under "Ovlasceni dileri" and the class name.
 */
package rs.mobile.delta.honda.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.utils.AnalyticsTracker;

public class DileriFragment extends Fragment {

    private static String logTag = DileriFragment.class
            .getSimpleName();

	private View rootView;

	public DileriFragment() {
		super();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the inflated layout after the view is destroyed, since the fragment instance
		// can outlive its view.
		rootView = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.frg_dileri, container, false);

		return rootView;
	}

    @Override
    public void onStart() {
        super.onStart();

        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Ovlasceni dileri", "", 1);
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 1);
    }

    @Override
    public void onStop() {
        super.onStop();

        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Ovlasceni dileri", "", 0);
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 0);
    }

}

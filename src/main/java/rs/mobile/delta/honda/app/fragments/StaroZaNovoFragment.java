package rs.mobile.delta.honda.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.app.subfragments.TabsStaroZaNovo;
import rs.mobile.delta.honda.utils.AnalyticsTracker;
import rs.mobile.delta.honda.utils.AppUtils;

/**
 * Container for the two trade-in tabs, one for the car market and one for vehicle evaluation.
 */
public class StaroZaNovoFragment extends Fragment {

	private static String logTag = StaroZaNovoFragment.class
            .getSimpleName();

    FragmentTabHost tabHost;

	public StaroZaNovoFragment() {
		super();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The tab host reference is cleared together with the view.
		tabHost = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

		tabHost = new FragmentTabHost(getActivity());

		// The tabs are placed in R.id.frame_container through the child fragment manager.
		tabHost.setup(getActivity(), getChildFragmentManager(), R.id.frame_container);

        tabHost.addTab(
                tabHost.newTabSpec("starozanovo").setIndicator(
                        AppUtils.getInstance().createTabView(
                                StaroZaNovoFragment.this.getActivity(), tabHost,
                                getResources().getString(R.string.tab_szn_carmarket))),
                TabsStaroZaNovo.CarMarketFragment.class, null);

        tabHost.addTab(
                tabHost.newTabSpec("evaluation").setIndicator(
                        AppUtils.getInstance().createTabView(
                                StaroZaNovoFragment.this.getActivity(), tabHost,
                                getResources().getString(R.string.tab_szn_vozila))),
                TabsStaroZaNovo.ProcenaVozilaFragment.class, null);

		return tabHost;
	}

    @Override
    public void onStart() {
        super.onStart();

        // The first argument of logEnterLeave is a readable screen name, while trackScreen uses
        // the class name.
        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Staro za novo", "", 1);
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 1);

    }

    @Override
    public void onStop() {
        super.onStop();

        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Staro za novo", "", 0);
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 0);
    }

}

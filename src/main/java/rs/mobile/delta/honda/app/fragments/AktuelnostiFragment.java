/*
 * Builds a two-tab screen in code: a FragmentTabHost whose "akcije" and "novosti" tabs each show a
 * nested fragment from TabsAktuelnosti in frame_container. Tab indicators come from
 * AppUtils.createTabView. The host itself is the fragment's view; it is created in onCreateView
 * and released in onDestroyView. onStart and onStop report entering (1) and leaving (0) the screen
 * to AnalyticsTracker.
 */
package rs.mobile.delta.honda.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.app.subfragments.TabsAktuelnosti;
import rs.mobile.delta.honda.utils.AnalyticsTracker;
import rs.mobile.delta.honda.utils.AppUtils;

public class AktuelnostiFragment extends Fragment {

    private static String logTag = AktuelnostiFragment.class.getSimpleName();

	/**
	 * Valid only between onCreateView and onDestroyView.
	 */
	private FragmentTabHost tabHost;


	public AktuelnostiFragment() {
		super();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        // Dropping the reference lets the destroyed view hierarchy be freed while the fragment
        // instance lives on.
        tabHost = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        tabHost = new FragmentTabHost(getActivity());
        // The child fragment manager from getChildFragmentManager() is used, so the tab fragments are nested in this
        // fragment's lifecycle.
        tabHost.setup(getActivity(), getChildFragmentManager(), R.id.frame_container);

        // The tag string identifies the tab within the host; the null argument means the tab
        // fragment gets no arguments bundle.
        tabHost.addTab(
                tabHost.newTabSpec("akcije").setIndicator(
                        AppUtils.getInstance().createTabView(
                                AktuelnostiFragment.this.getActivity(), tabHost,
                                getResources().getString(R.string.tab_aktuelnosti_akcije))),
                TabsAktuelnosti.AkcijeFragment.class, null);

        tabHost.addTab(
                tabHost.newTabSpec("novosti").setIndicator(
                        AppUtils.getInstance().createTabView(
                                AktuelnostiFragment.this.getActivity(), tabHost,
                                getResources().getString(R.string.tab_aktuelnosti_novosti))),
                TabsAktuelnosti.NovostiFragment.class, null);

        return tabHost;
	}

	@Override
	public void onStart() {
		super.onStart();

        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Aktuelnosti", "", 1);
        // logEnterLeave is given a readable screen name, while trackScreen is given the class's
        // simple name.
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 1);
    }

	@Override
	public void onStop() {
		super.onStop();

        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Aktuelnosti", "", 0);
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 0);
    }
}

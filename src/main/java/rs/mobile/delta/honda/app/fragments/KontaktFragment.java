/*
 * Builds a two-tab contact screen in code: a FragmentTabHost whose "kontaktinfo" and "lokacija"
 * tabs show TabsKontakt.InfoFragment and LokacijaFragment in frame_container. The host is the
 * fragment's whole view; it is created in onCreateView and released in onDestroyView. onStart and
 * onStop report entering and leaving to AnalyticsTracker.
 */
package rs.mobile.delta.honda.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.app.subfragments.TabsKontakt;
import rs.mobile.delta.honda.utils.AnalyticsTracker;
import rs.mobile.delta.honda.utils.AppUtils;

public class KontaktFragment extends Fragment {

    private static String logTag = KontaktFragment.class
            .getSimpleName();

	/**
	 * Valid only between onCreateView and onDestroyView.
	 */
	private FragmentTabHost tabHost;


	public KontaktFragment() {
		super();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Dropping the reference lets the destroyed tab host be freed while the fragment instance
		// remains.
		tabHost = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        tabHost = new FragmentTabHost(getActivity());

        // getChildFragmentManager is used, so the tab fragments are nested in this fragment's
        // lifecycle.
        tabHost.setup(getActivity(), getChildFragmentManager(), R.id.frame_container);

        // The tag identifies the tab within the host; the null argument means the tab fragment
        // receives no arguments bundle.
        tabHost.addTab(
                tabHost.newTabSpec("kontaktinfo").setIndicator(
                        AppUtils.getInstance().createTabView(
                                getActivity(), tabHost,
                                getResources().getString(R.string.tab_kontakt_info))),
                TabsKontakt.InfoFragment.class, null);

        tabHost.addTab(
                tabHost.newTabSpec("lokacija").setIndicator(
                        AppUtils.getInstance().createTabView(
                                getActivity(), tabHost,
                                getResources().getString(R.string.tab_kontakt_mapa))),
                TabsKontakt.LokacijaFragment.class, null);

        return tabHost;
	}

    @Override
    public void onStart() {
        super.onStart();

        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Kontakt", "", 1);
        // trackScreen receives the class's simple name, while logEnterLeave receives the readable
        // name "Kontakt".
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 1);
    }

    @Override
    public void onStop() {
        super.onStop();

        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Kontakt", "", 0);
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 0);
    }
}

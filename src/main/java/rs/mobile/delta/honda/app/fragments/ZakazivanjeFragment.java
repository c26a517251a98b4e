/*
 * Builds a two-tab booking screen whose tabs hold the service and test-drive child fragments, and
 * reports entering and leaving the screen to the analytics tracker. onCreateView creates a
 * FragmentTabHost, adds the two tabs under the tags "servis" and "testdrive", and returns the host
 * itself as the fragment's whole view. onDestroyView drops the host reference so a new one is
 * built the next time the view is created. onStart and onStop send matching enter and leave
 * events.
 */
package rs.mobile.delta.honda.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.app.subfragments.TabsZakazivanje;
import rs.mobile.delta.honda.utils.AnalyticsTracker;
import rs.mobile.delta.honda.utils.AppUtils;

public class ZakazivanjeFragment extends Fragment {

    FragmentTabHost tabHost;
    private static String TAG = ZakazivanjeFragment.class.getSimpleName();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tabHost = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        tabHost = new FragmentTabHost(getActivity());
        // setup must come before any addTab call, and passing the child fragment manager keeps the
        // tab fragments nested inside this fragment rather than in the activity.
        tabHost.setup(getActivity(), getChildFragmentManager(),R.id.frame_container);
        tabHost.addTab(tabHost.newTabSpec("servis").setIndicator(AppUtils.getInstance().createTabView(getActivity(), tabHost, getResources().getString(R.string.tab_zakazivanje_servis))),
                TabsZakazivanje.ServisFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("testdrive").setIndicator(AppUtils.getInstance().createTabView(getActivity(), tabHost, getResources().getString(R.string.tab_zakazivanje_testvoznja))),
                TabsZakazivanje.TestVoznjaFragment.class, null);
        return tabHost;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Flag 1 marks entering; onStop sends the same two calls with 0, so each visible period is
        // logged as a pair.
        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Zakazivanje", "", 1);
        AnalyticsTracker.getInstance().trackScreen(getActivity(), TAG, 1);
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Zakazivanje", "", 0);
        AnalyticsTracker.getInstance().trackScreen(getActivity(), TAG, 0);
    }
}

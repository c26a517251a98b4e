/*
 * Shows assistance information: onCreateView inflates frg_assistance and fills tvAssistInfo with
 * the str_assist_info string parsed as HTML. onStart and onStop report entering (1) and leaving
 * (0) the screen to AnalyticsTracker.
 */
package rs.mobile.delta.honda.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.utils.AnalyticsTracker;

public class HondaAssistenceFragment extends Fragment {

    private static String logTag = HondaAssistenceFragment.class
            .getSimpleName();

	private View rootView;

	public HondaAssistenceFragment() {
		super();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The fragment can outlive its view, so the layout reference is dropped here.
		rootView = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.frg_assistance, container, false);
		TextView tvAssistanceInfo = (TextView) rootView
				.findViewById(R.id.tvAssistInfo);
		// Html.fromHtml turns the markup into styled spans. No movement method is set, so any
		// links render but cannot be tapped, unlike in HondaGarancijaFragment.
		Spanned text = Html
				.fromHtml(getResources().getString(R.string.str_assist_info));
		tvAssistanceInfo.setText(text);

		return rootView;
	}

    @Override
    public void onStart() {
        super.onStart();

        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Honda Assistence", "", 1);
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 1);
    }

    @Override
    public void onStop() {
        super.onStop();

        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Honda Assistence", "", 0);
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 0);
    }
}

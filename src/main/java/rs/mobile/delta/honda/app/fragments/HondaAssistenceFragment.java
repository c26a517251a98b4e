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

/**
 * Shows the assistance information, which is stored as HTML in a string resource.
 */
public class HondaAssistenceFragment extends Fragment {

    private static String logTag = HondaAssistenceFragment.class
            .getSimpleName();

	private View rootView;

	public HondaAssistenceFragment() {
		super();
	}

	@Override
	public void D() {
		super.D();
		rootView = null;
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager attaches the returned view itself.
		rootView = inflater.inflate(R.layout.frg_assistance, container, false);
		TextView tvAssistanceInfo = (TextView) rootView
				.findViewById(R.id.tvAssistInfo);
		// fromHtml turns the HTML markup in the resource into styled text.
		Spanned text = Html
				.fromHtml(m().getString(R.string.str_assist_info));
		tvAssistanceInfo.setText(text);

		return rootView;
	}

    @Override
    public void c() {
        super.c();

        AnalyticsTracker.getInstance().logEnterLeave(l(), "Honda Assistence", "", 1);
        AnalyticsTracker.getInstance().trackScreen(l(), logTag, 1);
    }

    @Override
    public void d() {
        super.d();

        AnalyticsTracker.getInstance().logEnterLeave(l(), "Honda Assistence", "", 0);
        AnalyticsTracker.getInstance().trackScreen(l(), logTag, 0);
    }
}

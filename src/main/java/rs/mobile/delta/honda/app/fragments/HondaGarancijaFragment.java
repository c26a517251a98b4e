/*
 * Shows warranty information: onCreateView inflates frg_garancija and fills tvGarancijaInfo with
 * str_garancija_info parsed as HTML, with its links made tappable. onStart and onStop report
 * entering (1) and leaving (0) the screen to AnalyticsTracker.
 */
package rs.mobile.delta.honda.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.utils.AnalyticsTracker;

public class HondaGarancijaFragment extends Fragment {

   private static String logTag = HondaGarancijaFragment.class
           .getSimpleName();

	private View rootView;

	public HondaGarancijaFragment() {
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
		rootView = inflater.inflate(R.layout.frg_garancija, container, false);
		TextView tvWarrantyInfo = (TextView) rootView
				.findViewById(R.id.tvGarancijaInfo);
		Spanned text = Html
				.fromHtml(getResources().getString(R.string.str_garancija_info));
		tvWarrantyInfo.setText(text);
		// Without LinkMovementMethod, links in the parsed HTML would be shown but would not
		// respond to taps.
		tvWarrantyInfo.setMovementMethod(LinkMovementMethod.getInstance());

		return rootView;
	}

    @Override
    public void onStart() {
        super.onStart();

        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Honda Garancija", "", 1);
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 1);
    }

    @Override
    public void onStop() {
        super.onStop();

        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Honda Garancija", "", 0);
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 0);
    }

	}

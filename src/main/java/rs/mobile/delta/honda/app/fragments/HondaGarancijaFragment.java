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

/**
 * Shows the warranty information as HTML text that can contain links.
 */
public class HondaGarancijaFragment extends Fragment {

   private static String logTag = HondaGarancijaFragment.class
           .getSimpleName();

	private View rootView;

	public HondaGarancijaFragment() {
		super();
	}

	@Override
	public void D() {
		super.D();
		// The view is released so it is not kept after the view is destroyed.
		rootView = null;
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_garancija, container, false);
		TextView tvWarrantyInfo = (TextView) rootView
				.findViewById(R.id.tvGarancijaInfo);
		Spanned text = Html
				.fromHtml(m().getString(R.string.str_garancija_info));
		tvWarrantyInfo.setText(text);
		// Without LinkMovementMethod, the links in the HTML would be shown but could not be
		// tapped.
		tvWarrantyInfo.setMovementMethod(LinkMovementMethod.getInstance());

		return rootView;
	}

    @Override
    public void c() {
        super.c();

        AnalyticsTracker.getInstance().logEnterLeave(l(), "Honda Garancija", "", 1);
        AnalyticsTracker.getInstance().trackScreen(l(), logTag, 1);
    }

    @Override
    public void d() {
        super.d();

        AnalyticsTracker.getInstance().logEnterLeave(l(), "Honda Garancija", "", 0);
        AnalyticsTracker.getInstance().trackScreen(l(), logTag, 0);
    }

	}

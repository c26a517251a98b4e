/*
 * Shows a one-button dialog built from resource ids for the title, an HTML message and the button
 * label, always using the launcher icon. Pressing the button finishes the host activity.
 */
package rs.mobile.delta.honda.app.subfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.View;

import rs.mobile.delta.honda.app.R;

public class WallpaperDialogFragment extends DialogFragment {

	/**
	 * newInstance reuses this one static object, so every call replaces the arguments of the same
	 * fragment rather than making a new one.
	 */
	private static WallpaperDialogFragment instance = null;
	private View rootView;

	public static WallpaperDialogFragment newInstance(int title, int content, int positiveButton) {
		if (instance == null) instance = new WallpaperDialogFragment();
		Bundle args = new Bundle();
		args.putInt("icon", R.drawable.ic_launcher);
		args.putInt("title", title);
		args.putInt("content", content);
		args.putInt("button", positiveButton);
		instance.setArguments(args);
		return instance;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView = null;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int icon = getArguments().getInt("icon");
		int title = getArguments().getInt("title");
		int content = getArguments().getInt("content");
		int button = getArguments().getInt("button");
		CustomDialogBuilder builder = new CustomDialogBuilder(getActivity())
				.setTitleRes(title)
				.setTitleColor(R.color.hondasrbija_color)
				.setDividerColor(R.color.hondasrbija_color)
				.setMessageText(Html.fromHtml(getResources().getString(content)))
				.setIconRes(icon);

		builder.setPositiveButton(button, new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Finishing the activity also closes the screen that shows the dialog.
				getActivity().finish();
				dialog.dismiss();
			}

		});
		return builder.create();
	}
}

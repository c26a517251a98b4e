package rs.mobile.delta.honda.app.subfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.View;

import rs.mobile.delta.honda.app.R;

/**
 * One static instance is reused for every newInstance call, so each call overwrites the arguments
 * of the dialog returned earlier.
 */
public class WallpaperDialogFragment extends DialogFragment {

	private static WallpaperDialogFragment instance = null;
	private View rootView;

	public static WallpaperDialogFragment newInstance(int title, int content, int positiveButton) {
		// The same fragment object comes back each time, so showing it twice at once reuses a
		// single fragment.
		if (instance == null) instance = new WallpaperDialogFragment();
		Bundle args = new Bundle();
		args.putInt("icon", R.drawable.ic_launcher);
		args.putInt("title", title);
		args.putInt("content", content);
		args.putInt("button", positiveButton);
		instance.g(args);
		return instance;
	}

	@Override
	public void D() {
		super.D();
		rootView = null;
	}

	/**
	 * Reads the stored arguments each time the dialog is built. The content is parsed as HTML.
	 */
	@Override
	public Dialog c(Bundle savedInstanceState) {
		int icon = i().getInt("icon");
		int title = i().getInt("title");
		int content = i().getInt("content");
		int button = i().getInt("button");
		CustomDialogBuilder builder = new CustomDialogBuilder(l())
				.setTitleRes(title)
				.setTitleColor(R.color.hondasrbija_color)
				.setDividerColor(R.color.hondasrbija_color)
				.setMessageText(Html.fromHtml(m().getString(content)))
				.setIconRes(icon);

		// The positive button closes the whole host activity, not only the dialog.
		builder.setPositiveButton(button, new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				l().finish();
				dialog.dismiss();
			}

		});
		return builder.create();
	}
}

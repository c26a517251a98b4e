/*
 * Shows a dialog whose message is an HTML string passed in directly, in smaller padded text, with
 * a button that has no action of its own. Unlike the resource-based dialog, newInstance creates a
 * new fragment on every call and stores it in the static field. onDestroyView clears that field
 * again. onCreateDialog reads the arguments back and builds the dialog through
 * CustomDialogBuilder.
 */
package rs.mobile.delta.honda.app.subfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;

import rs.mobile.delta.honda.app.R;

public class PackageDialogFragment extends DialogFragment {

    private static PackageDialogFragment instance;

    public static PackageDialogFragment newInstance(int title, String content, int button) {
        instance = new PackageDialogFragment();
        Bundle args = new Bundle();
        args.putInt("icon", R.drawable.ic_launcher);
        args.putInt("title", title);
        // Content is stored as text rather than as a resource id, so onCreateDialog must read it
        // with getString.
        args.putString("content", content);
        args.putInt("button", button);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int icon = getArguments().getInt("icon");
        int title = getArguments().getInt("title");
        String content = getArguments().getString("content");
        int button = getArguments().getInt("button");

        CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(getActivity())
                .setTitleRes(title)
                .setTitleColor(R.color.hondasrbija_color)
                .setDividerColor(R.color.hondasrbija_color)
                .setMessageText(Html.fromHtml(content))
                .setMessageTextSize(12)
                .setMessagePadding(5,10,5,10)
                .setIconRes(icon);

        // The empty listener still adds the button, but a click does nothing beyond what the
        // builder's dialog does by default.
        customDialogBuilder.setPositiveButton(button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        return customDialogBuilder.create();
    }
}

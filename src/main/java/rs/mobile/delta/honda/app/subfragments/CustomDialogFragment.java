/*
 * Shows a message dialog built from resource ids stored in the fragment arguments, with an icon
 * and a single button that calls the hosting activity's hook. Both factory methods share one
 * static instance. Each call gives it a new argument Bundle and returns that same object, so two
 * requests in a row configure one fragment. onCreateDialog reads the arguments back, passes them
 * to CustomDialogBuilder and renders the content string resource as HTML.
 */
package rs.mobile.delta.honda.app.subfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.View;

import rs.mobile.delta.honda.app.HomeActivity;
import rs.mobile.delta.honda.app.R;

public class CustomDialogFragment extends DialogFragment {

    private static CustomDialogFragment instance;
    private View contentView;

    /**
     * Defaults the icon to the launcher icon; title, content and button are resource ids, not
     * literal text.
     */
    public static CustomDialogFragment newInstance(int title, int content, int button) {
        if (instance == null) {
            instance = new CustomDialogFragment();
        }
        Bundle args = new Bundle();
        args.putInt("icon", R.drawable.ic_launcher);
        args.putInt("title", title);
        args.putInt("content", content);
        args.putInt("button", button);
        instance.setArguments(args);
        return instance;
    }

    public static CustomDialogFragment newInstanceWithIcon(int icon, int title, int content, int button) {
        if (instance == null) {
            instance = new CustomDialogFragment();
        }
        Bundle args = new Bundle();
        args.putInt("icon", icon);
        args.putInt("title", title);
        args.putInt("content", content);
        args.putInt("button", button);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The keys read here must match the ones written by the factory methods above.
        int icon = getArguments().getInt("icon");
        int title = getArguments().getInt("title");
        int content = getArguments().getInt("content");
        int button = getArguments().getInt("button");

        CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(getActivity())
                .setTitleRes(title)
                .setTitleColor(R.color.hondasrbija_color)
                .setDividerColor(R.color.hondasrbija_color)
                .setMessageText(Html.fromHtml(getResources().getString(content)))
                .setIconRes(icon);

        // The cast means the button works only when the hosting activity is a HomeActivity.
        customDialogBuilder.setPositiveButton(button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((HomeActivity)getActivity()).hook();
            }
        });

        return customDialogBuilder.create();
    }
}

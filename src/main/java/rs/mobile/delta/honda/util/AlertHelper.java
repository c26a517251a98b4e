/*
 * Shows a modal alert on the given activity with a title, a message and an icon chosen from the
 * success flag. Its single OK button closes the dialog and then finishes that activity.
 */
package rs.mobile.delta.honda.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import rs.mobile.delta.honda.app.R;

public class AlertHelper {

    Context context;
    Activity activity;

    public AlertHelper(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * A null success leaves icon at 0, so no drawable id is set. True picks the success drawable
     * and false picks the error drawable.
     */
    public void showDialog(String title, String message, Boolean success) {

        int icon = 0;

        if (success == null) icon = 0;
        else if (success) icon = R.drawable.success;
        else if (!success) icon = R.drawable.ic_error;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        // Because the dialog is not cancelable, back presses and outside taps do not close it, so
        // OK is the only way out.
        builder.setMessage(message)
                .setCancelable(false)
                .setIcon(icon)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // The activity finishes after dismiss whether the dialog reported success
                        // or failure.
                        activity.finish();
                    }
                });
        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }
}

/*
 * Builds AlertDialogs whose body is an inflated custom layout instead of the stock title, message
 * and icon area. The constructor inflates the layout, installs it with setView and caches its
 * title, message, icon and divider views. Every setter writes straight into one of those cached
 * views and returns this for chaining. The overridden AlertDialog.Builder setters for icon,
 * message and title route to these setters, so callers using the standard API still fill the
 * custom views. show() hides the top panel when no title text was set, then lets the platform
 * build and show the dialog.
 */
package rs.mobile.delta.honda.app.subfragments;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import rs.mobile.delta.honda.app.R;

public class CustomDialogBuilder extends AlertDialog.Builder {

    // UI elements
    private View contentView;
    private TextView titleView;
    private TextView messageView;
    private ImageView iconView;
    private View dividerView;


    public CustomDialogBuilder(Context context) {
        super(context);

        // The layout must contain views with the ids alertTitle, message, icon, titleDivider and
        // topPanel; if an id is missing, findViewById returns null and the matching setter or
        // show() throws NullPointerException.
        contentView = View.inflate(context, R.layout.custom_dialog_layout, null);
        this.setView(contentView);
        titleView = (TextView) contentView.findViewById(R.id.alertTitle);
        messageView = (TextView) contentView.findViewById(R.id.message);
        iconView = (ImageView) contentView.findViewById(R.id.icon);
        dividerView = contentView.findViewById(R.id.titleDivider);
    }

    public CustomDialogBuilder setDividerColor (int dividerColor) {
        // dividerColor is a color resource id, not an ARGB value; it is resolved through the
        // context's resources, so a raw color int that is not a valid id throws
        // Resources.NotFoundException.
        dividerView.setBackgroundColor (getContext().getResources().getColor(dividerColor));
        return this;
    }

    public CustomDialogBuilder setMessagePadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        messageView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return this;
    }

    public CustomDialogBuilder setIconDrawable (Drawable icon) {
        iconView.setImageDrawable(icon);
        return this;
    }

    public CustomDialogBuilder setMessageText (CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public CustomDialogBuilder setTitleRes (int textId) {
        titleView.setText (textId);
        return this;
    }

    public CustomDialogBuilder setTitleColor (int textColor) {
        titleView.setTextColor (getContext().getResources().getColor(textColor));
        return this;
    }

    public CustomDialogBuilder setMessageRes (int textId) {
        messageView.setText (textId);
        return this;
    }

    /**
     * The size goes to TextView.setTextSize(float), which reads the value as scaled pixels (sp).
     */
    public CustomDialogBuilder setMessageTextSize(int size) {
        messageView.setTextSize(size);
        return this;
    }

    public CustomDialogBuilder setIconRes (int drawableId) {
        iconView.setImageResource (drawableId);
        return this;
    }

    /**
     * These overrides return the custom builder typed as AlertDialog.Builder, so later standard
     * calls in a chain still reach the custom views.
     */
    @Override
    public AlertDialog.Builder setIcon(int drawableId) {
        return this.setIconRes(drawableId);
    }

    @Override
    public AlertDialog.Builder setIcon(Drawable icon) {
        return this.setIconDrawable(icon);
    }

    @Override
    public AlertDialog.Builder setMessage(int textId) {
        return this.setMessageRes(textId);
    }
    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        return this.setMessageText(message);
    }

    /**
     * setTitle(CharSequence) is not overridden, so a title passed as text goes to the stock title
     * area rather than titleView, and show() then hides topPanel because titleView stays empty.
     */
    @Override
    public AlertDialog.Builder setTitle(int textId) {
        return this.setTitleRes(textId);
    }


    @Override
    public AlertDialog show() {
        // The title is empty unless setTitle(int) or setTitleRes ran. In that case the whole top
        // panel, with its icon and divider, is removed from layout. The check must run before
        // super.show(), which creates and displays the dialog.
        if(titleView.getText().equals("")) {
            contentView.findViewById(R.id.topPanel).setVisibility(View.GONE);
        }
        return super.show();
    }

}

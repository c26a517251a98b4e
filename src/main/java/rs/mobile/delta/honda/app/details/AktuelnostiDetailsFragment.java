/*
 * Shows one news item. The index from the arguments picks the item, and onCreateView sends a
 * request built from "special_offers-2" and that index. onTweetReceived parses the returned string
 * and binds its first entry into the title, date, HTML body, share URL and image views, then hides
 * the progress bar. The share menu item builds a plain-text intent from the shown title and URL
 * plus a footer, opens a chooser, and hands the same intent to the ShareActionProvider. Enter and
 * leave events carrying the index go to AnalyticsTracker.
 */
package rs.mobile.delta.honda.app.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.tasks.CallbackRequestTask;
import rs.mobile.delta.honda.utils.AnalyticsTracker;
import rs.mobile.delta.honda.utils.AppUtils;
import rs.mobile.delta.honda.dto.AktuelnostiDataObject;
import rs.mobile.delta.honda.dto.AktuelnostiObject;

public class AktuelnostiDetailsFragment extends Fragment implements TweetCallback {

    private static String logTag = AktuelnostiDetailsFragment.class.getSimpleName();
    private View rootView;
    private TextView titleView;
    private TextView dateView;
    private TextView textView;
    private TextView urlView;
    private ImageView imageView;
    private int index;
    private ShareActionProvider shareActionProvider;
    /**
     * Appended as the last line of every shared text.
     */
    private String shareFooter = "Shared via #DealerApp Android app";

    public static AktuelnostiDetailsFragment newInstance(int index) {
        AktuelnostiDetailsFragment instance = new AktuelnostiDetailsFragment();

        Bundle args = new Bundle();
        args.putInt("index", index);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        getActivity().setTitle("Aktuelnosti");
        rootView = inflater.inflate(R.layout.frg_akt_details, container, false);

        titleView = (TextView) rootView.findViewById(R.id.tvDetailsTitle);
        dateView = (TextView) rootView.findViewById(R.id.tvDetailsDate);
        textView = (TextView) rootView.findViewById(R.id.tvDetailsText);
        urlView = (TextView) rootView.findViewById(R.id.tvUrl);
        imageView = (ImageView) rootView.findViewById(R.id.ivDetailImage);

        // This fragment is passed as the TweetCallback, and the view fields found above must
        // already be set when the response reaches bindData.
        new CallbackRequestTask(AktuelnostiDetailsFragment.this, AppUtils.getInstance().buildParamsWithId("special_offers-2", index)).execute();

        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Reads the index that newInstance put into the arguments.
        index = getArguments().getInt("index");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.details, menu);
        MenuItem item = menu.findItem(R.id.menu_item_share);
        // shareActionProvider stays null until this menu is created, which is why
        // updateShareIntent checks it.
        shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
    }

    public void bindData(Object object) {
        // The cast assumes an AktuelnostiDataObject; anything else throws ClassCastException,
        // which onTweetReceived catches.
        AktuelnostiDataObject detailsData = (AktuelnostiDataObject) object;

        titleView.setText(detailsData.getTitle());
        dateView.setText(detailsData.getDatum());
        // Link movement lets links inside the HTML body respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        String fullText = detailsData.getFullText();
        textView.setText(Html.fromHtml(fullText));
        textView.setAutoLinkMask(Linkify.ALL);
        textView.setLinksClickable(true);
        urlView.setText(detailsData.getShareUrl());

        // ic_home shows while the image loads, and img_logo shows if loading fails.
        Picasso.with(getActivity()).load(detailsData.getImg())
                .placeholder(ContextCompat.getDrawable(getActivity(), R.drawable.ic_home))
                .error(ContextCompat.getDrawable(getActivity(), R.drawable.img_logo))
                .into(imageView);

        // Hiding the progress bar is the last step, so it stays visible if any binding step above
        // throws.
        rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_item_share:
                share();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public Intent share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The text is the title, the URL and the footer on three lines; for example, title T and
        // URL U give "T\nU\nShared via #DealerApp Android app".
        sendIntent.putExtra(Intent.EXTRA_TEXT, titleView.getText().toString() + "\n"
                + urlView.getText().toString() + "\n"
                + shareFooter);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share_via)));
        // The provider gets the same intent, so its own share button sends the same text.
        updateShareIntent(sendIntent);
        return sendIntent;
    }

    private void updateShareIntent(Intent shareIntent) {
        if (shareActionProvider != null) {
            shareActionProvider.setShareIntent(shareIntent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passes 1 here, and 0 in onStop, for the same screen name and index.
        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Aktuelnosti", String.valueOf(index), 1);
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 1);
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Aktuelnosti", String.valueOf(index), 0);
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 0);
    }

    @Override
    public void onTweetReceived(String data) {
        try {
            // Only the first data entry is shown; a parse failure or an empty list is caught and
            // printed, and the progress bar stays visible.
            AktuelnostiObject detailsItem = new Gson().fromJson(data, AktuelnostiObject.class);
            bindData(detailsItem.getData().get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

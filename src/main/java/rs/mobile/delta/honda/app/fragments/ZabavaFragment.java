/*
 * Shows a list of social-network links with the latest tweet in a footer below them. onCreateView
 * builds rows from two parallel resource arrays of titles and icons, adds the tweet footer, binds
 * a RowAdapter and starts a CallbackRequestTask with the key "tweet-latest", giving it this
 * fragment as the TweetCallback. onTweetReceived parses the JSON with Gson and passes the payload
 * to showTweet, which fills the footer views and loads the avatar with Picasso. A row tap builds
 * an intent from its position through AppUtils.createSocialIntent.
 */
package rs.mobile.delta.honda.app.fragments;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.app.adapter.RowAdapter;
import rs.mobile.delta.honda.app.details.TweetCallback;
import rs.mobile.delta.honda.tasks.CallbackRequestTask;
import rs.mobile.delta.honda.utils.AnalyticsTracker;
import rs.mobile.delta.honda.utils.AppUtils;
import rs.mobile.delta.honda.dto.TwitterDataObject;
import rs.mobile.delta.honda.dto.TwitterObject;
import rs.mobile.delta.honda.model.RowItem;

public class ZabavaFragment extends Fragment implements TweetCallback {

	private static String logTag = ZabavaFragment.class.getSimpleName();

	private View rootView;
	/**
	 * These point into the footer and are set in onCreateView; showTweet needs them already
	 * assigned.
	 */
	private TextView userNameView, screenNameView, tweetView;
	private ImageView avatarView;

	public ZabavaFragment() {
		super();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.frg_zabava, container, false);
		ListView list = (ListView) rootView.findViewById(R.id.lvZabava);
		ArrayList<RowItem> zabavaItems = new ArrayList<RowItem>();

		// Titles and icons are parallel arrays matched by index. The loop follows the titles'
		// length, and a missing icon index yields the default -1.
		String[] itemTitles = getResources().getStringArray(
				R.array.zabava_social_titles_array);

		TypedArray icons = getResources().obtainTypedArray(
				R.array.zabava_social_icons_array);

		for (int i = 0; i < itemTitles.length; i++) {
			zabavaItems.add(new RowItem(icons.getResourceId(i, -1),
					itemTitles[i], null));
		}
		// The TypedArray is recycled only after every icon id has been read; it must not be read
		// after recycling.
		icons.recycle();

		View footer = inflater.inflate(R.layout.twitter, null);
		// The null data and false selectable flag keep the footer from being clickable, so clicks
		// come only from the social rows. On older Android versions, a footer has to be added
		// before setAdapter.
		list.addFooterView(footer, null, false);

		// The tweet views lie in the footer, so they are looked up there.
		userNameView = (TextView) footer.findViewById(R.id.textViewUserName);
		screenNameView = (TextView) footer.findViewById(R.id.textViewScreenName);
		tweetView = (TextView) footer.findViewById(R.id.textViewTwitter);
		avatarView = (ImageView) footer.findViewById(R.id.imageViewTwitter);

		list.setAdapter(new RowAdapter(getActivity(),
				R.layout.list_item_row_1, zabavaItems));

		// Because the footer is not selectable, each click position maps to an index in the title
		// and icon arrays.
		list.setOnItemClickListener(itemClickListener);

		String key = "tweet-latest";
		// Passing this fragment as the callback routes the reply text to onTweetReceived.
		CallbackRequestTask task = new CallbackRequestTask(this,
				AppUtils.getInstance().buildBaseParams(key));
		task.execute();

		return rootView;
	}

	protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = AppUtils.createSocialIntent(getActivity(), position);
			startActivity(intent);
		}
	};
	
	/**
	 * The tweet must be a TwitterDataObject, otherwise the cast throws.
	 */
	public void showTweet(Object tweet) {
		final TwitterDataObject td = (TwitterDataObject) tweet;
		userNameView.setText(td.getUserName());
		// The screen name is shown with a leading "@".
		screenNameView.setText("@" + td.getScreenName());
		tweetView.setText(td.getTweet());
		// ic_home is shown while the avatar loads, and img_logo replaces it if loading fails.
		Picasso.with(getActivity())
				.load(td.getImg())
				.placeholder(
						ContextCompat.getDrawable(getActivity(),
								R.drawable.ic_home))
				.error(ContextCompat.getDrawable(getActivity(),
						R.drawable.img_logo))
				.into(avatarView);
	}
	
	
	@Override
	public void onTweetReceived(String jsonData) {
		// Gson maps the JSON onto TwitterObject; its getData result is what showTweet casts to
		// TwitterDataObject.
		final TwitterObject tweetResponse = new Gson().fromJson(jsonData, TwitterObject.class);
		showTweet(tweetResponse.getData());	
	}

	@Override
	public void onStart() {
		super.onStart();

        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Zabava", "", 1);
        // The readable name "Zabava" goes to logEnterLeave, and the class's simple name goes to
        // trackScreen.
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 1);
    }

	@Override
	public void onStop() {
		super.onStop();

        AnalyticsTracker.getInstance().logEnterLeave(getActivity(), "Zabava", "", 0);
        AnalyticsTracker.getInstance().trackScreen(getActivity(), logTag, 0);
    }
}

/*
 * Holds two list tabs that each show one type of offer. Both send the same load request and open
 * the same detail screen on tap. In onCreate each fragment starts a FragmentDataLoadTask, passing
 * itself as the OfferFilter and its own offers list. addMatchingOffer appends a RowItem only when
 * the record's type matches the tab. List positions index that same offers list, and
 * createDetailIntent turns the chosen offer's id into an intent.
 */
package rs.mobile.delta.honda.app.subfragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import rs.mobile.delta.honda.app.details.DetaljiActivity;
import rs.mobile.delta.honda.app.fragments.OfferFilter;
import rs.mobile.delta.honda.dto.RowDataObject;
import rs.mobile.delta.honda.model.RowItem;
import rs.mobile.delta.honda.tasks.FragmentDataLoadTask;
import rs.mobile.delta.honda.utils.AppUtils;

public class TabsAktuelnosti {

    /**
     * Builds an explicit intent for DetaljiActivity with the offer id under "id" and a fixed "tip"
     * of 1. The application context is used only to resolve the target class.
     */
    public static Intent createDetailIntent(FragmentActivity activity, int offerId){
        Intent i = new Intent();
        i.setClass(activity.getApplicationContext(), DetaljiActivity.class);
        i.putExtra("id", offerId);
        i.putExtra("tip", 1);
        return i;
    }

    public static class NovostiFragment extends ListFragment implements OfferFilter {
        private List<RowItem> offers = new ArrayList<RowItem>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Loading starts once the fragment is attached, so the reply finds its activity, and
            // the task fills the shared offers list.
            new FragmentDataLoadTask(
                    this,
                    AppUtils.getInstance().buildBaseParams("special_offers-1"),
                    offers).execute();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onListItemClick(ListView listView, View itemView, int position, long itemId) {
            // The position indexes the offers list directly, so the rows on screen must stay in
            // the same order as that list. The long id is narrowed to int for the extra.
            int id = (int) offers.get(position).getId();
            Intent i = createDetailIntent(getActivity(), id);
            startActivity(i);
        }

        @Override
        public void addMatchingOffer(List<RowItem> offers, RowDataObject offer) {
            // Only records whose type is exactly "novost" are kept. The match is case-sensitive,
            // so "Novost" is dropped.
            if(offer.getOfferType().equals("novost")) {
                offers.add(new RowItem(offer.getId(), offer.getImgUrlSmall(), offer.getTitle(), offer.getDatum()));
            }
        }
    }

    public static class AkcijeFragment extends ListFragment implements OfferFilter {
        private List<RowItem> offers = new ArrayList<RowItem>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Sends the same request as the news tab; the two tabs differ only in the offer type
            // they keep.
            new FragmentDataLoadTask(
                    this,
                    AppUtils.getInstance().buildBaseParams("special_offers-1"),
                    offers).execute();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onListItemClick(ListView listView, View itemView, int position, long itemId) {
            int id = (int) offers.get(position).getId();
            Intent i = createDetailIntent(getActivity(), id);
            startActivity(i);
        }

        @Override
        public void addMatchingOffer(List<RowItem> offers, RowDataObject offer) {
            // Keeps only "akcija" records, so a record can appear in at most one of the two tabs.
            if(offer.getOfferType().equals("akcija")) {
                offers.add(new RowItem(offer.getId(), offer.getImgUrlSmall(), offer.getTitle(), offer.getDatum()));
            }
        }
    }
}

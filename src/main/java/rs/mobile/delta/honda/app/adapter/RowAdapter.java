/*
 * Binds RowItem objects into rows of thumbnail, title and optional subtitle, choosing one of two
 * layouts by whether the subtitle is null. getItemViewType applies the same rule, so a recycled
 * view always comes from the matching layout and its ViewHolder fits. Thumbnails load through
 * Picasso from the item's URL when it is set, and otherwise from its image resource.
 */
package rs.mobile.delta.honda.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.model.RowItem;

public class RowAdapter extends ArrayAdapter<RowItem> {
    private Context context;

    /**
     * Stored as the row's tag so recycled rows skip findViewById. subtitle stays null for the
     * one-line layout.
     */
    private class ViewHolder {
        ImageView thumbnail;
        TextView title;
        TextView subtitle;
    }

    public RowAdapter(Context context, int resourceId, List<RowItem> items) {
        super(context, resourceId, items);
        this.context = context;
    }

    /**
     * Rows with and without a subtitle use different layouts, so the list recycles each type
     * only for items of that type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 selects the one-line list_item_row_1 and 1 selects list_item_row. This must agree with
        // layoutId in getView.
        return getItem(position).getSubtitle() == null ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        RowItem rowItem = getItem(position);

        String subtitle = rowItem.getSubtitle();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


         // Same null test as getItemViewType, so the inflated layout and the view type always
         // agree.
         int layoutId = (subtitle == null) ? R.layout.list_item_row_1 : R.layout.list_item_row;


        if (convertView == null) {



            convertView = inflater.inflate(layoutId, null);

            holder = new ViewHolder();

            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.ivListThumbnail);


            holder.title = (TextView) convertView
                    .findViewById(R.id.tvListTitle);
            // Only the two-line layout has tvListSubtitle, so it is looked up only then.
            if (subtitle != null) {
                holder.subtitle = (TextView) convertView
                        .findViewById(R.id.tvListSubtitle);
            }

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.title.setText(rowItem.getTitle());
        // A non-null subtitle means view type 1, and every holder of that type has subtitle looked
        // up. Rows of type 0 are never given a recycled type-1 view.
        if (subtitle != null) {
            holder.subtitle.setText(rowItem.getSubtitle());
        }


        // The URL is used when present. Otherwise the drawable resource is loaded, with the same
        // placeholder and error images.
        if (rowItem.getImageUrl() != null) {

            Picasso.with(context).load(rowItem.getImageUrl()).placeholder(ContextCompat.getDrawable(context, R.drawable.ic_home)).error(ContextCompat.getDrawable(context, R.drawable.fail)).into(holder.thumbnail);

        } else {

            Picasso.with(context).load(rowItem.getImageResource()).placeholder(ContextCompat.getDrawable(context, R.drawable.ic_home)).error(ContextCompat.getDrawable(context, R.drawable.fail)).into(holder.thumbnail);
        }


        return convertView;
    }
}

/*
 * Turns the drawer's DrawerItem list into rows of icon, title and optional counter, one row per
 * element in list order. Each row's id is its position.
 */
package rs.mobile.delta.honda.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.model.DrawerItem;

public class NavDrawerAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list HomeActivity builds; position i here is position i in its displayFragment switch.
     */
    private ArrayList<DrawerItem> items;

    public NavDrawerAdapter(Context context, ArrayList<DrawerItem> items) {

        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int i) {

        return items.get(i);

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup vg) {

        // Only the inflate is skipped for a recycled row; every field is bound again below.
        if (v == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            v = inflater.inflate(R.layout.menu_list_item, null);

        }

        ImageView imgIcon = (ImageView) v.findViewById(R.id.icon);
        TextView txtTitle = (TextView) v.findViewById(R.id.title);
        TextView txtCounter = (TextView) v.findViewById(R.id.counter);

        // getIcon holds a drawable resource id taken from the drawer icon array.
        imgIcon.setImageResource(items.get(i).getIcon());
        txtTitle.setText(items.get(i).getTitle());

        // The counter text is set only when hasCounter is true. Otherwise the counter view is
        // hidden; a recycled row shows it again first.
        txtCounter.setVisibility(View.VISIBLE);
        if (items.get(i).hasCounter())
            txtCounter.setText(items.get(i).getCounter());

        else
            txtCounter.setVisibility(View.GONE);

        return v;
    }
}

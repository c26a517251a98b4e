/*
 * Backs an expandable list where each group has exactly one child. That child is a detail view of
 * the MotoDataObject stored under the group's name: a Picasso-loaded image, a price and an HTML
 * description with tappable links. Group names set the order and serve as map keys, and getChild
 * ignores the child index. Headers use the same bold list_group_package layout as
 * EnginesListAdapter. Child rows are not selectable, so taps reach the links in the text.
 */
package rs.mobile.delta.honda.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.dto.MotoDataObject;

public class MotoListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> groupNames;
    /**
     * One MotoDataObject per group name, unlike the list per group in EnginesListAdapter. Each
     * name in groupNames needs an entry here.
     */
    private HashMap<String, MotoDataObject> motoByGroup;

    public MotoListAdapter(Context context,
                           List<String> listDataHeader,
                           HashMap<String, MotoDataObject> listChildData) {

        this.context = context;
        this.groupNames = listDataHeader;
        this.motoByGroup = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {

        // childPosititon is ignored because each group has exactly one child.
        return this.motoByGroup.get(this.groupNames.get(groupPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final MotoDataObject motoObj = (MotoDataObject) getChild(groupPosition, childPosition);

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.list_item_moto_details, null);
        }


        ImageView imgView = (ImageView) convertView.findViewById(R.id.ivMotoPic);
        TextView txtDesc = (TextView) convertView.findViewById(R.id.tvMotoDesc);
        TextView txtPrice = (TextView) convertView.findViewById(R.id.tvMotoPrice);
        // Shows ic_home while loading and fail if the load errors. Picasso drops any earlier
        // request aimed at the same recycled imgView.
        Picasso.with(context).load(motoObj.getImgUrl()).placeholder(ContextCompat.getDrawable(context, R.drawable.ic_home)).error(ContextCompat.getDrawable(context, R.drawable.fail)).into(imgView);
        txtPrice.setText(motoObj.getPrice());

        String text = motoObj.getDescription();
        // LinkMovementMethod makes the link spans produced by Html.fromHtml respond to taps.
        txtDesc.setMovementMethod(LinkMovementMethod.getInstance());
        txtDesc.setText(Html.fromHtml(text));
        txtDesc.setAutoLinkMask(Linkify.ALL);
        txtDesc.setLinksClickable(true);


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Fixed at one detail row per group, matching getChild's single object.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return this.groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        return this.groupNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        String headerTitle = (String) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group_package, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // false keeps the detail row from taking list clicks, while the description's
        // LinkMovementMethod still handles link taps.
        return false;
    }
}

/*
 * Feeds an ExpandableListView with bold group headers, each followed by engine rows showing
 * engine, power, price and model version id. Group order comes from the name list. Each name keys
 * into the map for that group's EnginesDataObject list, so every group name needs a map entry for
 * the child lookups to work. Ids are plain positions and hasStableIds is false.
 */
package rs.mobile.delta.honda.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.dto.EnginesDataObject;

public class EnginesListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> groupNames;
    /**
     * Keyed by the strings in groupNames. Each list holds that group's children in display order.
     */
    private HashMap<String, List<EnginesDataObject>> enginesByGroup;

    public EnginesListAdapter(Context context,
                              List<String> listDataHeader,
                              HashMap<String, List<EnginesDataObject>> listChildData) {

        this.context = context;
        this.groupNames = listDataHeader;
        this.enginesByGroup = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {

        // Two-step lookup: group index to name, name to list, list to element. For example, (1, 2)
        // returns element 2 of the list stored under groupNames.get(1).
        return this.enginesByGroup.get(this.groupNames.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are unique only within a group, which is consistent with hasStableIds returning
        // false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final EnginesDataObject engineObj = (EnginesDataObject) getChild(groupPosition, childPosition);

        // A recycled row is reused as is. Otherwise the row is inflated with no parent, so the
        // layout root's layout_ attributes are not applied.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.list_item_engine, null);
        }

        TextView txtEngine = (TextView) convertView.findViewById(R.id.tvEngine);
        TextView txtPower = (TextView) convertView.findViewById(R.id.tvPower);
        TextView txtPrice = (TextView) convertView.findViewById(R.id.tvPrice);
        TextView txtModelVerId = (TextView) convertView.findViewById(R.id.modelVersionId);
        txtEngine.setText(engineObj.getEngine());
        txtPower.setText(engineObj.getPower());
        txtPrice.setText(engineObj.getPrice());
        // All four fields are rewritten on every bind, so a recycled row never keeps values from
        // its earlier engine.
        txtModelVerId.setText(String.valueOf(engineObj.getModelVersionId()));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // The count comes from the same map list as getChild, so valid child positions run from 0
        // to size-1.
        return this.enginesByGroup.get(this.groupNames.get(groupPosition)).size();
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

        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group_package, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        // Bold is set on every bind, including recycled headers.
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
        // Engine rows can be clicked, unlike the detail rows in MotoListAdapter.
        return true;
    }
}

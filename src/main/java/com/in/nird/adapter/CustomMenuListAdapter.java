/*
 * Builds a menu for an ExpandableListView with one group row per title and no child rows. Each
 * group row shows its title and an icon taken from a fixed array by group position. Group views
 * are inflated once and reused when the list passes a view back; child callbacks return empty
 * values because every group reports zero children.
 */
package com.in.nird.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.in.nird.R;

import java.util.List;

public class CustomMenuListAdapter extends BaseExpandableListAdapter {

    private List<String> mExpandableListTitle;
    /**
     * Icons match group positions: group 0 gets the first icon, group 3 the fourth. A title list
     * with more than four entries makes getGroupView throw ArrayIndexOutOfBoundsException.
     */
    private Integer[] imageId = {R.drawable.ic_home, R.drawable.ic_physical, R.drawable.ic_inspection, R.drawable.ic_logout};
    private LayoutInflater mLayoutInflater;

    public CustomMenuListAdapter(Context context, List<String> expandableListTitle) {
        mExpandableListTitle = expandableListTitle;
        // The inflater is fetched once here and reused for every group and child view.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return mExpandableListTitle.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mExpandableListTitle.get(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {

        //Get headerTitle
        String groupTitle = (String) getGroup(groupPosition);

        // Inflated only when no view is passed in for reuse; a passed-in view is updated in place.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.z_home_menu_list_group_item, viewGroup, false);
        }
        LinearLayout mLLLayout = view.findViewById(R.id.menuItemLLID);
        ImageView imgIcon = view.findViewById(R.id.img);
        imgIcon.setImageResource(imageId[groupPosition]);
        TextView menuListItem = view.findViewById(R.id.listTitle);
        menuListItem.setText(groupTitle);

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero children for every group, so no group has rows to expand into.
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null, as no child exists behind any position.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Only inflates the child layout; no data is bound into it.
            view = mLayoutInflater.inflate(R.layout.z_home_menu_list_child_item, viewGroup, false);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Returns false, so ids are not promised to stay the same when the titles change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

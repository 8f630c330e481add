/*
 * Adapts a list of groups to an expandable list. Group rows use the platform's one-line layout
 * showing the group name, and child rows are built by CustomAdapterForSignsListView.signRow. The
 * constructor keeps the caller's list itself, not a copy, so every count and lookup reads its
 * current contents.
 */
package net.prirenia.pddroadsignquiz;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Groups of signs: a group row shows the group's name, a child row the sign as in the all-signs
 * list. A sign without a loaded icon shows none.
 */
class MyExpandableListAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private final ArrayList<Group> groups;

    MyExpandableListAdapter(Activity activity, ArrayList<Group> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).children.size();
    }

    @Override
    public Group getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Sign getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).children.get(childPosition);
    }

    /**
     * Ids are the group and sign ids widened to long; hasStableIds returning true holds only while
     * those ids are unique and stay with the same item.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return getGroup(groupPosition).getGroupID();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getGroup(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Group group = getGroup(groupPosition);
        // Example: a group with 5 signs and 3 icons gives children 0 to 2 the icons 0 to 2, and
        // children 3 and 4 get null.
        return CustomAdapterForSignsListView.signRow(group.children.get(childPosition),
                childPosition < group.childrenDrawable.size() ? group.childrenDrawable.get(childPosition) : null,
                convertView, parent);
    }

    /**
     * Returning true makes sign rows clickable, which the catalogue needs in order to open a
     * sign's card from the grouped tab.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

/*
 * Presents project levels as a two-level expandable checklist. setData supplies groups, each
 * holding its first-level model and a list of second-level child models. Each group and child row
 * shows a name and a checkbox. Checkbox changes are reported to the utilizer by position instead
 * of being written to the models here.
 */
package com.zalrilix.ajour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.ui.viewmodels.SettingsProjectLevelMapModel;
import com.zalrilix.ajour.ui.viewmodels.SettingsProjectLevelModel;

import java.util.ArrayList;
import java.util.List;

public class SettingsProjectLevelAdapter extends BaseExpandableListAdapter {

    private final ISettingsProjectLevelAdapterUtilizer _utilizer;

    private final LayoutInflater _layoutInflater;

    /**
     * Starts as an empty list. setData must not pass null, because getGroupCount calls size on it
     * directly.
     */
    private List<SettingsProjectLevelMapModel> _items;

    public SettingsProjectLevelAdapter(ISettingsProjectLevelAdapterUtilizer utilizer) {
        _utilizer = utilizer;
        // The inflater comes from the application context rather than from an activity.
        _layoutInflater = (LayoutInflater)(AjourApplication.getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _items = new ArrayList<>();
    }

    public void setData(List<SettingsProjectLevelMapModel> data) {
        _items = data;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return _items.size();
    }

    @Override
    public int getChildrenCount(int position) {

        SettingsProjectLevelMapModel mapItem = (SettingsProjectLevelMapModel)getGroup(position);
        // The child count comes straight from the group's child list, so a group with no children
        // shows no rows.
        return mapItem.getChildren().size();
    }

    @Override
    public Object getGroup(int position) {
        return _items.get(position);
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        SettingsProjectLevelMapModel mapItem = (SettingsProjectLevelMapModel)getGroup(listPosition);
        return mapItem.getChildren().get(expandedListPosition);
    }

    @Override
    public long getGroupId(int position) {
        return position;
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // The child id is only the position within its group, so ids repeat across groups;
        // hasStableIds returns false to match.
        return expandedListPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int position, boolean isExpanded, View convertView, ViewGroup parent) {

        SettingsProjectLevelMapModel item =(SettingsProjectLevelMapModel)getGroup(position);
        // convertView is ignored, and a new group row is inflated on every call.
        convertView = _layoutInflater.inflate(R.layout.settings_projectlevels_first, parent, false);

        TextView textView = convertView
                .findViewById(R.id.settings_projectlevels_first_name);
        textView.setText(item.getProjectLevelModel().getName());

        ImageView indicatorImageView = convertView
                .findViewById(R.id.ic_right_first);

        CheckBox selectedCheckbox = convertView
                .findViewById(R.id.settings_projectlevels_first_selected);
        // The old listener is removed first so that setChecked on the next line does not report a
        // change to the utilizer.
        selectedCheckbox.setOnCheckedChangeListener(null);
        selectedCheckbox.setChecked(item.getProjectLevelModel().getSelected());
        selectedCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            _utilizer.firstLevelChecked(position, isChecked);
        });

        int indicator = isExpanded ? R.drawable.ic_chevron_top_black : R.drawable.ic_chevron_bottom_black;
        indicatorImageView.setImageResource(indicator);

        // INVISIBLE rather than GONE hides the chevron for childless groups while keeping its
        // space, so names stay aligned.
        indicatorImageView.setVisibility(item.getChildren().size() < 1 ? View.INVISIBLE : View.VISIBLE);

        return convertView;
    }

    @Override
    public View getChildView(int listPosition, int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final SettingsProjectLevelModel item = (SettingsProjectLevelModel)getChild(listPosition, expandedListPosition);

        // Child rows are inflated only when there is no recycled view to reuse.
        if (convertView == null) {

            convertView =_layoutInflater.inflate(R.layout.settings_projectlevels_second, parent, false);
        }

        TextView textView = convertView
                .findViewById(R.id.settings_projectlevels_second_name);
        textView.setText(item.getName());

        CheckBox selectedCheckbox = convertView
                .findViewById(R.id.settings_projectlevels_second_selected);
        // The listener is cleared before setChecked, which matters here because a recycled row
        // still carries the lambda of the item it showed before.
        selectedCheckbox.setOnCheckedChangeListener(null);
        selectedCheckbox.setChecked(item.getSelected());
        selectedCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            _utilizer.secondLevelChecked(listPosition, expandedListPosition,isChecked);
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }

}

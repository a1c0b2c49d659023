/*
 * Shows checklist rows as an expandable list. Each group is one CheckListRow with a title and a
 * checkbox, and its single child holds an editable note and up to seven extra info fields with
 * headers. The row list comes from setData and is only read here; checkbox and note edits are
 * reported to the CheckListAdapterCallback with the group position, and the adapter leaves the
 * data unchanged. setReadonly disables both the checkbox and the note.
 */
package com.zalrilix.ajour.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.ui.widget.CheckListRow;

import java.util.List;

public class NewCheckListAdapter extends BaseExpandableListAdapter {
    private CheckListAdapterCallback _callback;
    private final LayoutInflater _layoutInflater;
    private List<CheckListRow> _data;
    /**
     * Read on every group and child bind, so a change only shows once the views are drawn again.
     */
    private boolean readonly;

    /**
     * No data is set here; until setData is called, getGroupCount returns 0.
     */
    public NewCheckListAdapter(CheckListAdapterCallback callback){
        _layoutInflater = (LayoutInflater) AjourApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _callback = callback;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they say nothing about which row a view showed before a data
        // change.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        // Group views are reused. That is why the old listener is removed before setChecked below;
        // otherwise checking a recycled view would fire the previous binding's listener and report
        // a change that no user made.
        if (convertView == null)
            convertView = _layoutInflater.inflate(R.layout.widget_checklist_row, null);

        TextView title = convertView.findViewById(R.id.widget_checklist_row_text);
        CheckBox checkBox = convertView.findViewById(R.id.widget_checklist_row_checked);
        ConstraintLayout checkListRow = convertView.findViewById(R.id.main_rounded_row);

        CheckListRow data = _data.get(groupPosition);
        // A bold title marks rows that already carry a non-empty note.
        if(data.getNote() != null && !data.getNote().isEmpty()){
            title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else {
            title.setTypeface(Typeface.DEFAULT);
        }
        title.setText(data.getTitle());
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(data.getChecked());
        checkBox.setEnabled(!readonly);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> _callback.checkedChanged(isChecked, groupPosition));

        // Expanded rows get the blue background, white text and no padding. Collapsed rows get the
        // plain rounded background, black text and 3 pixels of bottom padding.
        if (isExpanded) {
            checkListRow.setBackgroundResource(R.drawable.rounded_blue_shape);
            title.setTextColor(ContextCompat.getColor(AjourApplication.getContext(), R.color.white));
            convertView.setPadding(0, 0, 0, 0);
        } else {
            checkListRow.setBackgroundResource(R.drawable.rounded_shape);
            title.setTextColor(ContextCompat.getColor(AjourApplication.getContext(), R.color.black));
            convertView.setPadding(0,0,0,3);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The child view is inflated fresh on each call, so no text watcher from an earlier
        // binding stays attached. setText runs before the watcher is added and so is not reported
        // as an edit.
        convertView = _layoutInflater.inflate(R.layout.widget_checklist_row_extended, null);
        EditText text = (EditText) convertView.findViewById(R.id.checklist_row_extended_note);
        CheckListRow data = _data.get(groupPosition);

        text.setText(data.getNote());
        text.setEnabled(!readonly);

        text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {


            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Every edit reports the whole current note text for this group.
                _callback.noteChanged(arg0.toString(), groupPosition);
            }
        });
        updateExtraInfo(convertView, data);
        return convertView;
    }

    /**
     * Fills the seven extra info fields of a child view from the row's SparseArray, each paired
     * with its header view.
     */
    private void updateExtraInfo(View view, CheckListRow data){
        SparseArray<String> extraInfo = data.getExtraInfo();
        TextView extra_acceptcriteria = view.findViewById(R.id.checklist_row_extended_extra_acceptcriteria);
        TextView extra_controltime = view.findViewById(R.id.checklist_row_extended_extra_controltime);
        TextView extra_method = view.findViewById(R.id.checklist_row_extended_extra_method);
        TextView extra_documentation = view.findViewById(R.id.checklist_row_extended_extra_documentation);
        TextView extra_scope = view.findViewById(R.id.checklist_row_extended_extra_scope);
        TextView extra_remarks = view.findViewById(R.id.checklist_row_extended_extra_remarks);
        TextView extra_result = view.findViewById(R.id.checklist_row_extended_extra_result);

        View acceptCreriaHeader = view.findViewById(R.id.checklist_row_extended_extra_acceptcriteria_header);
        View controltimeHeader = view.findViewById(R.id.checklist_row_extended_extra_controltime_header);
        View methodHeader = view.findViewById(R.id.checklist_row_extended_extra_method_header);
        View documentationHeader = view.findViewById(R.id.checklist_row_extended_extra_documentation_header);
        View scopeHeader = view.findViewById(R.id.checklist_row_extended_extra_scope_header);
        View remarksHeader = view.findViewById(R.id.checklist_row_extended_extra_remarks_header);
        View resultHeader = view.findViewById(R.id.checklist_row_extended_extra_result_header);


        updateExtraInfoField(extraInfo, R.string.registration_category_extra_acceptcriteria, extra_acceptcriteria, acceptCreriaHeader);
        updateExtraInfoField(extraInfo, R.string.registration_category_extra_controltime,extra_controltime, controltimeHeader);
        updateExtraInfoField(extraInfo, R.string.registration_category_extra_method,extra_method, methodHeader);
        updateExtraInfoField(extraInfo, R.string.registration_category_extra_documentation,extra_documentation, documentationHeader);
        updateExtraInfoField(extraInfo, R.string.registration_category_extra_scope,extra_scope, scopeHeader);
        updateExtraInfoField(extraInfo, R.string.registration_category_extra_remarks,extra_remarks, remarksHeader);
        updateExtraInfoField(extraInfo, R.string.registration_category_extra_result,extra_result, resultHeader);
    }

    /**
     * The array is keyed by string resource ids. A missing key or an empty value hides the header
     * view and leaves the info view's text untouched; only a non-empty value sets the text and
     * shows the header.
     */
    private void updateExtraInfoField(SparseArray<String> extraInfo, int field_id, TextView info_view, View field_header_view){
        String info = extraInfo.get(field_id,"");
        if (!info.isEmpty()) {
            info_view.setText(info);
            field_header_view.setVisibility(View.VISIBLE);
        } else {
            field_header_view.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return _data.get(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child, the note panel.
        return 1;
    }

    @Override
    public int getGroupCount() {
        return _data == null ? 0 : _data.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child item is the row's note string, not a view or a row object.
        return _data.get(groupPosition).getNote();
    }

    /**
     * The list is kept by reference and no change notification is sent here.
     */
    public void setData(List<CheckListRow> data){
        _data = data;
    }

    public void setReadonly(boolean flag) {
        readonly = flag;
    }

}

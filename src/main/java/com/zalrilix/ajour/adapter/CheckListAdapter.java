/*
 * Shows each CheckListRow as a group with a checkbox and title, and exactly one child holding the
 * row's note editor and extra details. Edits are not written into the rows: checkbox toggles and
 * note text go to the callback with the group position, and the caller decides what to store.
 * setData and setReadonly only keep their argument, so they take effect the next time the list
 * asks for views.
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

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.ui.widget.CheckListRow;

import java.util.List;

public class CheckListAdapter extends BaseExpandableListAdapter {
    private List<CheckListRow> _data;
    private CheckListAdapterCallback _callback;
    /**
     * When true, both the checkbox and the note field are disabled at the next binding.
     */
    private boolean readonly;

    private final LayoutInflater _layoutInflater = (LayoutInflater) AjourApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public CheckListAdapter(CheckListAdapterCallback callback) {
        _callback = callback;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new layout is inflated on every call, so each note field gets exactly one TextWatcher
        // and never one left over from another row.
        convertView = _layoutInflater.inflate(R.layout.widget_checklist_row_extended, null);

        EditText note = convertView.findViewById(R.id.checklist_row_extended_note);

        CheckListRow row = _data.get(groupPosition);

        // The text is set before the watcher is attached, so filling in the stored note does not
        // report a change back.
        note.setText(row.getNote());
        note.setEnabled(!readonly);
        note.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reports the whole note after every edit, not just the changed part.
                _callback.noteChanged(s.toString(), groupPosition);
            }
        });

        updateExtraInfo(convertView, row);

        return convertView;
    }

    private void updateExtraInfo(View convertView, CheckListRow row) {
        // Extra info is looked up with string resource ids as keys.
        SparseArray<String> extraInfo = row.getExtraInfo();

        TextView acceptcriteria = convertView.findViewById(R.id.checklist_row_extended_extra_acceptcriteria);
        TextView controltime = convertView.findViewById(R.id.checklist_row_extended_extra_controltime);
        TextView method = convertView.findViewById(R.id.checklist_row_extended_extra_method);
        TextView documentation = convertView.findViewById(R.id.checklist_row_extended_extra_documentation);
        TextView scope = convertView.findViewById(R.id.checklist_row_extended_extra_scope);
        TextView remarks = convertView.findViewById(R.id.checklist_row_extended_extra_remarks);
        TextView result = convertView.findViewById(R.id.checklist_row_extended_extra_result);

        View acceptcriteriaHeader = convertView.findViewById(R.id.checklist_row_extended_extra_acceptcriteria_header);
        View controltimeHeader = convertView.findViewById(R.id.checklist_row_extended_extra_controltime_header);
        View methodHeader = convertView.findViewById(R.id.checklist_row_extended_extra_method_header);
        View documentationHeader = convertView.findViewById(R.id.checklist_row_extended_extra_documentation_header);
        View scopeHeader = convertView.findViewById(R.id.checklist_row_extended_extra_scope_header);
        View remarksHeader = convertView.findViewById(R.id.checklist_row_extended_extra_remarks_header);
        View resultHeader = convertView.findViewById(R.id.checklist_row_extended_extra_result_header);

        updateExtraInfoField(extraInfo, R.string.registration_category_extra_acceptcriteria, acceptcriteria, acceptcriteriaHeader);
        updateExtraInfoField(extraInfo, R.string.registration_category_extra_controltime, controltime, controltimeHeader);
        updateExtraInfoField(extraInfo, R.string.registration_category_extra_method, method, methodHeader);
        updateExtraInfoField(extraInfo, R.string.registration_category_extra_documentation, documentation, documentationHeader);
        updateExtraInfoField(extraInfo, R.string.registration_category_extra_scope, scope, scopeHeader);
        updateExtraInfoField(extraInfo, R.string.registration_category_extra_remarks, remarks, remarksHeader);
        updateExtraInfoField(extraInfo, R.string.registration_category_extra_result, result, resultHeader);
    }

    private void updateExtraInfoField(SparseArray<String> extraInfo, int key, TextView field, View header){
        // A missing key yields ""; an empty value hides the header view and leaves the field
        // untouched, while any other value is shown with its header. For example, a row with only
        // a remarks entry shows just the remarks header.
        String value = extraInfo.get(key, "");
        if(!value.isEmpty()){
            field.setText(value);
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each row always has one child, the detail panel, whatever its contents.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return _data.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Null data counts as no rows, so the adapter can be attached before setData.
        if (_data == null) {
            return 0;
        }
        return _data.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = _layoutInflater.inflate(R.layout.widget_checklist_row, null);
        }

        TextView tv = convertView.findViewById(R.id.widget_checklist_row_text);
        CheckBox checkBox = convertView.findViewById(R.id.widget_checklist_row_checked);

        CheckListRow row = _data.get(groupPosition);

        // The title turns bold when the row has a non-empty note, which marks rows with notes
        // while they are collapsed.
        if (row.getNote() != null && !row.getNote().isEmpty()) {
            tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else {
            tv.setTypeface(Typeface.DEFAULT);
        }

        tv.setText(row.getTitle());

        // The listener is removed before setChecked, so binding a recycled view does not fire the
        // previous row's listener with this row's state.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(row.getChecked());
        checkBox.setEnabled(!readonly);
        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> _callback.checkedChanged(isChecked, groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change when the data list changes, so they are reported as
        // unstable.
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The single child is represented by the row's note string.
        return _data.get(groupPosition).getNote();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setData(List<CheckListRow> data) {
        _data = data;
    }

    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
    }
}

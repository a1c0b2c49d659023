package com.zalrilix.ajour.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.adapter.CheckListAdapter;
import com.zalrilix.ajour.adapter.CheckListAdapterCallback;
import com.zalrilix.ajour.application.AjourApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * A checklist form of MultipleChoiceDialog in which each option row has a checked state, a note
 * and extra info, shown in an ExpandableListView through CheckListAdapter. newInstance copies
 * title, states, options, context and tag from a base dialog, then attaches the notes, extra info,
 * adapter and listener. The adapter calls noteChanged and checkedChanged back, and each call
 * rebuilds every row from the parallel _states, _options, _notes and _extraInfo data.
 * sendFeedbackToListener hands the final states, notes and tag to OnCheckListListener.
 */
public class CheckListDialog extends MultipleChoiceDialog implements DialogInterface.OnShowListener, CheckListAdapterCallback {

    public static interface OnCheckListListener {
    	public void onCheckListSaved(List<Boolean> states, List<String> notes, int id);
    }

	private ExpandableListView listView;
	private CheckListAdapter _adapter;
	private List<String> _notes;
	private List<SparseArray<String>> _extraInfo;
	private OnCheckListListener _onCheckListListener;

    /**
     * notes and extraInfo need at least one entry per option, because updateData reads them by the
     * same index. notes must also allow set, since noteChanged writes into it.
     */
    public static CheckListDialog newInstance(String title, List<Boolean> states, List<String> options, List<String> notes, List<SparseArray<String>> extraInfo, boolean readonly, Context context, OnCheckListListener onCheckListListener, int tag)
    {
    	// This base dialog is built only to reuse the base argument handling. Its fields are
    	// copied below and the base instance is then dropped; it gets no listener.
    	MultipleChoiceDialog dialog = MultipleChoiceDialog.newInstance(title, states, options, context, null, tag);
    	CheckListDialog checkListDialog = new CheckListDialog();    
    	
    	checkListDialog._title = dialog._title;
    	checkListDialog._states = dialog._states;
    	checkListDialog._options = dialog._options;
    	checkListDialog._context = dialog._context;
    	checkListDialog._tag = dialog._tag;
    	checkListDialog._notes = notes;
    	checkListDialog._extraInfo = extraInfo;
    	// The adapter gets this dialog as its CheckListAdapterCallback, which routes note and
    	// check edits back into noteChanged and checkedChanged.
    	checkListDialog._adapter =  new CheckListAdapter(checkListDialog);
    	checkListDialog._adapter.setReadonly(readonly);
    	checkListDialog._onCheckListListener = onCheckListListener;
    	checkListDialog.setReadonly(readonly);
    	    	
    	return checkListDialog;
    }



	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).setInverseBackgroundForced(true);
        }
        return dialog;
    }

	@Override
	protected void setList(AlertDialog.Builder builder) {		
		// Inflated with the application context, not the dialog's own; the adapter is attached
		// before updateData supplies the first rows.
		builder.setView(listView = (ExpandableListView) ((LayoutInflater) AjourApplication.getContext().getSystemService(   
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widget_checklist, null));
		listView.setGroupIndicator(null);
		listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(_adapter);
        
        updateData();
	}

	/**
	 * Builds a fresh list of rows on every call instead of editing existing rows. Index i selects
	 * the matching state, option, note and extra info.
	 */
	private void updateData()
	{
    	List<CheckListRow> rows = new ArrayList<CheckListRow>();

    	for (int i = 0; i < _options.length; i++)
        {
    		CheckListRow row = new CheckListRow();
    		row.setChecked(_states[i]);
    		row.setTitle(_options[i]);
    		row.setNote(_notes.get(i));
    		row.setExtraInfo(_extraInfo.get(i));
    		
    		rows.add(row);
        }
        
        _adapter.setData(rows);
	}



	@Override
	public void onShow(DialogInterface dialog) {
        // Clearing these window flags lets the soft keyboard open for editable fields in the list.
        // Adjust-pan then shifts the window to keep the focused field visible.
        super.onShow(dialog);
        ((ViewGroup)listView.getParent()).setPadding(0, 0, 0, 0);
        ((Dialog)dialog).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE); 
        ((Dialog)dialog).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
				
	/**
	 * Ignores which and isChecked and rebuilds from _states, so the rows show whatever the states
	 * array holds.
	 */
	@Override
	protected void setItemChecked(int which, boolean isChecked, AlertDialog dialog)
	{
		updateData();
		_adapter.notifyDataSetChanged();
	}

	@Override
	public void noteChanged(String note, int row) {
		// Writes into the caller's own list. That same list object is later passed to
		// onCheckListSaved.
		_notes.set(row, note);
    	updateData();
    	listView.invalidate();
	}

	@Override
	public void checkedChanged(boolean checked, int row)
	{
		// The state is stored before the rows are rebuilt, so updateData and updateAllSelected
		// both see the new value.
		_states[row] = checked;
    	updateData();
    	updateAllSelected();
	}
	
	protected void sendFeedbackToListener() 
	{
    	// Boxes the boolean array into a new list, while the notes go out as the same list the
    	// dialog has been editing.
    	List<Boolean> states = new ArrayList<Boolean>();
    	for(boolean b : _states)
    	{
    		states.add(b);
    	}
    	_onCheckListListener.onCheckListSaved(states, _notes, _tag);
	}
}

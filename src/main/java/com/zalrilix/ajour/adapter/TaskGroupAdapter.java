/*
 * Splits task groups into two expandable sections by end date, comparing each with today. One
 * holds groups due today or earlier, the other groups due later. setTaskGroups fills a map keyed
 * by GroupType. Group positions 0 and 1 are mapped by hand to the Present and Future keys. Group
 * headers show date text worked out from today. Each child row shows a group's description,
 * location, planned date and time, status icon and deadline.
 */
package com.zalrilix.ajour.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.ui.viewmodels.TaskGroupModel;
import com.zalrilix.ajour.util.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class TaskGroupAdapter extends BaseExpandableListAdapter {

    private enum GroupType {
        Past(0),Present(1),Future(2);
        private final int intVal;

        public final int getIntVal() {
            return intVal;
        }

        private GroupType(int intval) {
            this.intVal = intval;
        }
    };

    /**
     * The flag is static, so setting it affects every adapter instance the next time setTaskGroups
     * runs.
     */
    public static boolean orderBy = false;
    /**
     * The map is empty until setTaskGroups runs and holds two entries after it; the Past key is
     * never filled.
     */
    private Map<GroupType, List<TaskGroupModel>> mItems = new HashMap<GroupType, List<TaskGroupModel>>();
    private Context _context;

    public TaskGroupAdapter() {
        this._context = AjourApplication.getContext();

    }

    public void setTaskGroups(List<TaskGroupModel> taskGroups){

        mItems.clear();
        List<TaskGroupModel> presentTgs = new ArrayList<>();
        List<TaskGroupModel> futureTgs = new ArrayList<>();
        for(TaskGroupModel tg : taskGroups){
            // An end date of today or any earlier day goes to Present. Only dates strictly after
            // today go to Future, so each group lands in exactly one list.
            if(tg.getEndDate().equals(LocalDate.now()) || tg.getEndDate().isBefore(LocalDate.now()))
                presentTgs.add(tg);
            else if(tg.getEndDate().isAfter(LocalDate.now()))
                futureTgs.add(tg);
        }
        // When orderBy is set, both lists are reversed from the order in which they arrived.
        if(orderBy) {
            Collections.reverse(presentTgs);
            Collections.reverse(futureTgs);
        }

        mItems.put(GroupType.Present, presentTgs);
        mItems.put(GroupType.Future, futureTgs);
    }

    @Override
    public int getGroupCount() {
        // The group count equals the number of map entries, so it is 0 before the first
        // setTaskGroups call and 2 after it.
        return mItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        switch (groupPosition) {
            case 0:
                return mItems.get(GroupType.Present).size();
            case 1:
                return mItems.get(GroupType.Future).size();
            default:
                return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Any position other than 0 or 1 looks up a null key, which the HashMap reports as absent,
        // so the result is null.
        return mItems.get(groupPosition == 0 ? GroupType.Present : groupPosition == 1 ? GroupType.Future : null);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        switch (groupPosition) {
            case 0:
                return mItems.get(GroupType.Present).get(childPosition);
            case 1:
                return mItems.get(GroupType.Future).get(childPosition);
            default:
                return null;
        }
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new header view is inflated on every call.
        convertView = inflater.inflate(R.layout.list_separator, parent, false);
        TextView title = ViewHelper.getViewHandle(convertView, R.id.separatorTitle);

        DateFormat dateFormat = new DateFormat();
        String datePattern = "dd MMM yyyy";
        String _title = "";

        // The header text comes only from today's date. Position 0 shows today, and position 1
        // shows the range from tomorrow to fourteen days ahead, whatever end dates the listed
        // items have.
        if(groupPosition == 0){
            _title +=  dateFormat.format(datePattern, LocalDate.now().toDate()).toString();
        }
        else if(groupPosition == 1){
            LocalDate tomorrow = LocalDate.now().plusDays(1);
            LocalDate twoWeeksString = LocalDate.now().plusDays(14);
            _title += dateFormat.format(datePattern, tomorrow.toDate()).toString();
            _title += " - " + dateFormat.format(datePattern, twoWeeksString.toDate()).toString();
        }
        title.setText(_title);

        ImageView indicatorImageView = convertView
                .findViewById(R.id.taskgroup_expandableIcon);

        int indicator = isExpanded ? R.drawable.ic_chevron_top_black : R.drawable.ic_chevron_bottom_black;

        indicatorImageView.setImageResource(indicator);
        indicatorImageView.setVisibility(View.VISIBLE);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TaskGroupModel taskGroup = (TaskGroupModel) getChild(groupPosition, childPosition);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.taskgroup_row, parent, false);
        }

        // The identification and title are joined by a single space.
        String tvDescription_string = String.format("%s %s", taskGroup.getIdentification(), taskGroup.getTitle());
        TextView tvDescription = ViewHelper.getViewHandle(convertView, R.id.taskGroupDescription);
        tvDescription.setText(tvDescription_string);

        String tvLocation_string = taskGroup.getLocation().toString();
        TextView tvLocation = ViewHelper.getViewHandle(convertView, R.id.taskGroupLocation);
        tvLocation.setText(tvLocation_string);

        String plannedDate_string = "";
        String plannedTime_string = "";

        // Unplanned groups leave both strings empty, so both planned lines are collapsed below.
        if (taskGroup.isPlanned()) {
            LocalDate [] dates = {taskGroup.getPlannedDateFrom().toLocalDate(), taskGroup.getPlannedDateTo().toLocalDate()};
            LocalTime [] times = {taskGroup.getPlannedDateFrom().toLocalTime(), taskGroup.getPlannedDateTo().toLocalTime()};

            boolean samedays = false;
            if(dates[0].equals(dates[1])){
                samedays = true;
            }
            // On a single day, the date is shown once and the time line shows the range. For
            // example, 08:00 to 16:30 gives "08:00 - 16:30". When the days differ, the date line
            // shows both dates and the time line stays empty.
            if (samedays){
                plannedTime_string = String.format("%s - %s", times[0].toString("HH:mm"), times[1].toString("HH:mm") );
                plannedDate_string = String.format("%s", dates[0].toString("dd.MM.yyyy"));
            }
            else {
                plannedDate_string = String.format("%s - %s", dates[0].toString("dd.MM.yyyy"), dates[1].toString("dd.MM.yyyy"));
            }
        }

        TextView tvPlannedDate = ViewHelper.getViewHandle(convertView, R.id.plannedDate);
        tvPlannedDate.setText(plannedDate_string);

        TextView tvPlannedTime = ViewHelper.getViewHandle(convertView, R.id.plannedTime);
        tvPlannedTime.setText(plannedTime_string);

        ImageView ivStatus = ViewHelper.getViewHandle(convertView,R.id.taskGroupStatus);
        ivStatus.setImageResource(taskGroup.getStatusImageId());

        TextView tvDeadline = ViewHelper.getViewHandle(convertView,R.id.deadline);
        tvDeadline.setText(taskGroup.getEndDate().toString("dd.MM.yyyy"));

        ConstraintLayout layout = ViewHelper.getViewHandle(convertView,R.id.MarginLayout);
        // The backgrounds are set on every bind, so recycled rows always get the same colours.
        layout.setBackgroundColor(ContextCompat.getColor(_context, R.color.ajour_fm_light_header));

        View rel_layout = ViewHelper.getViewHandle(convertView,R.id.layout);
        rel_layout.setBackgroundColor(ContextCompat.getColor(_context, R.color.ajour_fm_light));

        // A height of 0 collapses an empty planned-date or planned-time line so the row leaves no
        // blank gap; a non-empty line gets its default line limits back.
        if (plannedDate_string.isEmpty())
            tvPlannedDate.setHeight(0);
        else {
            tvPlannedDate.setMinLines(0);
            tvPlannedDate.setMaxLines(Integer.MAX_VALUE);
        }
        if (plannedTime_string.isEmpty())
            tvPlannedTime.setHeight(0);
        else {
            tvPlannedTime.setMinLines(0);
            tvPlannedTime.setMaxLines(Integer.MAX_VALUE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

/*
 * Fills project level navigation rows from ProjectLevelModel entities. The row layout is handed to
 * the EntityAdapter base class, and getEntityView only writes the level's name and info message
 * into the view it receives.
 */
package com.zalrilix.ajour.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.viewmodels.ProjectLevelModel;

public class ProjectLevelAdapter extends EntityAdapter<ProjectLevelModel> {

    public ProjectLevelAdapter(){
        super(R.layout.project_level_navigation_row);
    }

    @Override
    public View getEntityView(ProjectLevelModel entity, int position, View convertView, ViewGroup parent) {
        TextView lblTitle = convertView.findViewById(R.id.project_level_navigation_row_title);
        TextView lblInfo = convertView.findViewById(R.id.project_level_navigation_row_info);

        lblTitle.setText(entity.getName());
        lblInfo.setText(entity.getInfoMessage());
        return convertView;
    }
}

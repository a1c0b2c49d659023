/*
 * Feeds an expandable list whose groups are companies and whose children are their users, all read
 * from a SelectedUsers snapshot that setData swaps in. A selected company gets a blue style with
 * white text, and an unselected one a white style with black text. Group rows also show a
 * selection checkbox and, for selected companies, a period and an optional calendar icon. Child
 * rows show name and job title, mark selection from the company's set of selected child positions,
 * and grey out selected or inactive users. Checkbox, calendar and row taps go to the
 * ICompanyUserUtilizer; the adapter changes no selection state itself.
 */
package com.zalrilix.ajour.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.ui.viewmodels.CompanyUserMapModel;
import com.zalrilix.ajour.ui.viewmodels.SelectedUsers;
import com.zalrilix.ajour.ui.viewmodels.UserModel;
import com.zalrilix.ajour.util.I18N;
import com.zalrilix.ajour.util.ViewHelper;

public class CompanyUserAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater _layoutInflater = (LayoutInflater) AjourApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    /**
     * Starts as SelectedUsers.empty so counts and lookups work before the first setData call.
     */
    private SelectedUsers _items = SelectedUsers.empty;
    private final ICompanyUserUtilizer _utilizer;

    public CompanyUserAdapter(ICompanyUserUtilizer utilizer) {
        _utilizer = utilizer;
    }

    public void setData(SelectedUsers users){
        _items = users;
        // A tap changes nothing here, so rows show new selection state only after fresh data
        // arrives through this method.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return _items.getNumberOfCompanies();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Both the child count and the children come from the company at the group position;
        // getChild assumes childPosition is below that company's user count.
        return ((CompanyUserMapModel) getGroup(groupPosition)).getUserCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return _items.getCompany(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return (_items.getCompany(groupPosition).getUsers()).get(childPosition);
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions (see getGroupId and getChildId), so they do not stay tied to an
        // item when the data changes.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CompanyUserMapModel companyModel = (CompanyUserMapModel) getGroup(groupPosition);
        // Inflates a fresh layout on every call and ignores convertView, so listeners and
        // visibility set below never carry over from another group.
        convertView = _layoutInflater.inflate(R.layout.contacts_list_company, parent, false);
        final TextView name = (TextView) convertView.findViewById(R.id.contacts_list_company_name);
        final View linearLayout = convertView.findViewById(R.id.contacts_list_main);
        name.setText(companyModel.getCompany().getName());
        final AppCompatCheckBox check = (AppCompatCheckBox) convertView.findViewById(R.id.contacts_list_company_selected);
        // The checked state is set before the listener is attached, so restoring it does not
        // report a change to the utilizer.
        check.setChecked(companyModel.isChecked());
        check.setOnCheckedChangeListener((compoundButton, b) -> _utilizer.groupInvoked(groupPosition, b));

        final ImageView calendarImaegViewPass = convertView.findViewById(R.id.contacts_list_company_calendar);
        final ImageView imageViewPass = convertView.findViewById(R.id.contacts_list_company_arrow);
        TextView period = convertView.findViewById(R.id.contacts_list_company_period);
        calendarImaegViewPass.setOnClickListener(view -> _utilizer.calendarInvoked(groupPosition));
        // With dates turned off, the calendar stays hidden in both branches below.
        if (!_items.getShowDates()){
            calendarImaegViewPass.setVisibility(View.GONE);
        }

        if (companyModel.isSelected()) {
            Drawable drawable = ContextCompat.getDrawable(AjourApplication.getContext(), R.drawable.blue_contacts_rounded_background);

            String defaultString = I18N.getString(R.string.companyuser_no_period);
            // A period needs both dates; if either is null, the no-period text is shown instead.
            // Dates are formatted as day.month.year.
            String periodString = companyModel.getStartDate() != null && companyModel.getEndDate() != null
                    ? I18N.getString(R.string.companyuser_period, companyModel.getStartDate().toString("dd.MM.yyyy"), companyModel.getEndDate().toString("dd.MM.yyyy"))
                    : defaultString;

            period.setText(periodString);
            period.setVisibility(View.VISIBLE);
            if (_items.getShowDates())
                calendarImaegViewPass.setVisibility(View.VISIBLE);


            imageViewPass.setImageResource(isExpanded ? R.drawable.ic_chevron_top_white : R.drawable.ic_chevron_bottom_white);
            linearLayout.setBackground(drawable);
            name.setTextColor(ContextCompat.getColor(AjourApplication.getContext(), R.color.white));
            ViewHelper.setCheckBoxColor(check, ContextCompat.getColor(AjourApplication.getContext(), R.color.white), ContextCompat.getColor(AjourApplication.getContext(), R.color.white));
        } else {
            Drawable drawable = ContextCompat.getDrawable(AjourApplication.getContext(), R.drawable.white_contacts_rounded_background);
            period.setVisibility(View.GONE);
            // An unselected company never shows the calendar or the period, whatever getShowDates
            // returns.
            imageViewPass.setImageResource(isExpanded ? R.drawable.ic_chevron_top_black : R.drawable.ic_chevron_bottom_black);

            int visibility = View.GONE;

            calendarImaegViewPass.setVisibility(visibility);
            linearLayout.setBackground(drawable);
            name.setTextColor(ContextCompat.getColor(AjourApplication.getContext(), R.color.black));
            ViewHelper.setCheckBoxColor(check, ContextCompat.getColor(AjourApplication.getContext(), R.color.black), ContextCompat.getColor(AjourApplication.getContext(), R.color.black));
        }
        // Raises the styled row above its siblings in the group layout and requests a redraw.
        linearLayout.bringToFront();
        linearLayout.invalidate();
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CompanyUserMapModel companyModel = (CompanyUserMapModel) getGroup(groupPosition);
        UserModel user = (UserModel) getChild(groupPosition, childPosition);

        // Unlike group rows, child rows reuse convertView, so every field and listener below is
        // rewritten on each bind.
        if (convertView == null) {
            convertView = _layoutInflater.inflate(R.layout.contacts_list_user, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.contacts_list_user_name);
        final View linearLayout = convertView.findViewById(R.id.linear_child_row);
        TextView title = (TextView) convertView.findViewById(R.id.contacts_list_user_jobtitle);
        name.setText(user.getFullName());
        title.setText(user.getJobTitle());

        ImageView check = (ImageView) convertView.findViewById(R.id.contacts_list_user_selected);

        if(!user.isActive()){
            // Inactive users get a localized suffix after their full name.
            name.setText(user.getFullName() + AjourApplication.getContext().getString(R.string.contacts_user_inactive));
        }

        // Selection is stored as child positions within the company, so it matches rows by index,
        // not by user identity.
        boolean isChecked = companyModel.getSelectedUsers().contains(childPosition);
        if (isChecked)
            check.setVisibility(View.VISIBLE);
        else
            check.setVisibility(View.GONE);

        // White only for an unselected, active user; selected or inactive users get grey.
        linearLayout.setBackgroundColor(ContextCompat.getColor((!isChecked && user.isActive()) ? AjourApplication.getContext() : AjourApplication.getContext(), (!isChecked && user.isActive()) ? R.color.white : R.color.color_grey));
        // Asks for the opposite of the current state, so a tap toggles selection once the utilizer
        // applies it and sends new data.
        linearLayout.setOnClickListener(view -> _utilizer.userInvoked(groupPosition, childPosition, !isChecked));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
}

/*
 * Builds the rows of a filter preference list from FilterPreferenceAdapterItem entries that carry
 * a FilterPreferenceModel. It produces a switch row for the all-status setting, a checkbox row for
 * each single status with its own color strip, header rows and a project selector row. getView
 * inflates a layout per view type on first use and keeps its widgets in a holder stored as the
 * view's tag. On every bind it sets titles, checked states from the model and alternating row
 * shading by position. The switch and checkbox listeners are attached only when a row is inflated,
 * so they must be set before the list first draws; the project listener is attached on every bind.
 */
package com.zalrilix.ajour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.ui.viewmodels.FilterPreferenceAdapterItem;
import com.zalrilix.ajour.ui.viewmodels.FilterPreferenceModel;
import com.zalrilix.ajour.ui.widget.DropDown;
import com.zalrilix.ajour.util.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

public class FilterPreferenceAdapter extends BaseAdapter {

    /**
     * Starts empty so the list shows nothing before setData. setData stores the caller's list
     * object itself.
     */
    private List<FilterPreferenceAdapterItem> _listData = new ArrayList<>();
    private LayoutInflater _layoutInflater;
    private View.OnClickListener _checkBoxListener;
    private View.OnClickListener _switchListener;
    private View.OnClickListener _projectListener;
    private DropDown.OnDropDownItemSelectedListener _dropdownListener;

    /**
     * Unlike the registration filter adapter, this one takes its inflater from the context passed
     * in by the caller.
     */
    public FilterPreferenceAdapter(Context context) {
        _layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData (List<FilterPreferenceAdapterItem> list) {
        // Reapplies the saved language to the application context before the refresh rebinds the
        // rows.
        LocaleHelper.setLocale(AjourApplication.getContext(), LocaleHelper.getLanguage(AjourApplication.getContext()));
        _listData = list;
        notifyDataSetChanged();
    }

    public void setCheckBoxClickListener (View.OnClickListener listener) {
        _checkBoxListener = listener;
    }

    /**
     * Despite the name this is a click listener, attached to the all-status switch when that row
     * is inflated.
     */
    public void setSwitchCheckedChanged (View.OnClickListener listener) {
        _switchListener = listener;
    }

    public void setDropdownItemSelectedListener (DropDown.OnDropDownItemSelectedListener listener) {
        _dropdownListener = listener;
    }

    /**
     * Unlike the switch and checkbox listeners, this one is read on each bind, so setting it late
     * still reaches existing project rows.
     */
    public void setProjectClickListener (View.OnClickListener listener) {
        _projectListener = listener;
    }

    @Override
    public int getCount() {
        return _listData.size();
    }

    @Override
    public Object getItem(int i) {
        return _listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they do not follow an item if setData reorders the list.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Reserves five view types. Types 0 to 3 are the switch, checkbox, header and project rows
        // that getView knows how to build.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // All five single-status types share the checkbox layout, while STATUS_ALL alone uses the
        // switch layout.
        FilterPreferenceAdapterItem item = (FilterPreferenceAdapterItem)getItem(position);

        switch (item.getType()){
            case STATUS_ALL:
                return 0;
            case STATUS_EXPIRED:
            case STATUS_READY:
            case STATUS_DONE:
            case STATUS_ACTIVATED:
            case STATUS_REJECTED:
                return 1;
            case HEADER:
                return 2;
            case PROJECTSELECTER:
                return 3;
            default:
                return 5;
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FilterPreferenceAdapterViewHolder holder;
        // With no recycled view a layout is inflated for the item's type. The list reuses views
        // only within the same type, so the tagged holder always matches the layout.
        if (view == null) {

            switch (getItemViewType(i))
            {
                case 0: // Status All

                    view = _layoutInflater.inflate(R.layout.filter_preference_list_switch_row, viewGroup, false);

                    holder = new FilterPreferenceAdapterViewHolder();
                    holder.title = (TextView)view.findViewById(R.id.filter_list_switch_row_title);
                    holder._switch = (Switch)view.findViewById(R.id.filter_list_switch_row_switch);

                    holder._switch.setOnClickListener(_switchListener);
                    view.setTag(holder);

                    break;

                case 1: // Checkbox

                    view = _layoutInflater.inflate(R.layout.filter_list_checkbox_row, viewGroup, false);

                    holder = new FilterPreferenceAdapterViewHolder();
                    holder.title = (TextView)view.findViewById(R.id.filter_list_checkbox_row_title);
                    holder.checkBox = (CheckBox)view.findViewById(R.id.filter_list_checkbox_row_checkbox);
                    holder.label = (View)view.findViewById(R.id.filter_list_checkbox_row_label);
                    holder.rootLayout = view.findViewById(R.id.root_layout);

                    // One listener serves every status checkbox and identifies the row through the
                    // item set as the checkbox tag during binding.
                    holder.checkBox.setOnClickListener(_checkBoxListener);

                    view.setTag(holder);

                    break;

                case 2: // Header

                    view = _layoutInflater.inflate(R.layout.filter_list_header_row, viewGroup, false);

                    holder = new FilterPreferenceAdapterViewHolder();
                    holder.title = (TextView)view.findViewById(R.id.filter_list_header_row_title);
                    holder.rootLayout = view.findViewById(R.id.root_view);

                    view.setTag(holder);

                    break;

                case 3: // Projectselecter
                    view = _layoutInflater.inflate(R.layout.filter_list_projectselecter_row, viewGroup, false);
                    holder = new FilterPreferenceAdapterViewHolder();
                    // Project rows keep only their clickable area. Their listener is attached
                    // during binding.
                    holder.projectView = view.findViewById(R.id.project_view);
                    view.setTag(holder);

                    break;

                default:
                    throw new RuntimeException("Unknown view type");
            }

        } else {
            holder = (FilterPreferenceAdapterViewHolder)view.getTag();
        }

        FilterPreferenceAdapterItem item = (FilterPreferenceAdapterItem)getItem(i);
        FilterPreferenceModel model = item.getModel();

        switch (item.getType())
        {
            case STATUS_ALL:
                holder.title.setText(item.getTitle());
                holder._switch.setTag(item);
                // The switch mirrors the model's all-status flag on each bind, so a toggle is only
                // kept across scrolling if the listener writes it to the model.
                holder._switch.setChecked(model.getStatusAll());
                break;
            case STATUS_EXPIRED:
                holder.title.setText(item.getTitle());
                holder.checkBox.setTag(item);
                holder.checkBox.setChecked(model.getStatusExpired());
                // Each status case paints the label strip with its own color resource, here the
                // red one for expired.
                holder.label.setBackgroundColor(ContextCompat.getColor(AjourApplication.getContext(), R.color.ajour_red));
                // Shading alternates by list position, not by item: even positions get the dark
                // grey and odd positions the light grey, e.g. index 4 dark and 5 light. Checkbox
                // and header rows follow the same rule, so the stripes run unbroken across both.
                holder.rootLayout.setBackgroundColor(i % 2 == 0 ?
                        ContextCompat.getColor(AjourApplication.getContext(), R.color.fm_filter_row_dark_grey) :
                        ContextCompat.getColor(AjourApplication.getContext(), R.color.fm_filter_row_light_grey));
                break;
            case STATUS_READY:
                holder.title.setText(item.getTitle());
                holder.checkBox.setTag(item);
                holder.checkBox.setChecked(model.getStatusReady());
                // The ready status uses the yellow strip color. Shading uses the same position
                // parity as the other status rows.
                holder.label.setBackgroundColor(ContextCompat.getColor(AjourApplication.getContext(), R.color.ajour_yellow));
                holder.rootLayout.setBackgroundColor(i % 2 == 0 ?
                        ContextCompat.getColor(AjourApplication.getContext(), R.color.fm_filter_row_dark_grey) :
                        ContextCompat.getColor(AjourApplication.getContext(), R.color.fm_filter_row_light_grey));
                break;
            case STATUS_DONE:
                holder.title.setText(item.getTitle());
                holder.checkBox.setTag(item);
                holder.checkBox.setChecked(model.getStatusDone());
                // The done status uses the green strip color with the shared parity shading.
                holder.label.setBackgroundColor(ContextCompat.getColor(AjourApplication.getContext(), R.color.ajour_green));
                holder.rootLayout.setBackgroundColor(i % 2 == 0 ?
                        ContextCompat.getColor(AjourApplication.getContext(), R.color.fm_filter_row_dark_grey) :
                        ContextCompat.getColor(AjourApplication.getContext(), R.color.fm_filter_row_light_grey));
                break;
            case STATUS_ACTIVATED:
                holder.title.setText(item.getTitle());
                holder.checkBox.setTag(item);
                holder.checkBox.setChecked(model.getStatusActivated());
                // The activated status uses the blue strip color with the shared parity shading.
                holder.label.setBackgroundColor(ContextCompat.getColor(AjourApplication.getContext(), R.color.ajour_blue));
                holder.rootLayout.setBackgroundColor(i % 2 == 0 ?
                        ContextCompat.getColor(AjourApplication.getContext(), R.color.fm_filter_row_dark_grey) :
                        ContextCompat.getColor(AjourApplication.getContext(), R.color.fm_filter_row_light_grey));
                break;
            case STATUS_REJECTED:
                holder.title.setText(item.getTitle());
                holder.checkBox.setTag(item);
                holder.checkBox.setChecked(model.getStatusRejected());
                // The rejected status uses the orange strip color with the shared parity shading.
                holder.label.setBackgroundColor(ContextCompat.getColor(AjourApplication.getContext(), R.color.ajour_orange));
                holder.rootLayout.setBackgroundColor(i % 2 == 0 ?
                        ContextCompat.getColor(AjourApplication.getContext(), R.color.fm_filter_row_dark_grey) :
                        ContextCompat.getColor(AjourApplication.getContext(), R.color.fm_filter_row_light_grey));
                break;
            case HEADER:
                holder.title.setText(item.getTitle());
                holder.title.setText(item.getTitle());
                // Headers use the same parity rule, with the root found under the header layout's
                // root_view id.
                holder.rootLayout.setBackgroundColor(i % 2 == 0 ?
                        ContextCompat.getColor(AjourApplication.getContext(), R.color.fm_filter_row_dark_grey) :
                        ContextCompat.getColor(AjourApplication.getContext(), R.color.fm_filter_row_light_grey));
                break;
            case PROJECTSELECTER:
                // Reattached on every bind, so the current project listener is in use even on a
                // row built before it was set.
                holder.projectView.setOnClickListener(_projectListener);
            default:
                break;
        }
        return view;
    }

    /**
     * Which fields are filled depends on the row's layout. The bind code reads only the fields its
     * type inflated, and the others stay null.
     */
    private class FilterPreferenceAdapterViewHolder {
        public TextView title;
        public TextView detail;
        public CheckBox checkBox;
        public Switch _switch;
        public View label;
        public View rootLayout;
        public DropDown projectSelecter;
        private View projectView;
    }

}

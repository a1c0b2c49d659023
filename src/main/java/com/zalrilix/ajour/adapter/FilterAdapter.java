/*
 * Builds the rows of the registration filter list from FilterAdapterItem entries, each carrying a
 * type, a title, a list index and a FilterModel. Items map to three layouts: a header row, a
 * switch row with a checkbox, and a detail row. getView inflates a layout per view type, caches
 * its widgets in a holder stored as the view's tag, and on every bind fills them according to the
 * item type. The caller provides the list with setData and a checkbox listener with
 * setCheckBoxClickListener. The listener must be set before rows are first built, because it is
 * attached only when a switch row is inflated.
 */
package com.zalrilix.ajour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.ui.viewmodels.FilterAdapterItem;
import com.zalrilix.ajour.ui.viewmodels.FilterModel;
import com.zalrilix.ajour.util.I18N;
import com.zalrilix.ajour.util.LocaleHelper;
import com.zalrilix.ajour.util.registrationfilter.FilterHelper;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before setData. setData stores the caller's list object
     * itself rather than a copy.
     */
    private List<FilterAdapterItem> _listData = new ArrayList<>();
    private LayoutInflater _layoutInflater;
    private View.OnClickListener _checkBoxClickListener;

    public FilterAdapter() {
        // The inflater comes from the application context, not from the hosting screen.
        _layoutInflater = (LayoutInflater)AjourApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData (List<FilterAdapterItem> list) {
        // Reapplies the saved language to the application context before notifyDataSetChanged
        // makes the list call getView, where most row titles come from I18N string lookups.
        LocaleHelper.setLocale(AjourApplication.getContext(), LocaleHelper.getLanguage(AjourApplication.getContext()));
        _listData = list;
        notifyDataSetChanged();
    }

    /**
     * Only switch rows inflated after this call get the listener, since getView attaches it at
     * inflation time and never on reuse.
     */
    public void setCheckBoxClickListener (View.OnClickListener listener) {
        _checkBoxClickListener = listener;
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
        // The position doubles as the id, so ids do not stay with an item when setData changes the
        // order.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns: 0 header, 1 switch, 2 detail.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The four toggle types share the switch layout and HEADER uses the header layout. Every
        // other type, including the date, user, company, status and category rows, falls to the
        // detail layout.
        FilterAdapterItem item = (FilterAdapterItem)getItem(position);

        switch (item.getType()){
            case ONLY_FORWARDS:
            case DEADLINE:
            case RECEIVER_INTERVAL:
            case SENDER_INTERVAL:
                return 1;
            case HEADER:
                return 0;
            default:
                return 2;
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FilterAdapterViewHolder holder;
        // A null view means no recycled row of this type is available, so one is inflated and its
        // widgets are looked up once. The list hands back only views of the same type, which keeps
        // the tagged holder matching its layout.
        if (view == null) {

            switch (getItemViewType(i))
            {
                case 0: // Header

                    view = _layoutInflater.inflate(R.layout.filter_list_header_row, viewGroup, false);

                    holder = new FilterAdapterViewHolder();
                    holder.title = (TextView)view.findViewById(R.id.filter_list_header_row_title);

                    view.setTag(holder);

                    break;

                case 1: // Switch

                    view = _layoutInflater.inflate(R.layout.filter_list_switch_row, viewGroup, false);

                    holder = new FilterAdapterViewHolder();
                    holder.title = (TextView)view.findViewById(R.id.filter_list_switch_row_title);
                    holder.subtitle = (TextView)view.findViewById(R.id.filter_list_switch_row_subtitle);
                    holder.checkBox = (CheckBox) view.findViewById(R.id.filter_list_switch_row_checkbox);

                    // One shared listener serves every switch row. It tells the rows apart through
                    // the item set as the checkbox tag during binding.
                    holder.checkBox.setOnClickListener(_checkBoxClickListener);
                    view.setTag(holder);

                    break;

                case 2: // Detail

                    view = _layoutInflater.inflate(R.layout.filter_list_detail_row, viewGroup, false);

                    holder = new FilterAdapterViewHolder();
                    holder.title = (TextView)view.findViewById(R.id.filter_list_detail_row_title);
                    holder.detail = (TextView)view.findViewById(R.id.filter_list_detail_row_detail);
                    // Only detail rows fill rootLayout. Header and switch rows leave it null, and
                    // their cases never touch it.
                    holder.rootLayout = view.findViewById(R.id.detail_root_layout);

                    view.setTag(holder);

                    break;

                default:
                    throw new RuntimeException("Unknown view type");
            }

        } else {
            holder = (FilterAdapterViewHolder)view.getTag();
        }

        FilterAdapterItem item = (FilterAdapterItem)getItem(i);
        FilterModel model = item.getModel();

        // Sets the default title and clears the subtitle and detail first, because a reused row
        // can still show the previous item's text. Fields that a layout lacks stay null and are
        // skipped.
        holder.title.setText(item.getTitle());
        if (holder.subtitle != null) holder.subtitle.setVisibility(View.GONE);
        if (holder.detail != null) holder.detail.setText("");

        switch (item.getType()) {
            case HEADER:
                // Headers show their own title upper-cased using the default locale.
                holder.title.setText(item.getTitle().toUpperCase());
                break;
            case ONLY_FORWARDS:
                holder.title.setText(I18N.getString(R.string.filter_section_forwards));
                // The checkbox carries its item as tag so the click listener can find the filter
                // and model behind it.
                holder.checkBox.setTag(item);
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.subtitle.setText(I18N.getString(R.string.filter_section_forwards_subtitle));
                // The checked state is read back from the model on every bind. A toggle is only
                // kept across scrolling if the listener writes it into the model.
                holder.checkBox.setChecked(model.onlyForwards());
                break;
            case DEADLINE:
                holder.title.setText(I18N.getString(R.string.filter_row_title_deadline_description));
                holder.checkBox.setTag(item);
                holder.checkBox.setChecked(model.isIntervalEnabledForDeadline());
                break;
            case RECEIVER_INTERVAL:
                holder.title.setText(I18N.getString(R.string.archive_order_date));
                holder.checkBox.setTag(item);
                holder.checkBox.setChecked(model.isIntervalEnabledForReceiver());
                break;
            case SENDER_INTERVAL:
                holder.title.setText(I18N.getString(R.string.archive_order_date));
                holder.checkBox.setTag(item);
                holder.checkBox.setChecked(model.isIntervalEnabledForSender());
                break;
            case STATUS:
                if(model.onlyForwards()){
                    holder.title.setText(I18N.getString(R.string.toolbar_forward));
                }
                holder.rootLayout.setBackground(ContextCompat.getDrawable(AjourApplication.getContext(), R.drawable.filter_row_black_background));
                // The status row ends with the status title in all cases, and its detail is built
                // by FilterHelper from the parallel name and state lists.
                holder.title.setText(I18N.getString(R.string.toolbar_status));
                holder.detail.setText(FilterHelper.getDetailTextForNameListWithStates(model.getStatusNames(), model.getStatusStates()));
                break;
            case CATEGORY_GROUP:
                holder.rootLayout.setBackground(ContextCompat.getDrawable(AjourApplication.getContext(), R.drawable.filter_row_black_background));
                holder.title.setText(I18N.getString(R.string.toolbar_categorygroup));
                // Shows the name at the model's selected position in the group name list. The
                // selection must be a valid index into that list.
                holder.detail.setText(model.getCategoryGroupNames().get(model.getCategoryGroupSelection()));
                break;
            case CATEGORY:
                // For category rows the item's list index is the depth. Level 0 gets the plain
                // category label, and deeper ones get the level label plus the number, e.g. index
                // 2 gives the level label followed by 2.
                int level = item.getListIndex();

                if (level == 0)
                    holder.title.setText(I18N.getString(R.string.filter_row_title_category));
                else
                    holder.title.setText(String.format("%s %s", I18N.getString(R.string.filter_row_title_level), level));

                // The same level selects both the chosen index and the name list, so both model
                // lists need an entry for each level. For example, level 1 with selection 3 shows
                // the fourth name of the second list.
                int selectionIndex = model.getCategorySelectionIndices().get(level);
                holder.detail.setText(model.getCategoryNameLists().get(level).get(selectionIndex));

                break;
            case DEADLINE_DATE:
                holder.title.setText(I18N.getString(R.string.filter_row_title_deadline_date));

                // Dates show as two-digit day and month and a four-digit year, separated by dots.
                // With no date set, the detail text stays empty.
                if (model.getDeadlineEndDate() != null)
                    holder.detail.setText(model.getDeadlineEndDate().toString("dd.MM.yyyy"));

                break;
            case RECEIVER_USER:
                // User, company and status rows share the dark row background, while the interval
                // date rows below use the date background.
                holder.rootLayout.setBackground(ContextCompat.getDrawable(AjourApplication.getContext(), R.drawable.filter_row_black_background));
                holder.title.setText(I18N.getString(R.string.filter_row_title_user));

                holder.detail.setText(FilterHelper.getDetailTextForNameListWithStates(model.getReceiverUserNames(), model.getReceiverUserStates()));

                break;
            case RECEIVER_COMPANY:
                holder.rootLayout.setBackground(ContextCompat.getDrawable(AjourApplication.getContext(), R.drawable.filter_row_black_background));
                holder.title.setText(I18N.getString(R.string.filter_row_title_company));

                // Receiver and sender company rows share one name list and differ only in the
                // state list paired with it.
                holder.detail.setText(FilterHelper.getDetailTextForNameListWithStates(model.getCompanyNames(), model.getReceiverCompanyStates()));

                break;
            case RECEIVER_START_DATE:
                holder.rootLayout.setBackground(ContextCompat.getDrawable(AjourApplication.getContext(), R.drawable.filter_date_background));
                holder.title.setText(I18N.getString(R.string.filter_row_title_interval_from));

                // A null start date leaves the detail empty, as cleared before the switch.
                if (model.getReceiverStartDate() != null)
                    holder.detail.setText(model.getReceiverStartDate().toString("dd.MM.yyyy"));

                break;
            case RECEIVER_END_DATE:
                holder.rootLayout.setBackground(ContextCompat.getDrawable(AjourApplication.getContext(), R.drawable.filter_date_background));
                holder.title.setText(I18N.getString(R.string.filter_row_title_interval_to));

                if (model.getReceiverEndDate() != null)
                    holder.detail.setText(model.getReceiverEndDate().toString("dd.MM.yyyy"));

                break;
            case SENDER_USER:
                holder.rootLayout.setBackground(ContextCompat.getDrawable(AjourApplication.getContext(), R.drawable.filter_row_black_background));
                holder.title.setText(I18N.getString(R.string.filter_row_title_user));

                // Sender rows mirror the receiver rows but read the sender-side name and state
                // lists from the same model.
                holder.detail.setText(FilterHelper.getDetailTextForNameListWithStates(model.getSenderUserNames(), model.getSenderUserStates()));

                break;
            case SENDER_COMPANY:
                holder.rootLayout.setBackground(ContextCompat.getDrawable(AjourApplication.getContext(), R.drawable.filter_row_black_background));
                holder.title.setText(I18N.getString(R.string.filter_row_title_company));

                holder.detail.setText(FilterHelper.getDetailTextForNameListWithStates(model.getCompanyNames(), model.getSenderCompanyStates()));

                break;
            case SENDER_START_DATE:
                holder.rootLayout.setBackground(ContextCompat.getDrawable(AjourApplication.getContext(), R.drawable.filter_date_background));
                holder.title.setText(I18N.getString(R.string.filter_row_title_interval_from));

                if (model.getSenderStartDate() != null)
                    holder.detail.setText(model.getSenderStartDate().toString("dd.MM.yyyy"));

                break;
            case SENDER_END_DATE:
                holder.rootLayout.setBackground(ContextCompat.getDrawable(AjourApplication.getContext(), R.drawable.filter_date_background));
                holder.title.setText(I18N.getString(R.string.filter_row_title_interval_to));

                // Dates use the same two-digit day, two-digit month and four-digit year pattern as
                // the deadline row.
                if (model.getSenderEndDate() != null)
                    holder.detail.setText(model.getSenderEndDate().toString("dd.MM.yyyy"));

                break;
        }

        return view;
    }

    /**
     * Holds the widgets found at inflation. Which fields are set depends on the row layout, and
     * the rest stay null.
     */
    private class FilterAdapterViewHolder {
        public TextView title;
        public TextView subtitle;
        public TextView detail;
        public CheckBox checkBox;
        public ConstraintLayout rootLayout;
    }

}

/*
 * Backs a scrollable list of project names that can be filtered by typed text and jumped through
 * by first letter. setProjects stores the full list, makes it the visible list and derives the
 * section letters from it. ValueFilter narrows the visible list on a worker thread and swaps it in
 * on the UI thread, while the full list is kept for later searches. Row taps are turned back into
 * indexes in the full list before they reach OnItemClickListener.
 */
package com.zalrilix.ajour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.util.LogHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ProjectViewListAdapter extends BaseAdapter implements SectionIndexer, Filterable {
    private Context context;
    private Integer selectedIndex;
    private OnItemClickListener onItemClickListener;
    /**
     * Holds one section letter per character. It is A to Z until setProjects supplies a list, and
     * then it holds that list's own upper-cased initials.
     */
    private String sections ="ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * currentProjects holds the rows on screen, which may be filtered; projectList keeps the
     * unfiltered list that the filter searches and that click indexes refer to.
     */
    private List<String> currentProjects;
    private List<String> projectList;
    private ValueFilter valueFilter;

    public  ProjectViewListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Before setProjects runs, or when it is given null, the list has no rows.
        return currentProjects != null ? currentProjects.size() : 0;

    }

    @Override
    public String getItem(int i) {
        return currentProjects != null ? currentProjects.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the row position, so after filtering the same id can point to a different
        // project.
        return i;
    }
    public void setProjects(List<String> list, Integer selectedIndex) {
        this.currentProjects = list;
        // Both fields now refer to the same list object; a later filter result replaces only
        // currentProjects, so the full list survives.
        projectList = currentProjects;
        // Sections are built here from the unfiltered list only; publishResults does not rebuild
        // them.
        setSections();
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * Collects the upper-cased first character of each project, without duplicates, in order of
     * first appearance. For example, [beta, Alpha, bravo] gives "BA". A null list leaves the
     * previous letters in place.
     */
    private void setSections() {
        if (this.currentProjects != null) {
            List<Character> sectionList = new ArrayList<>();
            for(int i = 0; i < currentProjects.size(); i++) {
                sectionList.add(currentProjects.get(i).toUpperCase().charAt(0));
            }
            // The LinkedHashSet drops repeated letters but keeps their original order, so section
            // indexes follow list order rather than alphabetical order.
            Set<Character> s = new LinkedHashSet<>(sectionList);
            StringBuilder inputStringBuilder = new StringBuilder();
            for (Character c : s) {
                inputStringBuilder.append(c);
            }
            sections = inputStringBuilder.toString();
        }
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_project_view_list, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.txtProjectName = view.findViewById(R.id.text_project_name);
            viewHolder.layoutRow = view.findViewById(R.id.layout_row);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.txtProjectName.setText(getItem(i));
        // Maps the visible position back to the full list. With the full list [Alpha, Beta, Gamma]
        // and the filter "ga", the only row is Gamma, and tapping it reports index 2. When names
        // repeat, indexOf returns the first match.
        viewHolder.layoutRow.setOnClickListener((view1) -> {
            onItemClickListener.onItemClick(projectList.indexOf(currentProjects.get(i)));
        });

        return view;
    }

    /**
     * Returns the first row whose first character matches the section letter, ignoring case.
     * A negative section instead matches the first row starting with a digit 0–9. Falls back to 0 when
     * nothing matches.
     */
    @Override
    public int getPositionForSection(int section) {

        for (int i=0;i<this.getCount();i++) {
            String item = null;

            // For a negative section, each row's first character is compared with every digit 0 to
            // 9 in turn.
            if (section < 0) {
                for (int j = 0; j <= 9; j++) {
                    try {
                        item = currentProjects.get(i);
                    } catch (Exception e) {
                        item = null;
                        LogHelper.logException(e);
                    }
                    if (item == null) {
                        return 0;
                    }
                    String firstChar = String.valueOf(item.charAt(0));
                    if (firstChar.toLowerCase().equals(String.valueOf(j).toLowerCase())) {
                        return i;
                    }
                }
            } else {
                try {
                    item = currentProjects.get(i);
                } catch (Exception e) {
                    LogHelper.logException(e);
                }
                if (item == null) {
                    return 0;
                }
                String firstChar = String.valueOf(item.charAt(0));
                // The section number indexes into the derived letters. With sections "BA", section
                // 1 means 'A', so the first row starting with a or A is returned.
                if (firstChar.toLowerCase().equals(String.valueOf(this.sections.charAt(section)).toLowerCase())) {
                    return i;
                }
            }
        }

        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    @Override
    public Object[] getSections() {

        // Each character of sections becomes its own one-letter string, and these are the labels
        // shown by the section index.
        String[] array = new String[sections.length()];
        for (int i=0; i<sections.length(); i++) {
            array[i] = String.valueOf(sections.charAt(i));
        }

        return array;
    }

    public void onItemSelected(int index) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
    static class ViewHolder {
        TextView txtProjectName;
        View layoutRow;
        int position;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards, so every getFilter caller shares one
        // filter.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    private class ValueFilter extends Filter {
        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Matching is a case-insensitive substring test against the full list. For example,
            // "ET" keeps Beta and Set but not Alpha.
            if(constraint != null && constraint.length() > 0) {
                List<String> filterList=new ArrayList<>();
                for (int i=0; i < projectList.size(); i++) {
                    if((projectList.get(i).toLowerCase()).contains(constraint.toString().toLowerCase())) {
                        filterList.add(projectList.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                // A null or empty constraint restores the whole unfiltered list.
                results.count = projectList.size();
                results.values = projectList;
            }
            return results;
        }
        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps the visible rows for the filter result and redraws; projectList itself is
            // never changed here.
            currentProjects = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }
    }
}

// Stand-in for com.commonsware.cwac.merge.MergeAdapter (cwac-merge, not on Maven Central): one
// ListAdapter showing several adapters and single views one after another, in the order added.
// Inactive parts are left out of the list. Ids, items and enabled state come from the part a
// position falls in, at the position within that part.
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike cwac-merge's MergeAdapter, which also implements SectionIndexer and answers section
 * queries from the part a position falls in, this stub offers no section methods.
 */
public class MergeAdapter extends BaseAdapter {
    private static class Part {
        final ListAdapter adapter;
        boolean active = true;

        Part(ListAdapter adapter) {
            this.adapter = adapter;
        }
    }

    private static class ViewAdapter extends BaseAdapter {
        final View view;
        final boolean enabled;

        ViewAdapter(View view, boolean enabled) {
            this.view = view;
            this.enabled = enabled;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return view;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return view;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return enabled;
        }

        @Override
        public boolean isEnabled(int position) {
            return enabled;
        }
    }

    private final List<Part> _parts = new ArrayList<>();
    private final DataSetObserver _observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };
    // set by find(): the part a position falls in and the position within it
    private Part _found;
    private int _local;

    public void addAdapter(ListAdapter adapter) {
        _parts.add(new Part(adapter));
        adapter.registerDataSetObserver(_observer);
        notifyDataSetChanged();
    }

    public void addView(View view) {
        addView(view, false);
    }

    public void addView(View view, boolean enabled) {
        addAdapter(new ViewAdapter(view, enabled));
    }

    public void setActive(ListAdapter adapter, boolean active) {
        for (Part part : _parts) {
            if (part.adapter == adapter) part.active = active;
        }
        notifyDataSetChanged();
    }

    public void setActive(View view, boolean active) {
        for (Part part : _parts) {
            if (part.adapter instanceof ViewAdapter && ((ViewAdapter) part.adapter).view == view) part.active = active;
        }
        notifyDataSetChanged();
    }

    /** The part holding this position; a single view's part is an adapter of that one view. */
    public ListAdapter getAdapter(int position) {
        return find(position) ? _found.adapter : null;
    }

    private boolean find(int position) {
        for (Part part : _parts) {
            if (!part.active) continue;
            int count = part.adapter.getCount();
            if (position < count) {
                _found = part;
                _local = position;
                return true;
            }
            position -= count;
        }
        return false;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Part part : _parts) {
            if (part.active) count += part.adapter.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return find(position) ? _found.adapter.getItem(_local) : null;
    }

    @Override
    public long getItemId(int position) {
        return find(position) ? _found.adapter.getItemId(_local) : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return find(position) ? _found.adapter.getView(_local, convertView, parent) : null;
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (Part part : _parts) count += part.adapter.getViewTypeCount();
        return Math.max(1, count);
    }

    @Override
    public int getItemViewType(int position) {
        if (!find(position)) return IGNORE_ITEM_VIEW_TYPE;
        int offset = 0;
        for (Part part : _parts) {
            if (part == _found) break;
            offset += part.adapter.getViewTypeCount();
        }
        int type = _found.adapter.getItemViewType(_local);
        return type < 0 ? type : offset + type;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return find(position) && _found.adapter.isEnabled(_local);
    }
}

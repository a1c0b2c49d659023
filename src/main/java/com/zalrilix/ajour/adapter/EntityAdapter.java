package com.zalrilix.ajour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrilix.ajour.application.AjourApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link BaseAdapter} implementation with entities.
 *
 * @param <T> The type of entity for the {@link BaseAdapter} to be for.
 */
public abstract class EntityAdapter<T> extends BaseAdapter {

    private LayoutInflater _layoutInflater;
    /**
     * setData stores the caller's list itself, so later changes to that list show up here without
     * notifyDataSetChanged being called.
     */
    private List<T> _entities;
    /**
     * The layout resource to be inflated.
     */
    private int _layoutResourceId;

    /**
     * Instantiates an {@link EntityAdapter} with a layout.
     *
     * @param layoutResourceId The not inflated layout resource for the {@link EntityAdapter}.
     */
    public EntityAdapter(int layoutResourceId) {
        _entities = new ArrayList<T>();
        _layoutInflater = (LayoutInflater) AjourApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _layoutResourceId = layoutResourceId;
    }

    @Override
    public int getCount() {
        return _entities.size();
    }

    @Override
    public Object getItem(int position) {
        return _entities.get(position);
    }

    public T getEntity(int position) {
        return _entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not identify an entity across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is recycled. With a null root, the layout parameters of
        // the row's top element are not applied. Subclasses must reset every field, because
        // rowView may still show another entity.
        return getEntityView(getEntity(position),
                position,
                convertView == null ? _layoutInflater.inflate(_layoutResourceId, null) : convertView,
                parent);
    }

    abstract public View getEntityView(T entity, int position, View rowView, ViewGroup parent);

    /**
     * Set the data of entities to be represented in the list.
     *
     * @param entities A list of entities.
     */
    public void setData(List<T> entities) {
        // Passing null would make getCount throw on the next layout.
        _entities = entities;
        this.notifyDataSetChanged();
    }

    /**
     * Get a string resource from the app context.
     *
     * @param resourceId The resource id of the string.
     * @return The string from the given resource id.
     */
    protected String getString(int resourceId) {
        // Uses the application context, so strings can be read without an Activity.
        return AjourApplication.getContext().getString(resourceId);
    }
}

/*
 * RecyclerView adapter that shows one filled colour circle per entry of the given colour list and
 * reports the tapped colour to a listener. Binding gives each row a ColorCircleDrawable background
 * and a click handler. The handler captures that row's colour value. The listener is read only
 * when a tap happens, so it may be set after the adapter is attached.
 */
package com.zalrilix.ajour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.ColorCircleDrawable;

import java.util.List;

/**
 * Row of colour circles; tapping one hands its colour to the listener.
 */
public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ViewHolder> {

    public interface OnColorPickerClickListener {
        void onColorPickerClickListener(int colorCode);
    }

    private final LayoutInflater _inflater;
    private final List<Integer> _colors;
    /**
     * Optional; while null, taps are ignored.
     */
    private OnColorPickerClickListener _listener;

    public ColorPickerAdapter(Context context, List<Integer> colors) {
        _inflater = LayoutInflater.from(context);
        _colors = colors;
    }

    public void setOnColorPickerClickListener(OnColorPickerClickListener listener) {
        _listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(_inflater.inflate(R.layout.color_picker_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int color = _colors.get(position);
        holder.colorPickerView.setBackground(new ColorCircleDrawable(color));
        // Each bind replaces the previous click listener, so a recycled row always reports its
        // current colour.
        holder.itemView.setOnClickListener(v -> {
            if (_listener != null) _listener.onColorPickerClickListener(color);
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return _colors == null ? 0 : _colors.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View colorPickerView;

        ViewHolder(View itemView) {
            super(itemView);
            colorPickerView = itemView.findViewById(R.id.color_picker_view);
        }
    }
}

/*
 * Lists project drawings, with each row showing a name, an info line and a thumbnail decoded from
 * its file, or a placeholder icon when there is no thumbnail file name. The drawings come from
 * setDrawings, and rows are recycled through a view holder stored as the view's tag. getItem
 * returns a drawing's blueprint rather than the model itself.
 */
package com.zalrilix.ajour.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.ui.viewmodels.ProjectDrawingModel;
import com.zalrilix.ajour.util.BitmapHelper;

import java.util.List;

public class ProjectDrawingAdapter extends BaseAdapter {

    /**
     * Used only to load the placeholder drawable.
     */
    private Context mContext;
    private List<ProjectDrawingModel> _drawings;
    private final LayoutInflater _layoutInflater;

    public ProjectDrawingAdapter(Context context){
        _layoutInflater = (LayoutInflater) AjourApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    /**
     * No change notification is sent here.
     */
    public void setDrawings(List<ProjectDrawingModel> drawings){
        _drawings = drawings;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return _drawings == null ? 0 : _drawings.size();
    }

    @Override
    public Object getItem(int i) {
        return _drawings.get(i).getBlueprint(); //return project drawing blueprint
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ProjectDrawingRowViewHolder viewHolder;

        ProjectDrawingModel drawing = _drawings.get(i);

        if (view == null) {

            view = _layoutInflater.inflate(R.layout.project_drawing_row, viewGroup, false);
            viewHolder = new ProjectDrawingRowViewHolder();
            viewHolder.lblTitle = view.findViewById(R.id.project_drawing_row_title);
            viewHolder.lblInfo = view.findViewById(R.id.project_drawing_row_info);
            viewHolder.image = view.findViewById(R.id.project_drawing_row_image);
            // The layout's scale type is captured once, so that a recycled row that last showed
            // the placeholder with CENTER_INSIDE can be set back when it shows a thumbnail.
            viewHolder.imageScaleType = viewHolder.image.getScaleType();
            viewHolder.rootView = view.findViewById(R.id.root_view);

            view.setTag(viewHolder);
        } else
            viewHolder = (ProjectDrawingRowViewHolder)view.getTag();

        BitmapHelper bitmapHelper = new BitmapHelper();
        Bitmap bitmap;

        viewHolder.lblTitle.setText(drawing.getName());
        viewHolder.lblInfo.setText(drawing.getInfo());
        if (drawing.getThumbnailFilename() != null) {
            // The thumbnail is decoded again from its file on every bind.
            bitmap = bitmapHelper.decodeFile(drawing.getThumbnailFilename(), 100, 100);
            viewHolder.image.setImageBitmap(bitmap);
            viewHolder.image.setScaleType(viewHolder.imageScaleType);
            viewHolder.image.setVisibility(View.VISIBLE);
        }
        else {
            // The placeholder needs its own scale type, which the thumbnail branch above undoes.
            viewHolder.image.setVisibility(View.VISIBLE);
            viewHolder.image.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_project_list));
            viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        return view;
    }

    static class ProjectDrawingRowViewHolder {
        TextView lblTitle;
        TextView lblInfo;
        ImageView image;
        ImageView.ScaleType imageScaleType;
        View rootView;
    }
}

/*
 * Shows a grid of images that Glide loads from a list of paths, in one of two modes fixed at
 * construction. In plain mode the check boxes are hidden and tapping an image sends its path to
 * the ICustomImageAdapterUtilizer. In custom-gallery mode tapping toggles the image's check box
 * instead. Checked states live in a SparseBooleanArray keyed by position, and each change is
 * reported to the utilizer through shouldEnableSave.
 */
package com.zalrilix.ajour.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.util.BitmapHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CustomImageAdapter extends BaseAdapter {


    private final Activity context;
    private ArrayList<String> images;
    /**
     * Maps grid position to checked state; positions never checked read as false.
     */
    private SparseBooleanArray _sparseBooleanArray;
    private ICustomImageAdapterUtilizer _imageAdapterUtilizer;
    private boolean isCustomGalleryActivity;

    public CustomImageAdapter(Activity context, ICustomImageAdapterUtilizer imageAdapterUtilizer, ArrayList<String> images, boolean isCustomGalleryActivity) {
        this.context = context;
        this.images = images;
        this._imageAdapterUtilizer = imageAdapterUtilizer;
        this.isCustomGalleryActivity = isCustomGalleryActivity;
        _sparseBooleanArray = new SparseBooleanArray();

        // Reports the first path at construction, or an empty string when the list is empty, so
        // the utilizer can show an initial image before any tap.
        setImage();
    }


    private void setImage(){
        String imagePath = images.size() > 0 ? images.get(0) : "";
        _imageAdapterUtilizer.onItemClick(imagePath);
    }

    @Override
    public int getCount() {
        return images.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the image path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            view = inflater.inflate(R.layout.grid_layout_gallery, parent, false);
        }

        CheckBox checkBox = (CheckBox) view.findViewById(R.id.imageview_check);
        ImageView path = (ImageView) view.findViewById(R.id.imageview_gallery);

        path.setOnClickListener(v -> {
            if (!isCustomGalleryActivity) {
                _imageAdapterUtilizer.onItemClick(images.get(position));
            } else {
                // Toggling the box fires mCheckedChangeListener, which records the new state.
                checkBox.setChecked(!checkBox.isChecked());
            }
        });

        if (!isCustomGalleryActivity) {
            checkBox.setVisibility(View.GONE);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // The decode size is a quarter of the display width in pixels, passed through
        // convertDpToPixel, by 95 dp.
        Glide.with(context).load(images.get(position)).apply(new RequestOptions().override(BitmapHelper.convertDpToPixel(width / 4.0F, context), BitmapHelper.convertDpToPixel(95, context))).into(path);

        // The tag is set before setChecked so that, on a recycled view whose listener is still
        // attached, any callback stores the state under the new position.
        checkBox.setTag(position);
        checkBox.setChecked(_sparseBooleanArray.get(position));
        checkBox.setOnCheckedChangeListener(mCheckedChangeListener);
        return view;
    }

    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            _sparseBooleanArray.put((Integer) buttonView.getTag(), isChecked);
            _imageAdapterUtilizer.shouldEnableSave(_sparseBooleanArray);
        }
    };


}

/*
 * Supplies thumbnail ImageViews for a Gallery-style list of File entries. Each getView call makes
 * sure a thumbnail preview exists for the file at that position through FileService, creating it
 * when missing. It then loads the path FileService gives for that thumbnail as a URI. New views
 * are sized in pixels from fixed dp dimensions and styled from Gallery1 attributes read once in
 * the constructor; recycled views only get their image replaced.
 */
package com.zalrilix.ajour.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.services.IFileService;
import com.zalrilix.ajour.util.PreviewType;

import java.util.List;

public class ImageAdapter extends BaseAdapter {

    private Context _context;
    private int _imageBackground;

    /**
     * Holds the caller's list reference, so getCount and getView read its current contents.
     */
    private List<File> _imageFiles;

    /**
     * Item size in density-independent pixels, converted to pixels in getView.
     */
    private static final int ITEM_WIDTH = 136;
    private static final int ITEM_HEIGHT = 88;

    private final float _density;
    private IFileService _fileService = new FileService();

    public ImageAdapter(List<File> files) {
        _imageFiles = files;
        _context = AjourApplication.getContext();

        // Reads the background resource from the first Gallery1 attribute, with 1 as fallback; the
        // TypedArray is recycled right after because the framework reuses these arrays.
        TypedArray typedArray = _context.obtainStyledAttributes(R.styleable.Gallery1);
        _imageBackground = typedArray.getResourceId(0, 1);
        typedArray.recycle();
        // Screen density, read once, scales ITEM_WIDTH and ITEM_HEIGHT.
        _density = _context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getCount() {
        return _imageFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return _imageFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Check if new preview needs to be created or if we can reuse the current one
        ImageView imageView = null;
        // A new view is created and set up when there is no convertView. A recycled
        // convertView is reused and loaded with the preview for this position.
        if (convertView == null) {
            File file = _imageFiles.get(position);
            // The thumbnail is generated on the calling thread before its path is read, so the
            // first display of a file can wait on preview creation.
            if (!_fileService.doesPreviewExists(file, PreviewType.Thumbnail)) {
                _fileService.createPreview(file, PreviewType.Thumbnail);
            }

            String uriString = _fileService.getPathForFile(file, PreviewType.Thumbnail);

            imageView = new ImageView(_context);
            imageView.setImageURI(Uri.parse(uriString));
            // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. a scaled size of
            // 149.6 becomes 150 rather than 149.
            imageView.setLayoutParams(new Gallery.LayoutParams(
                    (int) (ITEM_WIDTH * _density + 0.5f),
                    (int) (ITEM_HEIGHT * _density + 0.5f)));

            imageView.setBackgroundColor(Color.WHITE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(_imageBackground);
        } else {
            // The cast relies on recycled views being ones this adapter returned, which are all
            // ImageViews.
            imageView = (ImageView) convertView;
            File file = _imageFiles.get(position);
            if (!_fileService.doesPreviewExists(file, PreviewType.Thumbnail)) {
                _fileService.createPreview(file, PreviewType.Thumbnail);
            }
            imageView.setImageURI(Uri.parse(_fileService.getPathForFile(file, PreviewType.Thumbnail)));
        }

        return imageView;
    }


}

/*
 * Shows the device's external-storage images newest first in a grid, previews the tapped one, and
 * returns the chosen path or paths to the caller. Paths come from a MediaStore query, which runs
 * only once read-storage permission is granted, either at once in onCreate or later in
 * onRequestPermissionsResult. Taps reach this activity through the ICustomImageAdapterUtilizer
 * callbacks, onItemClick(String) and shouldEnableSave. In multi-select mode, pressOk maps the
 * checked positions in _sparseBooleanArray onto imageList; otherwise it returns the last previewed
 * path. A separate picker activity can swap imageList for one directory's images through
 * onActivityResult.
 */
package com.zalrilix.ajour.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.adapter.CustomImageAdapter;
import com.zalrilix.ajour.adapter.ICustomImageAdapterUtilizer;
import com.zalrilix.ajour.presenter.GalleryPresenter;
import com.zalrilix.ajour.presenter.IGalleryPresenter;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.ui.interfaces.IAjourActivity;
import com.zalrilix.ajour.ui.interfaces.IGalleryView;
import com.zalrilix.ajour.util.BitmapHelper;

import java.util.ArrayList;

/**
 * This class opens gallery of phone
 * Shows the pictures in gallery and user has also the option to select images
 * from multiple directories inside the gallery
 */
public class CustomGalleryActivity extends AjourActivity implements ICustomImageAdapterUtilizer,
        AdapterView.OnItemClickListener, IAjourActivity, IGalleryView{

    /**
     * Request code for the directory picker started in pressGalleryPicker; onActivityResult does
     * not check it and reacts to any RESULT_OK.
     */
    private static final int INTENT_GALLERY_PICKER = 1;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the storage permission
     * reply.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    private static final int RESULT_FROM_GALLERY = 3;

    @BindView(R.id.root)
    View _rootView;

    @BindView(R.id.grid_view_images)
    GridView gallery;

    @BindView(R.id.textureView)
    ImageView imageView;

    @BindView(R.id.btn_multiselect)
    Button mButtonSelect;

    @BindView(R.id.btn_cancel_gallery)
    TextView mCancel;

    @BindView(R.id.btn_all_photos)
    TextView mTitle;

    @BindView(R.id.btn_gallery_save)
    AppCompatButton saveButton;

    @BindView(R.id.gallery_picker)
    View galleryPicker;

    private CustomImageAdapter adapter;

    /**
     * Distinct bucket (directory) names in first-seen order, filled as a side effect of
     * getAllShownImagesPath and passed to the picker.
     */
    private ArrayList<String> imageDirectoryName = new ArrayList<>();

    /**
     * Paths currently in the grid; positions here line up with the keys of _sparseBooleanArray, so
     * both are reset together whenever the list or mode changes.
     */
    private ArrayList<String> imageList = new ArrayList<>();

    private boolean checkedMultiSelect = false;
    /**
     * Checked grid positions reported by the adapter through shouldEnableSave; null means no
     * multi-select choices are pending.
     */
    private SparseBooleanArray _sparseBooleanArray;
    private IGalleryPresenter galleryPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_gallery);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A missing "selectionMode" extra falls back to Multiple's ordinal, and the int is mapped
        // to the enum by ImageSelectionMode.fromValue.
        ImageSelectionMode selectionMode = ImageSelectionMode.fromValue(intent.getIntExtra("selectionMode", ImageSelectionMode.Multiple.ordinal()));


        galleryPresenter = new GalleryPresenter(this, savedInstanceState);

        mTitle.setText(getResources().getString(com.zalrilix.ajour.R.string.gallery_all_photos));
        // Without permission the grid stays empty until onRequestPermissionsResult loads it; with
        // permission it is filled right away.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

            // MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE is an
            // app-defined int constant. The callback method gets the
            // result of the request.
        } else {
            imageList = getAllShownImagesPath(this);

            initAdapters();
        }

        // The multi-select toggle works only in Multiple mode, so other modes always return a
        // single previewed path.
        mButtonSelect.setEnabled(selectionMode == ImageSelectionMode.Multiple);

        gallery.setOnItemClickListener(this);
    }

    @Override
    public View getRootView() {
        return _rootView;
    }

    @Override
    public IPresenter getPresenter() {
        return this.galleryPresenter;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                imageList = getAllShownImagesPath(this);

                initAdapters();
            } else {
                Toast.makeText(this,
                        "Please provide the permission", Toast.LENGTH_LONG).show();
                finish();
            }
            return;
        }
    }

    private String currentImagePath;

    @Override
    public void onItemClick(String item) {
        // Remembered so pressOk can return it when no multi-select positions are checked.
        currentImagePath = item;
        BitmapHelper bitmapHelper = new BitmapHelper();
        Bitmap image = bitmapHelper.decodeFile(item, 1000, 1000);
        imageView.setImageBitmap(image);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Grid-level taps do nothing; previewing is done by onItemClick(String) instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Check the external storage for images
     * retrieve the image path and directory name and store it in separate list
     *
     * @param activity UI activity
     * @return list of image path
     */
    private ArrayList<String> getAllShownImagesPath(Activity activity) {
        Uri uri;
        Cursor cursor;
        int column_index;
        String absolutePathOfImage = null;
        ArrayList<String> listOfAllImages = new ArrayList<>();

        uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI; // for external memory of the device
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        // Sorting by DATE_TAKEN descending puts the newest photos first, and the returned list
        // keeps that cursor order.
        cursor = activity.getContentResolver().query(uri, projection, null,
                null, MediaStore.Images.Media.DATE_TAKEN+" DESC");

        column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA); // Loads the whole image not just the thumbnail
        int column_od = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        while (cursor.moveToNext()) {
            absolutePathOfImage = cursor.getString(column_index);
            String directoryName = cursor.getString(column_od);

            listOfAllImages.add(absolutePathOfImage);

            // Names are added only if not yet present, so repeated calls do not duplicate them;
            // buckets Camera, Camera, Screenshots give [Camera, Screenshots].
            if(!imageDirectoryName.contains(directoryName)) imageDirectoryName.add(directoryName);
        }
        cursor.close();

        return listOfAllImages;
    }

    @OnClick(R.id.gallery_picker)
    public void pressGalleryPicker() {
        Intent intent = getIntent(GalleryPickerActivity.class);
        // Re-queries the full list rather than sending imageList, which may hold only one
        // directory after an earlier pick.
        intent.putExtra("imageList", getAllShownImagesPath(this));
        intent.putExtra("title", mTitle.getText());
        intent.putExtra("directoryNameList", imageDirectoryName);
        startActivityForResult(intent, INTENT_GALLERY_PICKER);
    }

    @OnClick(R.id.btn_cancel_gallery)
    public void pressCancel() {
        this.galleryPresenter.cancelInvoked();
    }

    @OnClick(R.id.btn_gallery_save)
    public void pressOk() {
        this.showSpinner(R.string.registration_saving_photo);

        ArrayList<String> photoList = new ArrayList<>();

        // Multi-select path: each index of imageList whose position is checked is collected; for
        // checks {0:true, 2:false, 3:true} over four paths the result is paths 0 and 3.
        if (_sparseBooleanArray != null && _sparseBooleanArray.size() > 0) {
            for(int i = 0; i < imageList.size(); i++) {
                if (_sparseBooleanArray.get(i)) {
                    photoList.add(imageList.get(i));
                }
            }
        }
        else {
            // Single-select path: returns the last tapped image, or null if nothing was tapped.
            photoList.add(currentImagePath);

        }

        // The result carries the count under "numberOfImages" and the list under "path".
        Intent data = new Intent();
        data.putExtra("numberOfImages", photoList.size());
        data.putExtra("path", photoList);

        finishActivity(RESULT_FROM_GALLERY, data);
        finish();
    }

    @OnClick(R.id.btn_multiselect)
    public void pressMultiSelect() {

        // Each press flips the mode and builds a fresh adapter, so earlier checks are dropped
        // together with _sparseBooleanArray.
        checkedMultiSelect = !checkedMultiSelect;
        mButtonSelect.setBackground(ContextCompat.getDrawable(this, checkedMultiSelect ? com.zalrilix.ajour.R.drawable.button_multi_select_background_selected : com.zalrilix.ajour.R.drawable.button_multi_select_background));
        gallery.setAdapter(new CustomImageAdapter(this, this, imageList, checkedMultiSelect));
        _sparseBooleanArray = null;
        // Entering multi-select enables save at once; leaving it disables save until a later call
        // to shouldEnableSave.
        saveButton.setEnabled(checkedMultiSelect);
    }

    private void initAdapters() {
        this.adapter = new CustomImageAdapter(this, this, imageList, false);
        gallery.setAdapter(this.adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The picker's reply supplies the directory's paths under "path" and its name, used as
            // the new title, under "gallery_name".
            ArrayList<String> pathList = data.getStringArrayListExtra("path");
            String directoryName = data.getStringExtra("gallery_name");
            // The previous list is emptied before the field is pointed at the picker's list.
            imageList.clear();
            imageList = pathList;
            _sparseBooleanArray = null;
            // Returns to single-select with no checks, matching the plain adapter created below.
            checkedMultiSelect = false;
            mButtonSelect.setBackground(ContextCompat.getDrawable(this, R.drawable.button_multi_select_background));

            this.adapter = new CustomImageAdapter(this, this, pathList, false);
            gallery.setAdapter(this.adapter);

            mTitle.setText(directoryName);
        }
    }

    @Override
    public void shouldEnableSave(SparseBooleanArray sparseBooleanArray) {
        _sparseBooleanArray = sparseBooleanArray;
        // Save is enabled only when at least one position is checked: indexOfValue returns -1 for
        // {1:false}, so save stays disabled.
        saveButton.setEnabled(sparseBooleanArray.indexOfValue(true) > -1);
    }
}

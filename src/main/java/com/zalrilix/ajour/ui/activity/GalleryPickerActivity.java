/*
 * Lets the user pick a group of images and hands that group back to the caller. onCreate reads
 * image paths, directory names and a title from the intent, treating missing lists as empty.
 * getGalleryModels groups the paths into one GalleryModel per directory name, and an entry holding
 * every image is put in front. The list is shown in a RecyclerView, and onItemClick returns the
 * chosen group's path list and name before closing.
 */
package com.zalrilix.ajour.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.adapter.GalleryRecyclerViewAdapter;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.ui.viewmodels.GalleryModel;

import java.util.ArrayList;

public class GalleryPickerActivity extends AjourActivity implements GalleryRecyclerViewAdapter.ItemClickListener {
    @BindView(R.id.btn_all_photos)
    TextView btnAllPhotos;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_gallery_picker);
        ButterKnife.bind(this);
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Intent intent = this.getIntent();
        ArrayList<String> imageListExtra = intent.getStringArrayListExtra("imageList");
        ArrayList<String> directoryNameListExtra = intent.getStringArrayListExtra("directoryNameList");
        String title = intent.getStringExtra("title");
        // An absent extra gives an empty list, so the grouping loops and the size call below never
        // see null.
        ArrayList<String> imageList = imageListExtra;
        if (imageListExtra == null) {
            imageList = new ArrayList<>();
        }

        ArrayList<String> directoryNameList;
        if (directoryNameListExtra == null) {
            directoryNameList = new ArrayList<>();
        } else {
            directoryNameList = directoryNameListExtra;
        }

        this.btnAllPhotos.setText(title);
        ArrayList<GalleryModel> galleryModels = this.getGalleryModels(imageList, directoryNameList);
        // The all-photos entry goes at index 0 with the full, unfiltered list and its size, so it
        // is always the first row.
        galleryModels.add(0, new GalleryModel(this.getResources().getString(R.string.gallery_all_photos), imageList.size(), imageList));
        if (galleryModels.size() <= 0) {
            galleryModels = new ArrayList<>();
        }

        GalleryRecyclerViewAdapter adapter = new GalleryRecyclerViewAdapter(this, galleryModels);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @OnClick(2131362301)
    public void backButton() {
        this.finishActivity();
    }

    // Groups the image paths by the directory name they contain
    private ArrayList<GalleryModel> getGalleryModels(ArrayList<String> imageList, ArrayList<String> directoryNameList) {
        ArrayList<GalleryModel> galleryModels = new ArrayList<>();

        for(int directoryIndex = 0; directoryIndex < directoryNameList.size(); ++directoryIndex) {
            ArrayList<String> directoryImages = new ArrayList<>();

            for(int imageIndex = 0; imageIndex < imageList.size(); ++imageIndex) {
                if (imageList.get(imageIndex).contains(directoryNameList.get(directoryIndex))) {
                    directoryImages.add(imageList.get(imageIndex));
                }
            }

            // Groups keep the order of directoryNameList, and each group keeps the order of
            // imageList.
            galleryModels.add(new GalleryModel(directoryNameList.get(directoryIndex), directoryImages.size(), directoryImages));
        }

        return galleryModels;
    }

    /**
     * The result intent carries the chosen model's image list under "path" and its name under
     * "gallery_name". finish is then called explicitly to close the screen.
     */
    public void onItemClick(View view, int position, GalleryModel model) {
        Intent intent = new Intent();
        intent.putExtra("path", model.getImageUriList());
        intent.putExtra("gallery_name", model.getGalleryName());
        this.finishActivity(-1, intent);
        this.finish();
    }

    /**
     * This screen has no presenter and returns null here.
     */
    @Override
    public IPresenter getPresenter() {
        return null;
    }

    /**
     * Returns null because no root view is exposed for this screen.
     */
    public View getRootView() {
        return null;
    }
}

/*
 * Shows one item view per GalleryModel, with its name, its image count and its first image loaded
 * by Glide. The adapter keeps the list passed to its constructor, so the positions used by
 * onBindViewHolder, onClick and getItem all index that same list. A tap on an item goes through
 * its ViewHolder to the optional ItemClickListener set with setClickListener, together with the
 * tapped model.
 */
package com.zalrilix.ajour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.viewmodels.GalleryModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GalleryRecyclerViewAdapter extends RecyclerView.Adapter<GalleryRecyclerViewAdapter.ViewHolder> {

    private ArrayList<GalleryModel> galleryModelArrayList;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context context;


    // data is passed into the constructor
    public GalleryRecyclerViewAdapter(Context context, ArrayList<GalleryModel> data) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.galleryModelArrayList = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public GalleryRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_gallery_pick, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(GalleryRecyclerViewAdapter.ViewHolder holder, int position) {
        GalleryModel galleryModel = galleryModelArrayList.get(position);

        holder.textName.setText(galleryModel.getGalleryName());
        // The count goes through String.valueOf because an int passed to setText is read as a
        // string resource id.
        holder.textNumber.setText(String.valueOf(galleryModel.getImageNumber()));

        // Loads the first URI of the model's image list, or an empty string when that list is
        // empty; the request is tied to the context given to the constructor.
        Glide

                .with(context)

                .load(galleryModel.getImageUriList().size() > 0?galleryModel.getImageUriList().get(0):"")

                .into(holder.image);


    }

    // total number of rows
    @Override
    public int getItemCount() {
        return galleryModelArrayList.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textName;
        TextView textNumber;
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            textName = itemView.findViewById(R.id.gallery_name);
            textNumber = itemView.findViewById(R.id.image_number);
            image = itemView.findViewById(R.id.gallery_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives NO_POSITION when the holder was removed or its data is not
            // laid out yet, so the click is dropped instead of indexing the list with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            if (mClickListener != null) mClickListener.onItemClick(view, position,galleryModelArrayList.get(position));
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position, GalleryModel galleryModel);
    }

    /**
     * An index outside the list throws from ArrayList.get.
     */
    GalleryModel getItem(int id) {
        return galleryModelArrayList.get(id);
    }
}

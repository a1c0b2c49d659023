/*
 * Binds one archive entry to a row of the archive list. It fills the title, status text and icon
 * from the ArchiveNode and hides the info area and share button for the Up entry. For other
 * entries it shows an offline or queued marker based on the node's access mode. Folders and files
 * get different backgrounds, and the first of each group gets extra top padding. Tapping the share
 * area passes only the row index to the IFileArchiveUtilizer given at construction, not the node
 * itself.
 */
package com.zalrilix.ajour.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.ui.viewmodels.ArchiveNode;
import com.zalrilix.ajour.util.BitmapHelper;

public class FileArchiveAdapter extends EntityAdapter<ArchiveNode> {

    /**
     * Receives share taps as plain row indices, so it must resolve them against the same list
     * order this adapter shows.
     */
    private final IFileArchiveUtilizer _utilizer;

    public FileArchiveAdapter(IFileArchiveUtilizer utilizer) {
        // Hands the base class the row layout; the row ids looked up in getEntityView must exist
        // in that layout.
        super(R.layout.archive_row);
        _utilizer = utilizer;
    }

    @Override
    public View getEntityView(ArchiveNode entity, int index, View view, ViewGroup parent) {
        TextView title = (TextView) view.findViewById(R.id.archive_row_title);
        TextView status = (TextView) view.findViewById(R.id.archive_row_status);
        ImageView imageView = (ImageView) view.findViewById(R.id.archive_row_image);
        ImageView queuedIcon = (ImageView) view.findViewById(R.id.archive_row_icon_queued);
        ImageView offlineIcon = (ImageView) view.findViewById(R.id.archive_row_icon_offline);
        View info = (View) view.findViewById(R.id.archive_row_info);
        FrameLayout shareContext = (FrameLayout) view.findViewById(R.id.archive_row_context);
        View row = (View) view.findViewById(R.id.archive_row);
        View listRow = (View) view.findViewById(R.id.list_row);

        title.setText(entity.getName());
        status.setText(entity.getStatusMessage());

        // A new listener is attached on every bind and captures this call's index, so a reused row
        // reports the position it now shows rather than the one it was first built for.
        shareContext.setOnClickListener(e -> {
            _utilizer.shareInvoked(index);
        });

        imageView.setImageDrawable(entity.getIcon());

        // The Up entry has no info or share area. The other branch sets both back to visible,
        // because the row view may have last shown an Up entry.
        if(entity.getNodeType() == ArchiveNode.ArchiveNodeType.Up) {
            info.setVisibility(View.GONE);
            shareContext.setVisibility(View.GONE);
        } else {
            info.setVisibility(View.VISIBLE);
            shareContext.setVisibility(View.VISIBLE);

            // Each case sets both markers, because a reused row may carry the previous entry's
            // state. Network hides both.
            switch (entity.getAccess()) {
                case Network:
                    offlineIcon.setVisibility(View.GONE);
                    queuedIcon.setVisibility(View.GONE);
                    break;

                case Offline:
                    offlineIcon.setVisibility(View.VISIBLE);
                    queuedIcon.setVisibility(View.GONE);
                    break;

                case Queued:
                    offlineIcon.setVisibility(View.GONE);
                    queuedIcon.setVisibility(View.VISIBLE);
                    break;
            }

        }

        // Two padding sizes (2 and 5) go through BitmapHelper with the app context. Only the
        // larger one is ever used, and only as top padding on the first folder or the first file.
        int smallPadding = BitmapHelper.convertDpToPixel(2, AjourApplication.getContext());
        int largePadding = BitmapHelper.convertDpToPixel(5, AjourApplication.getContext());

        // Only the folder flagged by isFirstItem gets the large top gap. Every other folder has
        // zero top padding.
        if(entity.getNodeType() == ArchiveNode.ArchiveNodeType.Folder) {
            row.setPadding(
                    smallPadding,
                    entity.isFirstItem() ? largePadding : 0,
                    smallPadding,
                    smallPadding
            );
            row.setBackgroundColor(ContextCompat.getColor(AjourApplication.getContext(), R.color.white));
            listRow.setBackground(ContextCompat.getDrawable(AjourApplication.getContext(), R.drawable.archive_row_blue_background));
        } else if(entity.getNodeType() == ArchiveNode.ArchiveNodeType.File){
            row.setBackgroundColor(ContextCompat.getColor(AjourApplication.getContext(), R.color.comment_section_background));
            listRow.setBackground(ContextCompat.getDrawable(AjourApplication.getContext(), R.drawable.rounded_archive_row_background));
            row.setPadding(
                    smallPadding,
                    entity.isFirstItemFile() ? largePadding : 0,
                    smallPadding,
                    smallPadding
            );
        }

        return view;
    }

}

/*
 * Renders each comment row: it fills the date, author and text labels, then rebuilds a strip of
 * rounded thumbnails from the comment's image file paths. Rows come from EntityAdapter.getView,
 * which reuses an inflated row when one is available, so both branches clear the thumbnail strip
 * before anything else. A tapped thumbnail is reported to the CommentAdapterCallback given at
 * construction, with the row position and image index, but only when the repository returns at
 * least one file record for that comment.
 */
package com.zalrilix.ajour.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.RegistrationCommentFile;
import com.zalrilix.ajour.repositories.RegistrationCommentFileRepository;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.ui.viewmodels.Comment;
import com.zalrilix.ajour.ui.widget.RoundedImageView;
import com.zalrilix.ajour.util.BitmapHelper;
import com.zalrilix.ajour.util.PreviewType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

/**
 * {@link android.widget.Adapter} for a list of comments.
 */
public class CommentAdapter extends EntityAdapter<Comment> {
    private Context context;
    /**
     * Resolved once in the constructor; a format string with two placeholders, filled with each
     * comment's date and then its time.
     */
    private final String createdAt;
    private RegistrationCommentFileRepository repository;
    private FileService _fileService;
    private CommentAdapterCallback _callback;


    public CommentAdapter(Context context, CommentAdapterCallback callback) {
        super(R.layout.registration_sublayout_comment_row);
        this.context = context;
        this.createdAt = getString(R.string.registration_comments_created_at);
        repository = new RegistrationCommentFileRepository();
        _fileService = new FileService();
        _callback = callback;
    }

    @Override
    public View getEntityView(Comment entity, int position, View rowView, ViewGroup parent) {
        TextView date = (TextView) rowView.findViewById(R.id.registration_log_row_label_date);
        TextView name = (TextView) rowView.findViewById(R.id.registration_log_row_label_name);
        TextView text = (TextView) rowView.findViewById(R.id.registration_log_row_label_text);
        ImageView imgView = (ImageView) rowView.findViewById(R.id.registration_log_row_img_comment);
        LinearLayout imageLayout = rowView.findViewById(R.id.image_layout);

        DateTime createdAtDate = entity.getDate();
        // The date part is day.month.year with two-digit day and month; the time part is 24-hour
        // hours and minutes.
        date.setText(String.format(createdAt, createdAtDate.toString("dd.MM.yyyy"), createdAtDate.toString("HH:mm")));
        name.setText(entity.getName());
        text.setText(entity.getText());


        // A non-null image picks this branch, but the loop is bounded by the file-name list and
        // reads the UUID list at the same index, so the UUID list needs at least as many entries.
        if (entity.getImg() != null) {
            // Clears thumbnails left from an earlier bind of this recycled row; without it, images
            // would pile up across binds.
            imageLayout.removeAllViews();
            for (int i = 0; i < entity.getListImgFileName().size(); i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(entity.getListImgFileName().get(i));
                RoundedImageView roundedImg = new RoundedImageView(context);
                roundedImg.setCorners(2);
                roundedImg.setTag(entity.getListImgUUID().get(i));
                roundedImg.setImageBitmap(bitmap);
                roundedImg.setScaleType(ImageView.ScaleType.FIT_XY);
                // Sets 3 dp of right and bottom padding inside a 60 dp square, with both sizes
                // converted to pixels for the current display.
                roundedImg.setPadding(0, 0, BitmapHelper.convertDpToPixel(3, context), BitmapHelper.convertDpToPixel(3, context));
                roundedImg.setLayoutParams(new ViewGroup.LayoutParams(BitmapHelper.convertDpToPixel(60, context), BitmapHelper.convertDpToPixel(60, context)));

                // The query uses the comment's ID, not the image index, so every pass of the loop
                // gets the same result.
                List<RegistrationCommentFile> registrationCommentFiles = repository
                        .getWhere("RegistrationCommentId = ?", new String[]{entity.getID().toString()});
                RegistrationCommentFile registrationCommentFile = !registrationCommentFiles.isEmpty() ? registrationCommentFiles.get(0) : null;

                if (registrationCommentFile != null) {
                    // A copy of the loop index, because the lambda can only capture an effectively
                    // final variable.
                    int j = i;
                    roundedImg.setOnClickListener(v -> {
                        _callback.commentPhotoSelected(position, j);
                    });
                }

                imageLayout.addView(roundedImg);
            }
        } else {
            imageLayout.removeAllViews();
            // Blanks and hides the single image view so a reused row shows no leftover picture.
            imgView.setImageBitmap(null);
            imgView.setVisibility(View.GONE);
        }
        return rowView;
    }

    private ArrayList<String> getPathList(UUID fileId) {
        File file = _fileService.getFileById(fileId);
        PreviewType maxDimension = _fileService.getBestPreview(file);
        String path = _fileService.getPathForFile(file, maxDimension);
        return new ArrayList<>(Arrays.asList(path.split(",")));
    }
}

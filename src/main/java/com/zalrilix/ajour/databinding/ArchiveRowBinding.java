/*
 * Holds typed references to the views of one archive_row layout: its text views, image views and
 * inner layouts. inflate defers to bind, which takes the ConstraintLayout root as archiveRow and
 * then looks up nine more ids in order. bind throws with the name of the first missing id. A
 * binding refers only to the views under the one root it was given.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

public final class ArchiveRowBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind also stores the same object in archiveRow.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView. bind sets it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout archiveRow;

  @NonNull
  public final FrameLayout archiveRowContext;

  @NonNull
  public final ImageView archiveRowIconOffline;

  @NonNull
  public final ImageView archiveRowIconQueued;

  @NonNull
  public final ImageView archiveRowImage;

  @NonNull
  public final LinearLayout archiveRowInfo;

  @NonNull
  public final TextView archiveRowStatus;

  @NonNull
  public final TextView archiveRowTitle;

  @NonNull
  public final LinearLayout listRow;

  /**
   * A ConstraintLayout found by id inside the row. Because findViewById also matches the view it
   * is called on, this would be the root itself only if the root carried row_archive_front.
   */
  @NonNull
  public final ConstraintLayout rowArchiveFront;

  private ArchiveRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout archiveRow, @NonNull FrameLayout archiveRowContext,
      @NonNull ImageView archiveRowIconOffline, @NonNull ImageView archiveRowIconQueued,
      @NonNull ImageView archiveRowImage, @NonNull LinearLayout archiveRowInfo,
      @NonNull TextView archiveRowStatus, @NonNull TextView archiveRowTitle,
      @NonNull LinearLayout listRow, @NonNull ConstraintLayout rowArchiveFront) {
    this.rootView = rootView;
    this.archiveRow = archiveRow;
    this.archiveRowContext = archiveRowContext;
    this.archiveRowIconOffline = archiveRowIconOffline;
    this.archiveRowIconQueued = archiveRowIconQueued;
    this.archiveRowImage = archiveRowImage;
    this.archiveRowInfo = archiveRowInfo;
    this.archiveRowStatus = archiveRowStatus;
    this.archiveRowTitle = archiveRowTitle;
    this.listRow = listRow;
    this.rowArchiveFront = rowArchiveFront;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchiveRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchiveRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a container as parent with attachToParent false gives the row that container's
    // layout params without adding it. Because false is always passed here, inflate returns the
    // row root that bind expects.
    View root = inflater.inflate(R.layout.archive_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchiveRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any id is checked, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every id is present.
      ConstraintLayout archiveRow = (ConstraintLayout) rootView;

      // From here on, each step records its id before the lookup, so the message after the block
      // can name the view that was missing.
      id = R.id.archive_row_context;
      FrameLayout archiveRowContext = rootView.findViewById(id);
      if (archiveRowContext == null) {
        break missingId;
      }

      id = R.id.archive_row_icon_offline;
      ImageView archiveRowIconOffline = rootView.findViewById(id);
      if (archiveRowIconOffline == null) {
        break missingId;
      }

      id = R.id.archive_row_icon_queued;
      ImageView archiveRowIconQueued = rootView.findViewById(id);
      if (archiveRowIconQueued == null) {
        break missingId;
      }

      id = R.id.archive_row_image;
      ImageView archiveRowImage = rootView.findViewById(id);
      if (archiveRowImage == null) {
        break missingId;
      }

      id = R.id.archive_row_info;
      LinearLayout archiveRowInfo = rootView.findViewById(id);
      if (archiveRowInfo == null) {
        break missingId;
      }

      id = R.id.archive_row_status;
      TextView archiveRowStatus = rootView.findViewById(id);
      if (archiveRowStatus == null) {
        break missingId;
      }

      id = R.id.archive_row_title;
      TextView archiveRowTitle = rootView.findViewById(id);
      if (archiveRowTitle == null) {
        break missingId;
      }

      id = R.id.list_row;
      LinearLayout listRow = rootView.findViewById(id);
      if (listRow == null) {
        break missingId;
      }

      id = R.id.row_archive_front;
      ConstraintLayout rowArchiveFront = rootView.findViewById(id);
      if (rowArchiveFront == null) {
        break missingId;
      }

      // rootView and archiveRow receive the same object.
      return new ArchiveRowBinding((ConstraintLayout) rootView, archiveRow, archiveRowContext,
          archiveRowIconOffline, archiveRowIconQueued, archiveRowImage, archiveRowInfo,
          archiveRowStatus, archiveRowTitle, listRow, rowArchiveFront);
    }
    // For example, if only row_archive_front is absent, every earlier lookup succeeds and the
    // message ends with com.zalrilix.ajour:id/row_archive_front.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

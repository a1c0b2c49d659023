/*
 * Binds the header layout R.layout.nav_header_main to typed fields. inflate builds the tree, and
 * bind resolves nine child views by id in a fixed order before passing them, with the root, to the
 * private constructor. The first id that findViewById cannot resolve stops the search with a
 * NullPointerException naming that id, so a returned instance never holds null. The root must be a
 * ConstraintLayout; it is cast only after every lookup has succeeded.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;

@SuppressWarnings("all")
public final class NavHeaderMainBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView headerCompanyName;

  @NonNull
  public final TextView headerUsername;

  @NonNull
  public final ImageView imageMenu;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final View menuProjectList;

  @NonNull
  public final TextView textProjectAdress;

  @NonNull
  public final TextView textProjectName;

  /**
   * Private and unchecked: bind is the only caller and has already verified that each view is
   * non-null.
   */
  private NavHeaderMainBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull TextView headerCompanyName,
      @NonNull TextView headerUsername, @NonNull ImageView imageMenu, @NonNull ImageView imageRight,
      @NonNull View menuProjectList, @NonNull TextView textProjectAdress,
      @NonNull TextView textProjectName) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.headerCompanyName = headerCompanyName;
    this.headerUsername = headerUsername;
    this.imageMenu = imageMenu;
    this.imageRight = imageRight;
    this.menuProjectList = menuProjectList;
    this.textProjectAdress = textProjectAdress;
    this.textProjectName = textProjectName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done separately by addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this label skips the return and lands on the error path. Success returns
    // from inside the block.
    missingId: {
      id = R.id.guideline_end;
      Guideline guidelineEnd = (Guideline) rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = (Guideline) rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.header_company_name;
      TextView headerCompanyName = (TextView) rootView.findViewById(id);
      if (headerCompanyName == null) {
        break missingId;
      }

      id = R.id.header_username;
      TextView headerUsername = (TextView) rootView.findViewById(id);
      if (headerUsername == null) {
        break missingId;
      }

      id = R.id.image_menu;
      ImageView imageMenu = (ImageView) rootView.findViewById(id);
      if (imageMenu == null) {
        break missingId;
      }

      id = R.id.image_right;
      ImageView imageRight = (ImageView) rootView.findViewById(id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.menu_project_list;
      // Taken as a plain View, so any widget class under menu_project_list is accepted without a
      // cast.
      View menuProjectList = rootView.findViewById(id);
      if (menuProjectList == null) {
        break missingId;
      }

      id = R.id.text_project_adress;
      TextView textProjectAdress = (TextView) rootView.findViewById(id);
      if (textProjectAdress == null) {
        break missingId;
      }

      id = R.id.text_project_name;
      TextView textProjectName = (TextView) rootView.findViewById(id);
      if (textProjectName == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException after all nine children were found.
      return new NavHeaderMainBinding((ConstraintLayout) rootView, guidelineEnd, guidelineStart,
          headerCompanyName, headerUsername, imageMenu, imageRight, menuProjectList,
          textProjectAdress, textProjectName);
    }
    // If header_username and image_menu were both absent, id would still hold
    // R.id.header_username, and the message would name only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Ties the views of the registration layout to typed fields so callers reach them without repeated
 * lookups. Both inflate overloads inflate R.layout.registration and hand the root to bind. bind
 * resolves each required id in a fixed order and wraps three child views in their own bindings. It
 * then passes every reference to the private constructor, so a binding exists only once all
 * lookups have succeeded. If an id is missing, bind stops at the first one and throws a
 * NullPointerException naming it. The object keeps no other state; every field is a final
 * reference into one view tree.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.FramedSquareButton;

public final class RegistrationBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind stores the same object in
   * registrationRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout SecondaryMenues;

  @NonNull
  public final RelativeLayout TertieryMenus;

  @NonNull
  public final ViewFlipper bottomViewFlipper;

  @NonNull
  public final ImageView categoryChecklist;

  /**
   * Nested binding over the view with id categoryGroup; that view's children are reached through
   * this object, not through fields of this class.
   */
  @NonNull
  public final RegistrationSpinnersContainerSublayoutBinding categoryGroup;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final View categoryView;

  /**
   * Nested binding over the checklist_toolbar view, which
   * RegistrationChecklistBottomViewSublayoutBinding.bind casts to ConstraintLayout and searches
   * for btn_cancel and btn_save.
   */
  @NonNull
  public final RegistrationChecklistBottomViewSublayoutBinding checklistToolbar;

  @NonNull
  public final EditText description;

  @NonNull
  public final View descriptionView;

  @NonNull
  public final LinearLayout drawingButtons;

  @NonNull
  public final HorizontalScrollView drawingscroller;

  /**
   * Nested binding over the drawingviewer_toolbar view, which must be a ConstraintLayout holding
   * all seven toolbar buttons that RegistrationBottomNavigationViewSublayoutBinding.bind looks up.
   */
  @NonNull
  public final RegistrationBottomNavigationViewSublayoutBinding drawingviewerToolbar;

  @NonNull
  public final ImageView imageDescription;

  @NonNull
  public final ImageView imageViewGroup;

  @NonNull
  public final View layoutGroup;

  @NonNull
  public final View mainContainerView;

  @NonNull
  public final LinearLayout photoListView;

  @NonNull
  public final View registrationDescriptionHistory;

  /**
   * Same object as rootView. bind takes it by casting the root itself rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout registrationRoot;

  @NonNull
  public final FramedSquareButton staticCameraButton;

  @NonNull
  public final TextView txtGroupName;

  /**
   * Private, so instances come only from bind, which passes references it has already checked for
   * null.
   */
  private RegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout SecondaryMenues, @NonNull RelativeLayout TertieryMenus,
      @NonNull ViewFlipper bottomViewFlipper, @NonNull ImageView categoryChecklist,
      @NonNull RegistrationSpinnersContainerSublayoutBinding categoryGroup,
      @NonNull TextView categoryName, @NonNull View categoryView,
      @NonNull RegistrationChecklistBottomViewSublayoutBinding checklistToolbar,
      @NonNull EditText description, @NonNull View descriptionView,
      @NonNull LinearLayout drawingButtons, @NonNull HorizontalScrollView drawingscroller,
      @NonNull RegistrationBottomNavigationViewSublayoutBinding drawingviewerToolbar,
      @NonNull ImageView imageDescription, @NonNull ImageView imageViewGroup,
      @NonNull View layoutGroup, @NonNull View mainContainerView,
      @NonNull LinearLayout photoListView, @NonNull View registrationDescriptionHistory,
      @NonNull ConstraintLayout registrationRoot, @NonNull FramedSquareButton staticCameraButton,
      @NonNull TextView txtGroupName) {
    this.rootView = rootView;
    this.SecondaryMenues = SecondaryMenues;
    this.TertieryMenus = TertieryMenus;
    this.bottomViewFlipper = bottomViewFlipper;
    this.categoryChecklist = categoryChecklist;
    this.categoryGroup = categoryGroup;
    this.categoryName = categoryName;
    this.categoryView = categoryView;
    this.checklistToolbar = checklistToolbar;
    this.description = description;
    this.descriptionView = descriptionView;
    this.drawingButtons = drawingButtons;
    this.drawingscroller = drawingscroller;
    this.drawingviewerToolbar = drawingviewerToolbar;
    this.imageDescription = imageDescription;
    this.imageViewGroup = imageViewGroup;
    this.layoutGroup = layoutGroup;
    this.mainContainerView = mainContainerView;
    this.photoListView = photoListView;
    this.registrationDescriptionHistory = registrationDescriptionHistory;
    this.registrationRoot = registrationRoot;
    this.staticCameraButton = staticCameraButton;
    this.txtGroupName = txtGroupName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not apply the root element's layout_ attributes
    // until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent still supplies layout
    // parameters, and inflate returns the new root instead of the parent, which bind needs.
    // Attaching is then done by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored in id before its lookup, so a break leaves id naming the view that was not
   * found. For example, if bottom_view_flipper is absent, the two RelativeLayout lookups pass, id
   * becomes R.id.bottom_view_flipper, and the message ends with id/bottom_view_flipper.
   * findViewById searches rootView and its descendants and returns the first match, so an id that
   * appears twice binds whichever view it meets first.
   */
  @NonNull
  public static RegistrationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.SecondaryMenues;
      RelativeLayout SecondaryMenues = rootView.findViewById(R.id.SecondaryMenues);
      if (SecondaryMenues == null) {
        break missingId;
      }

      id = R.id.TertieryMenus;
      RelativeLayout TertieryMenus = rootView.findViewById(R.id.TertieryMenus);
      if (TertieryMenus == null) {
        break missingId;
      }

      id = R.id.bottom_view_flipper;
      ViewFlipper bottomViewFlipper = rootView.findViewById(R.id.bottom_view_flipper);
      if (bottomViewFlipper == null) {
        break missingId;
      }

      id = R.id.category_checklist;
      ImageView categoryChecklist = rootView.findViewById(R.id.category_checklist);
      if (categoryChecklist == null) {
        break missingId;
      }

      id = R.id.categoryGroup;
      View categoryGroup = rootView.findViewById(R.id.categoryGroup);
      if (categoryGroup == null) {
        break missingId;
      }
      // The nested bind runs at once, so a view missing inside categoryGroup throws from that bind
      // with the nested id, before any later id here is checked.
      RegistrationSpinnersContainerSublayoutBinding binding_categoryGroup = RegistrationSpinnersContainerSublayoutBinding.bind(categoryGroup);

      id = R.id.category_name;
      TextView categoryName = rootView.findViewById(R.id.category_name);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.category_view;
      View categoryView = rootView.findViewById(R.id.category_view);
      if (categoryView == null) {
        break missingId;
      }

      id = R.id.checklist_toolbar;
      View checklistToolbar = rootView.findViewById(R.id.checklist_toolbar);
      if (checklistToolbar == null) {
        break missingId;
      }
      // Throws from the nested bind if btn_cancel or btn_save is missing under checklist_toolbar,
      // or a ClassCastException if that view is not a ConstraintLayout.
      RegistrationChecklistBottomViewSublayoutBinding binding_checklistToolbar = RegistrationChecklistBottomViewSublayoutBinding.bind(checklistToolbar);

      id = R.id.description;
      EditText description = rootView.findViewById(R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_view;
      View descriptionView = rootView.findViewById(R.id.description_view);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.drawingButtons;
      LinearLayout drawingButtons = rootView.findViewById(R.id.drawingButtons);
      if (drawingButtons == null) {
        break missingId;
      }

      id = R.id.drawingscroller;
      HorizontalScrollView drawingscroller = rootView.findViewById(R.id.drawingscroller);
      if (drawingscroller == null) {
        break missingId;
      }

      id = R.id.drawingviewer_toolbar;
      View drawingviewerToolbar = rootView.findViewById(R.id.drawingviewer_toolbar);
      if (drawingviewerToolbar == null) {
        break missingId;
      }
      // Same rule for drawingviewer_toolbar: all seven buttons must exist beneath it and it must
      // be a ConstraintLayout.
      RegistrationBottomNavigationViewSublayoutBinding binding_drawingviewerToolbar = RegistrationBottomNavigationViewSublayoutBinding.bind(drawingviewerToolbar);

      id = R.id.image_description;
      ImageView imageDescription = rootView.findViewById(R.id.image_description);
      if (imageDescription == null) {
        break missingId;
      }

      id = R.id.image_view_group;
      ImageView imageViewGroup = rootView.findViewById(R.id.image_view_group);
      if (imageViewGroup == null) {
        break missingId;
      }

      id = R.id.layout_group;
      View layoutGroup = rootView.findViewById(R.id.layout_group);
      if (layoutGroup == null) {
        break missingId;
      }

      id = R.id.main_container_view;
      View mainContainerView = rootView.findViewById(R.id.main_container_view);
      if (mainContainerView == null) {
        break missingId;
      }

      id = R.id.photo_list_view;
      LinearLayout photoListView = rootView.findViewById(R.id.photo_list_view);
      if (photoListView == null) {
        break missingId;
      }

      id = R.id.registration_description_history;
      View registrationDescriptionHistory = rootView.findViewById(R.id.registration_description_history);
      if (registrationDescriptionHistory == null) {
        break missingId;
      }

      // There is no lookup here. A root that is not a ConstraintLayout fails with
      // ClassCastException only after every earlier id has been found.
      ConstraintLayout registrationRoot = (ConstraintLayout) rootView;

      id = R.id.static_camera_button;
      FramedSquareButton staticCameraButton = rootView.findViewById(R.id.static_camera_button);
      if (staticCameraButton == null) {
        break missingId;
      }

      id = R.id.txt_group_name;
      TextView txtGroupName = rootView.findViewById(R.id.txt_group_name);
      if (txtGroupName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again for the private root
      // field, so getRoot and registrationRoot return one object.
      return new RegistrationBinding((ConstraintLayout) rootView, SecondaryMenues, TertieryMenus,
          bottomViewFlipper, categoryChecklist, binding_categoryGroup, categoryName, categoryView,
          binding_checklistToolbar, description, descriptionView, drawingButtons, drawingscroller,
          binding_drawingviewerToolbar, imageDescription, imageViewGroup, layoutGroup,
          mainContainerView, photoListView, registrationDescriptionHistory, registrationRoot,
          staticCameraButton, txtGroupName);
    }
    // Reached only through a break. getResourceName turns the numeric id into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

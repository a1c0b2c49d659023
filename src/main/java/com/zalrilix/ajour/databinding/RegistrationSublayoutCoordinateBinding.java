/*
 * Exposes the eleven views of the coordinate sublayout. These are a sliding drawer with its handle
 * and content, remove, save and show buttons, two info labels, a progress bar and two
 * ConstraintLayout Group views. inflate adds the layout's views to the given parent and binds from
 * it, so the binding's root is the caller's parent. bind requires every view and throws on the
 * first missing one, so each field of a returned binding is non-null.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;

import java.util.Objects;

public final class RegistrationSublayoutCoordinateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout coordinateContent;

  @NonNull
  public final View coordinateHandle;

  /**
   * Typed as the app's MultiDirectionSlidingDrawer, so a view with this id of another type throws
   * ClassCastException in bind.
   */
  @NonNull
  public final MultiDirectionSlidingDrawer coordinateSlider;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button registrationButtonCoordinateRemove;

  @NonNull
  public final Button registrationButtonCoordinateSave;

  @NonNull
  public final Button registrationButtonCoordinateShow;

  /**
   * Both Group fields are ConstraintLayout Groups, which set the visibility of the views they
   * reference. They are held here only as references, and setting a Group's visibility affects its
   * referenced views, not just the Group.
   */
  @NonNull
  public final Group registrationCoordinategroup;

  @NonNull
  public final TextView registrationLabelCoordinateInfo1;

  @NonNull
  public final TextView registrationLabelCoordinateInfo2;

  @NonNull
  public final Group registrationProgressCoordinate;

  private RegistrationSublayoutCoordinateBinding(@NonNull View rootView,
      @NonNull ConstraintLayout coordinateContent, @NonNull View coordinateHandle,
      @NonNull MultiDirectionSlidingDrawer coordinateSlider, @NonNull ProgressBar progressBar,
      @NonNull Button registrationButtonCoordinateRemove,
      @NonNull Button registrationButtonCoordinateSave,
      @NonNull Button registrationButtonCoordinateShow, @NonNull Group registrationCoordinategroup,
      @NonNull TextView registrationLabelCoordinateInfo1,
      @NonNull TextView registrationLabelCoordinateInfo2,
      @NonNull Group registrationProgressCoordinate) {
    this.rootView = rootView;
    this.coordinateContent = coordinateContent;
    this.coordinateHandle = coordinateHandle;
    this.coordinateSlider = coordinateSlider;
    this.progressBar = progressBar;
    this.registrationButtonCoordinateRemove = registrationButtonCoordinateRemove;
    this.registrationButtonCoordinateSave = registrationButtonCoordinateSave;
    this.registrationButtonCoordinateShow = registrationButtonCoordinateShow;
    this.registrationCoordinategroup = registrationCoordinategroup;
    this.registrationLabelCoordinateInfo1 = registrationLabelCoordinateInfo1;
    this.registrationLabelCoordinateInfo2 = registrationLabelCoordinateInfo2;
    this.registrationProgressCoordinate = registrationProgressCoordinate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationSublayoutCoordinateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with "parent" before inflating, since the parent is where the views
    // go and is then used as the root.
    Objects.requireNonNull(parent, "parent");
    // Attaching happens because the parent is non-null; bind then finds the views as descendants
    // of parent.
    inflater.inflate(R.layout.registration_sublayout_coordinate, parent);
    return bind(parent);
  }

  @NonNull
  public static RegistrationSublayoutCoordinateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Eleven lookups run in order, and the first null breaks out with id on that view. Example: if
    // progress_bar is absent, the three drawer lookups succeed, id is R.id.progress_bar, and the
    // seven lookups after it are skipped.
    missingId: {
      id = R.id.coordinateContent;
      // findViewById checks rootView and its descendants, so a rootView that itself has this id
      // matches too.
      ConstraintLayout coordinateContent = rootView.findViewById(id);
      if (coordinateContent == null) {
        break missingId;
      }

      id = R.id.coordinateHandle;
      View coordinateHandle = rootView.findViewById(id);
      if (coordinateHandle == null) {
        break missingId;
      }

      id = R.id.coordinateSlider;
      MultiDirectionSlidingDrawer coordinateSlider = rootView.findViewById(id);
      if (coordinateSlider == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.registration_button_coordinate_remove;
      Button registrationButtonCoordinateRemove = rootView.findViewById(id);
      if (registrationButtonCoordinateRemove == null) {
        break missingId;
      }

      id = R.id.registration_button_coordinate_save;
      Button registrationButtonCoordinateSave = rootView.findViewById(id);
      if (registrationButtonCoordinateSave == null) {
        break missingId;
      }

      id = R.id.registration_button_coordinate_show;
      Button registrationButtonCoordinateShow = rootView.findViewById(id);
      if (registrationButtonCoordinateShow == null) {
        break missingId;
      }

      id = R.id.registration_coordinategroup;
      // A Group is a view in the tree, so it is found by id like the widgets and is equally
      // required.
      Group registrationCoordinategroup = rootView.findViewById(id);
      if (registrationCoordinategroup == null) {
        break missingId;
      }

      id = R.id.registration_label_coordinate_info1;
      TextView registrationLabelCoordinateInfo1 = rootView.findViewById(id);
      if (registrationLabelCoordinateInfo1 == null) {
        break missingId;
      }

      id = R.id.registration_label_coordinate_info2;
      TextView registrationLabelCoordinateInfo2 = rootView.findViewById(id);
      if (registrationLabelCoordinateInfo2 == null) {
        break missingId;
      }

      id = R.id.registration_progress_coordinate;
      Group registrationProgressCoordinate = rootView.findViewById(id);
      if (registrationProgressCoordinate == null) {
        break missingId;
      }

      // Only reached when all eleven references are non-null, so every field of the result is set.
      return new RegistrationSublayoutCoordinateBinding(rootView, coordinateContent, coordinateHandle,
          coordinateSlider, progressBar, registrationButtonCoordinateRemove,
          registrationButtonCoordinateSave, registrationButtonCoordinateShow,
          registrationCoordinategroup, registrationLabelCoordinateInfo1,
          registrationLabelCoordinateInfo2, registrationProgressCoordinate);
    }
    // getResourceName turns the last id tried, the failing one, into a readable package:type/entry
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

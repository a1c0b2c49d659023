/*
 * Binds a layout that is inflated directly into a caller-supplied parent, with that parent serving
 * as the binding's root. bind finds a ConstraintLayout, a plain View, a
 * MultiDirectionSlidingDrawer and one more child by id. It then wraps that last child in a nested
 * SharedSublayoutRegistrationDrawingInfoBinding, which exposes it as a RegistrationDrawingInfo.
 * Any absent id ends in a NullPointerException that names it.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;

public final class SharedSublayoutRegistrationdrawingInfosliderBinding implements ViewBinding {
  /**
   * Whatever view bind received; after inflate this is the parent ViewGroup, not a view from this
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout registrationinfoContent;

  @NonNull
  public final View registrationinfoHandle;

  @NonNull
  public final MultiDirectionSlidingDrawer registrationinfoSlider;

  @NonNull
  public final SharedSublayoutRegistrationDrawingInfoBinding sharedSublayoutRegistrationinfoWidget;

  private SharedSublayoutRegistrationdrawingInfosliderBinding(@NonNull View rootView,
      @NonNull ConstraintLayout registrationinfoContent, @NonNull View registrationinfoHandle,
      @NonNull MultiDirectionSlidingDrawer registrationinfoSlider,
      @NonNull SharedSublayoutRegistrationDrawingInfoBinding sharedSublayoutRegistrationinfoWidget) {
    this.rootView = rootView;
    this.registrationinfoContent = registrationinfoContent;
    this.registrationinfoHandle = registrationinfoHandle;
    this.registrationinfoSlider = registrationinfoSlider;
    this.sharedSublayoutRegistrationinfoWidget = sharedSublayoutRegistrationinfoWidget;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedSublayoutRegistrationdrawingInfosliderBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A parent is required here, unlike the other bindings' inflate methods; the check fails with
    // the message "parent" before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so its return value is not
    // kept. bind then runs on parent, and findViewById searches parent and all its descendants.
    inflater.inflate(R.layout.shared_sublayout_registrationdrawing_infoslider, parent);
    return bind(parent);
  }

  @NonNull
  public static SharedSublayoutRegistrationdrawingInfosliderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.registrationinfo_content;
      ConstraintLayout registrationinfoContent = (ConstraintLayout) rootView.findViewById(id);
      if (registrationinfoContent == null) {
        break missingId;
      }

      id = R.id.registrationinfo_handle;
      View registrationinfoHandle = rootView.findViewById(id);
      if (registrationinfoHandle == null) {
        break missingId;
      }

      id = R.id.registrationinfo_slider;
      MultiDirectionSlidingDrawer registrationinfoSlider = (MultiDirectionSlidingDrawer) rootView.findViewById(id);
      if (registrationinfoSlider == null) {
        break missingId;
      }

      id = R.id.shared_sublayout_registrationinfo_widget;
      View sharedSublayoutRegistrationinfoWidget = rootView.findViewById(id);
      if (sharedSublayoutRegistrationinfoWidget == null) {
        break missingId;
      }
      // The nested bind casts this view to RegistrationDrawingInfo, so a view of another type
      // under this id throws ClassCastException rather than reaching the missing-id path.
      SharedSublayoutRegistrationDrawingInfoBinding binding_sharedSublayoutRegistrationinfoWidget = SharedSublayoutRegistrationDrawingInfoBinding.bind(sharedSublayoutRegistrationinfoWidget);

      return new SharedSublayoutRegistrationdrawingInfosliderBinding(rootView,
          registrationinfoContent, registrationinfoHandle, registrationinfoSlider,
          binding_sharedSublayoutRegistrationinfoWidget);
    }
    // id still holds the value set just before the break, the one whose lookup returned null; with
    // only registrationinfo_slider absent, the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

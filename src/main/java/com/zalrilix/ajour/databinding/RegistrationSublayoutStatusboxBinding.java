/*
 * Binds the status box sublayout, a sliding drawer whose content contains four included
 * sublayouts. Each included sublayout is exposed as its own binding object rather than as a plain
 * view. inflate attaches the layout's views to the given parent, and bind then resolves everything
 * from that parent in a fixed order. Plain views are stored as they are found, while each included
 * view is found by ID and passed to the matching binding class's bind. A view missing at this
 * level ends binding with a NullPointerException that names it; anything thrown by a nested bind
 * passes straight through.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;

import java.util.Objects;

public final class RegistrationSublayoutStatusboxBinding implements ViewBinding {
  /**
   * After inflate, this is the caller's parent, which bind searched from, not a view declared in
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View clickableView;

  /**
   * This is built by passing the view with ID forwardStatusBox, as root, to
   * RegistrationForwardStatusLayoutBinding.bind.
   */
  @NonNull
  public final RegistrationForwardStatusLayoutBinding forwardStatusBox;

  @NonNull
  public final RegistrationRecipientListSublayoutBinding layoutRecipientList;

  @NonNull
  public final RegistrationChooseRecipientSublayoutBinding layoutSelectRecipient;

  @NonNull
  public final TextView registrationStatusLabelNoassignedusers;

  @NonNull
  public final RegistrationStatusSublayoutBinding statusBox;

  @NonNull
  public final ConstraintLayout statusBoxContent;

  @NonNull
  public final View statusBoxHandle;

  @NonNull
  public final MultiDirectionSlidingDrawer statusBoxSlider;

  @NonNull
  public final RegistrationStatusboxHeaderSublayoutBinding topView;

  private RegistrationSublayoutStatusboxBinding(@NonNull View rootView,
      @NonNull View clickableView, @NonNull RegistrationForwardStatusLayoutBinding forwardStatusBox,
      @NonNull RegistrationRecipientListSublayoutBinding layoutRecipientList,
      @NonNull RegistrationChooseRecipientSublayoutBinding layoutSelectRecipient,
      @NonNull TextView registrationStatusLabelNoassignedusers,
      @NonNull RegistrationStatusSublayoutBinding statusBox,
      @NonNull ConstraintLayout statusBoxContent, @NonNull View statusBoxHandle,
      @NonNull MultiDirectionSlidingDrawer statusBoxSlider,
      @NonNull RegistrationStatusboxHeaderSublayoutBinding topView) {
    this.rootView = rootView;
    this.clickableView = clickableView;
    this.forwardStatusBox = forwardStatusBox;
    this.layoutRecipientList = layoutRecipientList;
    this.layoutSelectRecipient = layoutSelectRecipient;
    this.registrationStatusLabelNoassignedusers = registrationStatusLabelNoassignedusers;
    this.statusBox = statusBox;
    this.statusBoxContent = statusBoxContent;
    this.statusBoxHandle = statusBoxHandle;
    this.statusBoxSlider = statusBoxSlider;
    this.topView = topView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationSublayoutStatusboxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Refused when null with the message "parent", since the views are attached to it and it is
    // the search root for bind.
    Objects.requireNonNull(parent, "parent");
    // Because parent is non-null, this inflate overload attaches the views to parent; the returned
    // view is not used.
    inflater.inflate(R.layout.registration_sublayout_statusbox, parent);
    return bind(parent);
  }

  @NonNull
  public static RegistrationSublayoutStatusboxBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that a break leaves the failing ID in it for the error
    // message.
    int id;
    // The labeled block returns on success, so falling out of it always means one of the null
    // checks broke out. Views are checked in field order, and only the first missing one is
    // reported.
    missingId: {
      id = R.id.clickable_view;
      View clickableView = rootView.findViewById(id);
      if (clickableView == null) {
        break missingId;
      }

      id = R.id.forwardStatusBox;
      View forwardStatusBox = rootView.findViewById(id);
      if (forwardStatusBox == null) {
        break missingId;
      }
      // The nested bind runs immediately after the null check. Nothing here catches what it
      // throws, so any failure inside it propagates unchanged, and the lookups after it never run.
      RegistrationForwardStatusLayoutBinding binding_forwardStatusBox = RegistrationForwardStatusLayoutBinding.bind(forwardStatusBox);

      id = R.id.layout_recipient_list;
      View layoutRecipientList = rootView.findViewById(id);
      if (layoutRecipientList == null) {
        break missingId;
      }
      // Because of this ordering, layout_recipient_list is checked only after the forward status
      // box has been found and bound.
      RegistrationRecipientListSublayoutBinding binding_layoutRecipientList = RegistrationRecipientListSublayoutBinding.bind(layoutRecipientList);

      id = R.id.layout_select_recipient;
      View layoutSelectRecipient = rootView.findViewById(id);
      if (layoutSelectRecipient == null) {
        break missingId;
      }
      RegistrationChooseRecipientSublayoutBinding binding_layoutSelectRecipient = RegistrationChooseRecipientSublayoutBinding.bind(layoutSelectRecipient);

      // This is a plain TextView kept directly, unlike the included sublayouts around it, which
      // are wrapped in their own bindings.
      id = R.id.registration_status_label_noassignedusers;
      TextView registrationStatusLabelNoassignedusers = rootView.findViewById(id);
      if (registrationStatusLabelNoassignedusers == null) {
        break missingId;
      }

      id = R.id.status_box;
      View statusBox = rootView.findViewById(id);
      if (statusBox == null) {
        break missingId;
      }
      // The view found under status_box becomes the root given to
      // RegistrationStatusSublayoutBinding.bind.
      RegistrationStatusSublayoutBinding binding_statusBox = RegistrationStatusSublayoutBinding.bind(statusBox);

      id = R.id.statusBoxContent;
      ConstraintLayout statusBoxContent = rootView.findViewById(id);
      if (statusBoxContent == null) {
        break missingId;
      }

      id = R.id.statusBoxHandle;
      View statusBoxHandle = rootView.findViewById(id);
      if (statusBoxHandle == null) {
        break missingId;
      }

      id = R.id.statusBoxSlider;
      MultiDirectionSlidingDrawer statusBoxSlider = rootView.findViewById(id);
      if (statusBoxSlider == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }
      // top_view is resolved last, so a missing header is reported only when every earlier view
      // was present and every earlier nested bind succeeded.
      RegistrationStatusboxHeaderSublayoutBinding binding_topView = RegistrationStatusboxHeaderSublayoutBinding.bind(topView);

      // Four of the constructor's slots receive binding objects produced above rather than the raw
      // included views; the rest receive views as found.
      return new RegistrationSublayoutStatusboxBinding(rootView, clickableView,
          binding_forwardStatusBox, binding_layoutRecipientList, binding_layoutSelectRecipient,
          registrationStatusLabelNoassignedusers, binding_statusBox, statusBoxContent,
          statusBoxHandle, statusBoxSlider, binding_topView);
    }
    // Reached only through a break. For example, a missing statusBoxHandle leaves id at
    // R.id.statusBoxHandle, and the message shows its package:id/statusBoxHandle name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the checklist sublayout's seven views, among them its title, the btn_all text view, a
 * content area, a handle and the sliding drawer. inflate puts the layout's views into the given
 * parent and binds from that parent, so getRoot returns the caller's own view group. bind looks up
 * each view in a fixed order and throws on the first one it cannot find. Callers get either a
 * fully populated binding or an exception, never a partial one.
 */
package com.zalrilix.ajour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;

import java.util.Objects;

public final class RegistrationSublayoutChecklistBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnAll;

  @NonNull
  public final TextView checkListTitle;

  @NonNull
  public final ConstraintLayout checklistContent;

  @NonNull
  public final View checklistHandle;

  @NonNull
  public final MultiDirectionSlidingDrawer checklistSlider;

  @NonNull
  public final View layoutBack;

  @NonNull
  public final LinearLayout layoutCheckList;

  private RegistrationSublayoutChecklistBinding(@NonNull View rootView, @NonNull TextView btnAll,
      @NonNull TextView checkListTitle, @NonNull ConstraintLayout checklistContent,
      @NonNull View checklistHandle, @NonNull MultiDirectionSlidingDrawer checklistSlider,
      @NonNull View layoutBack, @NonNull LinearLayout layoutCheckList) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.checkListTitle = checkListTitle;
    this.checklistContent = checklistContent;
    this.checklistHandle = checklistHandle;
    this.checklistSlider = checklistSlider;
    this.layoutBack = layoutBack;
    this.layoutCheckList = layoutCheckList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationSublayoutChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first because the parent is both where the views are attached and the root that bind
    // searches afterwards.
    Objects.requireNonNull(parent, "parent");
    // Attaches to parent because a non-null parent is given without an attach flag; the inflated
    // root that inflate returns is not kept.
    inflater.inflate(R.layout.registration_sublayout_checklist, parent);
    return bind(parent);
  }

  @NonNull
  public static RegistrationSublayoutChecklistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Example: if layout_back is missing, the lookups from btn_all through checklist_slider
    // succeed and id becomes R.id.layout_back. The null result breaks out here, layout_check_list
    // is never searched, and the message ends with layout_back.
    missingId: {
      id = R.id.btn_all;
      // A view with this id but another type throws ClassCastException at this assignment rather
      // than being reported as missing.
      TextView btnAll = rootView.findViewById(id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.checkListTitle;
      TextView checkListTitle = rootView.findViewById(id);
      if (checkListTitle == null) {
        break missingId;
      }

      id = R.id.checklistContent;
      ConstraintLayout checklistContent = rootView.findViewById(id);
      if (checklistContent == null) {
        break missingId;
      }

      id = R.id.checklistHandle;
      View checklistHandle = rootView.findViewById(id);
      if (checklistHandle == null) {
        break missingId;
      }

      id = R.id.checklist_slider;
      MultiDirectionSlidingDrawer checklistSlider = rootView.findViewById(id);
      if (checklistSlider == null) {
        break missingId;
      }

      id = R.id.layout_back;
      View layoutBack = rootView.findViewById(id);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.layout_check_list;
      LinearLayout layoutCheckList = rootView.findViewById(id);
      if (layoutCheckList == null) {
        break missingId;
      }

      return new RegistrationSublayoutChecklistBinding(rootView, btnAll, checkListTitle,
          checklistContent, checklistHandle, checklistSlider, layoutBack, layoutCheckList);
    }
    // getResourceName gives the full package:type/entry name for the last id tried, which is the
    // one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

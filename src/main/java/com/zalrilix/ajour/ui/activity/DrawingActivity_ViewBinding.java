/*
 * Finds the drawing screen's views inside a source view and stores them in the activity's fields:
 * header, drawer, registration info panel, project list and four status buttons. Only the four
 * status buttons get behavior, each forwarding its checked-state changes, with the button and the
 * new state, to a matching handler on the activity. Binding happens in one pass in the
 * constructor, so the layout must be inflated first. unbind nulls every field and removes the four
 * listeners, and may be called only once.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.RegistrationDrawingInfo;
import com.zalrilix.ajour.ui.widget.RegistrationStatusButton;
import com.zalrilix.ajour.ui.widget.SlidingMenu;
import com.zalrilix.ajour.ui.widget.StatusButton;
import com.google.android.material.navigation.NavigationView;

public class DrawingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which makes any later unbind call throw.
   */
  private DrawingActivity target;

  /**
   * Raw references to the four status buttons, kept so unbind can remove their checked listeners
   * after the typed fields on the activity are cleared.
   */
  private View boundCompleteButton;
  private View boundRejectButton;
  private View boundApproveButton;
  private View boundNotApproveButton;

  public DrawingActivity_ViewBinding(DrawingActivity target) {
    // Searches from the window's decor view, so this must run after setContentView for the ids
    // below to be found.
    this(target, target.getWindow().getDecorView());
  }

  public DrawingActivity_ViewBinding(final DrawingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // the view is not of the given class.
    target._registrationSlider = Utils.findRequiredViewAsType(source, R.id.registrationinfo_slider, "field '_registrationSlider'", MultiDirectionSlidingDrawer.class);
    target._registrationInfo = Utils.findRequiredViewAsType(source, R.id.shared_sublayout_registrationinfo_widget, "field '_registrationInfo'", RegistrationDrawingInfo.class);
    target.drawerMenu = Utils.findRequiredViewAsType(source, R.id.image_menu, "field 'drawerMenu'", ImageView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", SlidingMenu.class);
    target.syncImage = Utils.findRequiredViewAsType(source, R.id.image_sync, "field 'syncImage'", ImageView.class);
    target.ajourHeaderTitle = Utils.findRequiredViewAsType(source, R.id.ajourHeader_title, "field 'ajourHeaderTitle'", TextView.class);
    target.textVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'textVersion'", TextView.class);
    target.menuButton = Utils.findRequiredViewAsType(source, R.id.registration_info_statusbutton, "field 'menuButton'", RegistrationStatusButton.class);
    target.infoMenu = Utils.findRequiredView(source, R.id.info_menu, "field 'infoMenu'");
    target.recipient = Utils.findRequiredViewAsType(source, R.id.registrationinfo_label_recipient, "field 'recipient'", TextView.class);
    target.sender = Utils.findRequiredViewAsType(source, R.id.registrationinfo_label_detail, "field 'sender'", TextView.class);
    // Each status button is used twice: castView stores it as a StatusButton for the activity,
    // while the raw view is cast to CompoundButton to attach the listener, so a StatusButton that
    // is not a CompoundButton fails with ClassCastException.
    view = Utils.findRequiredView(source, R.id.status_complete, "field '_statusRecipientCompletedButton' and method 'onCompleteButtonSelected'");
    target._statusRecipientCompletedButton = Utils.castView(view, R.id.status_complete, "field '_statusRecipientCompletedButton'", StatusButton.class);
    boundCompleteButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          // Runs on every change of checked state, including changes the activity makes through
          // setChecked, so setting a button's state from code re-enters this handler with the new
          // isChecked value.
          target.onCompleteButtonSelected(button, isChecked);
        }
      });
    view = Utils.findRequiredView(source, R.id.status_reject, "field '_statusRecipientRejectButton' and method 'onRejectButtonSelected'");
    target._statusRecipientRejectButton = Utils.castView(view, R.id.status_reject, "field '_statusRecipientRejectButton'", StatusButton.class);
    boundRejectButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.onRejectButtonSelected(button, isChecked);
        }
      });
    // The id spelling status_aprove must match the layout exactly; a mismatch fails the lookup
    // when the activity binds.
    view = Utils.findRequiredView(source, R.id.status_aprove, "field '_statusSenderApproveButton' and method 'onApproveButtonSelected'");
    target._statusSenderApproveButton = Utils.castView(view, R.id.status_aprove, "field '_statusSenderApproveButton'", StatusButton.class);
    boundApproveButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.onApproveButtonSelected(button, isChecked);
        }
      });
    // status_not_approved is stored as _statusSenderRejectButton and routed to
    // onNotApproveButtonSelected, pairing with the approve button above as the sender's two
    // choices.
    view = Utils.findRequiredView(source, R.id.status_not_approved, "field '_statusSenderRejectButton' and method 'onNotApproveButtonSelected'");
    target._statusSenderRejectButton = Utils.castView(view, R.id.status_not_approved, "field '_statusSenderRejectButton'", StatusButton.class);
    boundNotApproveButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.onNotApproveButtonSelected(button, isChecked);
        }
      });
    // The remaining views get no listener; they are only looked up and stored.
    target.registrationType = Utils.findRequiredViewAsType(source, R.id.registration_type, "field 'registrationType'", TextView.class);
    target.projectViewSlider = Utils.findRequiredViewAsType(source, R.id.projectViewSlider, "field 'projectViewSlider'", MultiDirectionSlidingDrawer.class);
    target.projectListView = Utils.findRequiredViewAsType(source, R.id.list_projects, "field 'projectListView'", ListView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.registrationTypeImage = Utils.findRequiredViewAsType(source, R.id.type_image, "field 'registrationTypeImage'", ImageView.class);
    target.headerSubtitle = Utils.findRequiredViewAsType(source, R.id.ajourHeader_subtitle, "field 'headerSubtitle'", TextView.class);
    target.shadowView = Utils.findRequiredView(source, R.id.shadow_view, "field 'shadowView'");
    target.infoShadowView = Utils.findRequiredView(source, R.id.info_shadow_view, "field 'infoShadowView'");
  }

  @Override
  public void unbind() {
    DrawingActivity target = this.target;
    // Reading and clearing target before anything else makes a repeated unbind throw instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that reads these fields sees null rather than views from a
    // released layout.
    target._registrationSlider = null;
    target._registrationInfo = null;
    target.drawerMenu = null;
    target.drawer = null;
    target.syncImage = null;
    target.ajourHeaderTitle = null;
    target.textVersion = null;
    target.menuButton = null;
    target.infoMenu = null;
    target.recipient = null;
    target.sender = null;
    target._statusRecipientCompletedButton = null;
    target._statusRecipientRejectButton = null;
    target._statusSenderApproveButton = null;
    target._statusSenderRejectButton = null;
    target.registrationType = null;
    target.projectViewSlider = null;
    target.projectListView = null;
    target.navigationView = null;
    target.registrationTypeImage = null;
    target.headerSubtitle = null;
    target.shadowView = null;
    target.infoShadowView = null;

    ((CompoundButton) boundCompleteButton).setOnCheckedChangeListener(null);
    // The anonymous listeners capture the activity, so each is removed through the bound* copy,
    // because the StatusButton fields were nulled above; the cast mirrors the one made when
    // binding.
    boundCompleteButton = null;
    ((CompoundButton) boundRejectButton).setOnCheckedChangeListener(null);
    boundRejectButton = null;
    ((CompoundButton) boundApproveButton).setOnCheckedChangeListener(null);
    boundApproveButton = null;
    ((CompoundButton) boundNotApproveButton).setOnCheckedChangeListener(null);
    boundNotApproveButton = null;
  }
}

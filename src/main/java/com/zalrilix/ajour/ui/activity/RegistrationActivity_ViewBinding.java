/*
 * Connects a RegistrationActivity to the views of its inflated layout, and later disconnects it,
 * through Butter Knife's Unbinder contract. The constructor looks up each view by resource id
 * under a root view and casts it to the type the activity field declares. It assigns each result
 * straight into that field, so those fields must be visible from this package. The static camera
 * button also gets a debounced click listener that forwards to the activity's
 * pressStaticCameraButton. unbind may run at most once after construction; it clears every
 * assigned field and detaches that listener, so neither keeps the old views or the activity
 * reachable.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.DropDown;
import com.zalrilix.ajour.ui.widget.DualButton;
import com.zalrilix.ajour.ui.widget.FramedSquareButton;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.PhotoList;
import com.zalrilix.ajour.ui.widget.RegistrationInfoButton;
import com.zalrilix.ajour.ui.widget.StatusButton;
import com.zalrilix.ajour.ui.widget.ToolbarButton;

/**
 * Implements Unbinder so the activity can keep this object from binding time and call unbind once
 * its views are no longer needed.
 */
public class RegistrationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects that it
   * has already run.
   */
  private RegistrationActivity target;

  /**
   * Holds the one view that received a click listener, because unbind must remove that listener
   * after the activity's own staticCameraButton field has already been nulled.
   */
  private View view7f0a03a9;

  /**
   * Convenience constructor that searches the activity's whole window, from the decor view down.
   */
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run; otherwise
    // the layout's views do not exist yet and the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does all binding eagerly in one pass; target is final because the anonymous click listener
   * below captures it.
   */
  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    // Stored first so unbind has the activity to clear; the lookups below assign fields one at a
    // time, so a throw partway through leaves the earlier activity fields already set.
    this.target = target;

    // Temporary holder for the one view needed both as a field value and as a click source, so it
    // is looked up once and used twice.
    View view;
    // Each findRequiredViewAsType call searches source for the id and throws IllegalStateException
    // if the view is absent; the message includes the quoted field description. Otherwise it casts
    // the view to the given class, and a mismatch with the widget declared in the layout fails
    // with the same exception. The layout and this class argument must therefore always agree.
    target._registrationRoot = Utils.findRequiredViewAsType(source, R.id.registration_root, "field '_registrationRoot'", ViewGroup.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
    // findRequiredView skips the cast, which matches a field typed as plain View, so any widget
    // class in the layout is accepted for this id.
    target.descriptionHistory = Utils.findRequiredView(source, R.id.registration_description_history, "field 'descriptionHistory'");
    target.commentEmptyView = Utils.findRequiredViewAsType(source, R.id.registration_comment_list_empty, "field 'commentEmptyView'", TextView.class);
    target.editNewComment = Utils.findRequiredViewAsType(source, R.id.registration_comment_input_text, "field 'editNewComment'", EditText.class);
    target.btnCommentSave = Utils.findRequiredViewAsType(source, R.id.registration_comment_button_save, "field 'btnCommentSave'", Button.class);
    target.btnCommentAddImage = Utils.findRequiredViewAsType(source, R.id.registration_comment_button_add_comment, "field 'btnCommentAddImage'", ImageButton.class);
    target.lblStatusSenderCompany = Utils.findRequiredViewAsType(source, R.id.registration_status_label_sendercompany, "field 'lblStatusSenderCompany'", TextView.class);
    target.lblStatusSenderUsername = Utils.findRequiredViewAsType(source, R.id.registration_status_label_senderusername, "field 'lblStatusSenderUsername'", TextView.class);
    target.lblStatusRecipientCompany = Utils.findRequiredViewAsType(source, R.id.registration_status_label_recipientcompany, "field 'lblStatusRecipientCompany'", TextView.class);
    target.areaStatusRecipient = Utils.findRequiredViewAsType(source, R.id.registration_status_area_reciever, "field 'areaStatusRecipient'", ConstraintLayout.class);
    target.areaStatusRecipientUsers = Utils.findRequiredViewAsType(source, R.id.registration_status_area_recipient_users, "field 'areaStatusRecipientUsers'", LinearLayout.class);
    target.statusRecipientUsersList = Utils.findRequiredViewAsType(source, R.id.registration_status_list_recipient_users, "field 'statusRecipientUsersList'", HorizontalScrollView.class);
    target.areaStatusForwardRecipientUsers = Utils.findRequiredViewAsType(source, R.id.registration_status_area_forward_users, "field 'areaStatusForwardRecipientUsers'", LinearLayout.class);
    target.forwardRecipientUsersList = Utils.findRequiredViewAsType(source, R.id.registration_status_list_forward_users, "field 'forwardRecipientUsersList'", HorizontalScrollView.class);
    // The approve, reject and complete buttons are bound only as StatusButton references; nothing
    // here sets their state or click handling, so that is left to the activity.
    target.btnRecipientCompleted = Utils.findRequiredViewAsType(source, R.id.registration_status_button_recipient_complete, "field 'btnRecipientCompleted'", StatusButton.class);
    target.btnRecipientReject = Utils.findRequiredViewAsType(source, R.id.registration_status_button_recipient_reject, "field 'btnRecipientReject'", StatusButton.class);
    target.btnSenderApprove = Utils.findRequiredViewAsType(source, R.id.registration_status_button_sender_approve, "field 'btnSenderApprove'", StatusButton.class);
    target.btnSenderReject = Utils.findRequiredViewAsType(source, R.id.registration_status_button_sender_reject, "field 'btnSenderReject'", StatusButton.class);
    target.iconPhoneSender = Utils.findRequiredViewAsType(source, R.id.registration_status_icon_phonesender, "field 'iconPhoneSender'", ImageView.class);
    target.lblStatusDateSender = Utils.findRequiredViewAsType(source, R.id.registration_status_label_date_sender, "field 'lblStatusDateSender'", TextView.class);
    target.lblStatusDateReceiver = Utils.findRequiredViewAsType(source, R.id.registration_status_label_date_recipient, "field 'lblStatusDateReceiver'", TextView.class);
    target.lblStatusNoRecipient = Utils.findRequiredViewAsType(source, R.id.registration_status_label_noassignedusers, "field 'lblStatusNoRecipient'", TextView.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.registration_comment_list, "field 'commentList'", ListView.class);
    // DualButton and ToolbarButton are mixed in this toolbar group, so each id must keep the exact
    // widget class named on its line. Swapping one in the layout without changing the matching
    // line fails when binding runs, not at compile time.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", DualButton.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnExit'", ToolbarButton.class);
    target.btnProject = Utils.findRequiredViewAsType(source, R.id.btnProject, "field 'btnProject'", ToolbarButton.class);
    target.btnCoordinate = Utils.findRequiredViewAsType(source, R.id.btnCoordinate, "field 'btnCoordinate'", DualButton.class);
    target.btnLog = Utils.findRequiredViewAsType(source, R.id.btnLog, "field 'btnLog'", ToolbarButton.class);
    target.btnArchive = Utils.findRequiredViewAsType(source, R.id.btnArchive, "field 'btnArchive'", ToolbarButton.class);
    target.btnRegistrationType = Utils.findRequiredViewAsType(source, R.id.btnRegistrationType, "field 'btnRegistrationType'", LinearLayout.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btnMore, "field 'btnMore'", ToolbarButton.class);
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.btnRegistrationCopy, "field 'btnCopy'", ToolbarButton.class);
    // Several drawers share the MultiDirectionSlidingDrawer type and are told apart only by id.
    // Ids must stay unique within the searched hierarchy, or the lookup returns whichever match
    // the view tree yields first.
    target.photoSlider = Utils.findRequiredViewAsType(source, R.id.photoMenuSlider, "field 'photoSlider'", MultiDirectionSlidingDrawer.class);
    target.photoList = Utils.findRequiredViewAsType(source, R.id.photoMenuContent, "field 'photoList'", PhotoList.class);
    target.coordinateSlider = Utils.findRequiredViewAsType(source, R.id.coordinateSlider, "field 'coordinateSlider'", MultiDirectionSlidingDrawer.class);
    target.projectHierarchySlider = Utils.findRequiredViewAsType(source, R.id.projectHierarchySlider, "field 'projectHierarchySlider'", MultiDirectionSlidingDrawer.class);
    target.commentSlider = Utils.findRequiredViewAsType(source, R.id.commentSlider, "field 'commentSlider'", MultiDirectionSlidingDrawer.class);
    // These header views are bound without a cast, so the activity can use them only through the
    // View API unless it casts them itself.
    target.categoryHeaderView = Utils.findRequiredView(source, R.id.category_header_view, "field 'categoryHeaderView'");
    target.categorySpinnerOneHeaderView = Utils.findRequiredView(source, R.id.category_spinner_one_header_view, "field 'categorySpinnerOneHeaderView'");
    target.categorySpinnerTwoHeaderView = Utils.findRequiredView(source, R.id.category_spinner_two_header_view, "field 'categorySpinnerTwoHeaderView'");
    target.categorySpinnerThreeHeaderView = Utils.findRequiredView(source, R.id.category_spinner_three_header_view, "field 'categorySpinnerThreeHeaderView'");
    target.categorySlider = Utils.findRequiredViewAsType(source, R.id.category, "field 'categorySlider'", MultiDirectionSlidingDrawer.class);
    target.categoryGroup = Utils.findRequiredViewAsType(source, R.id.categoryGroup, "field 'categoryGroup'", ConstraintLayout.class);
    // Group is the ConstraintLayout helper that references other views by id; binding it gives the
    // activity one handle to change the visibility of all those views together.
    target.coordinateGroup = Utils.findRequiredViewAsType(source, R.id.registration_coordinategroup, "field 'coordinateGroup'", Group.class);
    target.coordinateProgressBar = Utils.findRequiredViewAsType(source, R.id.registration_progress_coordinate, "field 'coordinateProgressBar'", Group.class);
    target.categoryButtons = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryButtons'", LinearLayout.class);
    // The three project level drop-downs are bound independently; nothing in this class links
    // them, so any dependency between the levels is handled by the activity.
    target.projectLevel1 = Utils.findRequiredViewAsType(source, R.id.spinnerProjectlvl1, "field 'projectLevel1'", DropDown.class);
    target.projectLevel2 = Utils.findRequiredViewAsType(source, R.id.spinnerProjectlvl2, "field 'projectLevel2'", DropDown.class);
    target.projectLevel3 = Utils.findRequiredViewAsType(source, R.id.spinnerProjectlvl3, "field 'projectLevel3'", DropDown.class);
    target.lblProjectName = Utils.findRequiredViewAsType(source, R.id.registration_label_projectname, "field 'lblProjectName'", TextView.class);
    target.lblPropertyName = Utils.findRequiredViewAsType(source, R.id.registration_label_property, "field 'lblPropertyName'", TextView.class);
    target.btnStatus = Utils.findRequiredViewAsType(source, R.id.statusbutton, "field 'btnStatus'", RegistrationInfoButton.class);
    target.drawingButtons = Utils.findRequiredViewAsType(source, R.id.drawingButtons, "field 'drawingButtons'", LinearLayout.class);
    target.drawingScroller = Utils.findRequiredViewAsType(source, R.id.drawingscroller, "field 'drawingScroller'", HorizontalScrollView.class);
    target.statusBoxSlider = Utils.findRequiredViewAsType(source, R.id.statusBoxSlider, "field 'statusBoxSlider'", MultiDirectionSlidingDrawer.class);
    target.btnSaveCoordinate = Utils.findRequiredViewAsType(source, R.id.registration_button_coordinate_save, "field 'btnSaveCoordinate'", Button.class);
    target.btnRemoveCoordinate = Utils.findRequiredViewAsType(source, R.id.registration_button_coordinate_remove, "field 'btnRemoveCoordinate'", Button.class);
    target.btnShowCoordinate = Utils.findRequiredViewAsType(source, R.id.registration_button_coordinate_show, "field 'btnShowCoordinate'", Button.class);
    target.lblCoordinateInfo1 = Utils.findRequiredViewAsType(source, R.id.registration_label_coordinate_info1, "field 'lblCoordinateInfo1'", TextView.class);
    target.lblCoordinateInfo2 = Utils.findRequiredViewAsType(source, R.id.registration_label_coordinate_info2, "field 'lblCoordinateInfo2'", TextView.class);
    target.forwardStatusBox = Utils.findRequiredViewAsType(source, R.id.forwardStatusBox, "field 'forwardStatusBox'", ConstraintLayout.class);
    target.statusBox = Utils.findRequiredViewAsType(source, R.id.status_box, "field 'statusBox'", ConstraintLayout.class);
    target.lblForwardSenderCompany = Utils.findRequiredViewAsType(source, R.id.registration_status_label_forwardsendercompany, "field 'lblForwardSenderCompany'", TextView.class);
    target.lblForwardSenderUser = Utils.findRequiredViewAsType(source, R.id.registration_status_label_forwardsenderusername, "field 'lblForwardSenderUser'", TextView.class);
    target.btnForwardSenderApprove = Utils.findRequiredViewAsType(source, R.id.registration_status_button_forward_sender_approve, "field 'btnForwardSenderApprove'", StatusButton.class);
    target.btnForwardSenderReject = Utils.findRequiredViewAsType(source, R.id.registration_status_button_forward_sender_reject, "field 'btnForwardSenderReject'", StatusButton.class);
    target.lblStatusDateForwardSender = Utils.findRequiredViewAsType(source, R.id.registration_status_label_date_forwardsender, "field 'lblStatusDateForwardSender'", TextView.class);
    target.lblForwardRecipientCompany = Utils.findRequiredViewAsType(source, R.id.registration_status_label_forwardrecipientcompany, "field 'lblForwardRecipientCompany'", TextView.class);
    target.btnForwardRecipientComplete = Utils.findRequiredViewAsType(source, R.id.registration_status_button_forward_recipient_complete, "field 'btnForwardRecipientComplete'", StatusButton.class);
    target.btnForwardRecipientReject = Utils.findRequiredViewAsType(source, R.id.registration_status_button_forward_recipient_reject, "field 'btnForwardRecipientReject'", StatusButton.class);
    target.iconPhoneForwardSender = Utils.findRequiredViewAsType(source, R.id.registration_status_icon_forwardphonesender, "field 'iconPhoneForwardSender'", ImageView.class);
    target.layoutCommentImages = Utils.findRequiredViewAsType(source, R.id.layout_images, "field 'layoutCommentImages'", LinearLayout.class);
    // The description names both the field and the method, so a missing-view error points at both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.static_camera_button, "field 'staticCameraButton' and method 'pressStaticCameraButton'");
    // castView only checks the type of the view already found, throwing IllegalStateException if
    // it is not a FramedSquareButton.
    target.staticCameraButton = Utils.castView(view, R.id.static_camera_button, "field 'staticCameraButton'", FramedSquareButton.class);
    // Saved before the listener is attached so unbind can later reach this exact view, even though
    // the activity's field will be null by then.
    view7f0a03a9 = view;
    // A DebouncingOnClickListener ignores clicks that arrive before an earlier debounced click has
    // finished being handled, so a rapid double tap on the camera button yields a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the captured target parameter rather than this.target, so the activity
        // stays reachable from the view for as long as this listener is attached. unbind removes
        // the listener to break that link.
        target.pressStaticCameraButton();
      }
    });
    // Like every lookup other than the camera button, this one only assigns a field; no listener
    // is attached here, so any click handling for this view must be installed by the activity.
    target.closeProjectSlider = Utils.findRequiredViewAsType(source, R.id.btn_ok_project, "field 'closeProjectSlider'", TextView.class);
    target.syncImage = Utils.findRequiredViewAsType(source, R.id.image_sync, "field 'syncImage'", ImageView.class);
    target.moreView = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreView'", ConstraintLayout.class);
    target.categoryContent = Utils.findRequiredView(source, R.id.projectCategoryContent, "field 'categoryContent'");
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
    target.statusTabButton = Utils.findRequiredViewAsType(source, R.id.status_tab_button, "field 'statusTabButton'", Button.class);
    target.forwardTabButton = Utils.findRequiredViewAsType(source, R.id.forward_tab_button, "field 'forwardTabButton'", Button.class);
    // The contacts views below are required lookups from the same root, so the contacts panel must
    // already be in the inflated hierarchy when binding runs; a panel inflated later would make
    // these lookups throw.
    target._companyList = Utils.findRequiredViewAsType(source, R.id.contacts_list, "field '_companyList'", ExpandableListView.class);
    target._imageCalendar = Utils.findRequiredViewAsType(source, R.id.contacts_image_calendar, "field '_imageCalendar'", ImageView.class);
    target._dateRangePanel = Utils.findRequiredView(source, R.id.contacts_daterange_panel, "field '_dateRangePanel'");
    target.dateRangeGroup = Utils.findRequiredViewAsType(source, R.id.contact_date_range_group, "field 'dateRangeGroup'", Group.class);
    target._lblDateRange = Utils.findRequiredViewAsType(source, R.id.contacts_label_daterange, "field '_lblDateRange'", TextView.class);
    target.forwardStatusLayout = Utils.findRequiredViewAsType(source, R.id.forward_status_layout, "field 'forwardStatusLayout'", Group.class);
    target.layoutSelectRecipient = Utils.findRequiredViewAsType(source, R.id.layout_select_recipient, "field 'layoutSelectRecipient'", ConstraintLayout.class);
    target.layoutRecipientList = Utils.findRequiredViewAsType(source, R.id.layout_recipient_list, "field 'layoutRecipientList'", ConstraintLayout.class);
    // This is the platform android.widget.Switch; a layout using the androidx SwitchCompat, which
    // does not extend it, would fail the cast here.
    target.recipientSwitch = Utils.findRequiredViewAsType(source, R.id.switch_remember_recipient, "field 'recipientSwitch'", Switch.class);
    target.rotatedArrow = Utils.findRequiredViewAsType(source, R.id.image_arrow, "field 'rotatedArrow'", ImageView.class);
    target.layoutGroup = Utils.findRequiredView(source, R.id.layout_group, "field 'layoutGroup'");
    target.groupName = Utils.findRequiredViewAsType(source, R.id.txt_group_name, "field 'groupName'", TextView.class);
    target.lvlOneCheckList = Utils.findRequiredViewAsType(source, R.id.lvl_one_checklist, "field 'lvlOneCheckList'", ImageView.class);
    target.lvlTwoCheckList = Utils.findRequiredViewAsType(source, R.id.lvl_two_checklist, "field 'lvlTwoCheckList'", ImageView.class);
    // The ViewFlipper is bound only as a reference; which child it shows is decided by the
    // activity after binding.
    target.bottomViewFlipper = Utils.findRequiredViewAsType(source, R.id.bottom_view_flipper, "field 'bottomViewFlipper'", ViewFlipper.class);
    target.checkListSlider = Utils.findRequiredViewAsType(source, R.id.checklist_slider, "field 'checkListSlider'", MultiDirectionSlidingDrawer.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", ToolbarButton.class);
    target.layoutCheckList = Utils.findRequiredViewAsType(source, R.id.layout_check_list, "field 'layoutCheckList'", LinearLayout.class);
    target.btnAll = Utils.findRequiredViewAsType(source, R.id.btn_all, "field 'btnAll'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", ToolbarButton.class);
    target.checkListLayoutBack = Utils.findRequiredView(source, R.id.layout_back, "field 'checkListLayoutBack'");
    target.layoutDelete = Utils.findRequiredViewAsType(source, R.id.view_delete, "field 'layoutDelete'", LinearLayout.class);
    target.layoutGps = Utils.findRequiredViewAsType(source, R.id.view_gps, "field 'layoutGps'", LinearLayout.class);
    target.layoutAddRecipient = Utils.findRequiredViewAsType(source, R.id.layout_recipient_add, "field 'layoutAddRecipient'", ConstraintLayout.class);
    target.selectedRecipientNumber = Utils.findRequiredViewAsType(source, R.id.text_selected_recipient, "field 'selectedRecipientNumber'", TextView.class);
    target.btnAddRecipient = Utils.findRequiredViewAsType(source, R.id.button_add_recipient, "field 'btnAddRecipient'", Button.class);
    target.layoutRememberRecipient = Utils.findRequiredViewAsType(source, R.id.contacts_remember_recipient, "field 'layoutRememberRecipient'", Group.class);
    // Container roots such as this one and statusSliderRoot are cast to ConstraintLayout, so the
    // matching layout elements must be that class or a subclass of it.
    target.projectRootView = Utils.findRequiredViewAsType(source, R.id.projectHierarchyContent, "field 'projectRootView'", ConstraintLayout.class);
    target.typeBtn = Utils.findRequiredViewAsType(source, R.id.btnType, "field 'typeBtn'", DualButton.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'textType'", TextView.class);
    target.categoryCheckList = Utils.findRequiredViewAsType(source, R.id.category_checklist, "field 'categoryCheckList'", ImageView.class);
    target.clickableView = Utils.findRequiredView(source, R.id.clickable_view, "field 'clickableView'");
    target.statusSliderRoot = Utils.findRequiredViewAsType(source, R.id.statusBoxContent, "field 'statusSliderRoot'", ConstraintLayout.class);
    target.categoryTitle = Utils.findRequiredViewAsType(source, R.id.categoryTitle, "field 'categoryTitle'", TextView.class);
    target.checkListTitle = Utils.findRequiredViewAsType(source, R.id.checkListTitle, "field 'checkListTitle'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    // The three category spinner levels each bind a drawer, a button list, a content view and a
    // title as independent lookups. Adding another level means adding matching lookups here and
    // matching clears in unbind.
    target.category1 = Utils.findRequiredViewAsType(source, R.id.spinnerCat1, "field 'category1'", TextView.class);
    target.spinnerOneCategory = Utils.findRequiredViewAsType(source, R.id.spinner_one, "field 'spinnerOneCategory'", MultiDirectionSlidingDrawer.class);
    target.spinnerOneButtons = Utils.findRequiredViewAsType(source, R.id.spinner_one_list, "field 'spinnerOneButtons'", LinearLayout.class);
    target.spinnerOneContent = Utils.findRequiredView(source, R.id.projectSpinnerOneContent, "field 'spinnerOneContent'");
    target.spinnerOneTitle = Utils.findRequiredViewAsType(source, R.id.spinnerOneTitle, "field 'spinnerOneTitle'", TextView.class);
    target.spinnerTwoContent = Utils.findRequiredView(source, R.id.projectSpinnerTwoContent, "field 'spinnerTwoContent'");
    target.spinnerTwoTitle = Utils.findRequiredViewAsType(source, R.id.spinnerTwoTitle, "field 'spinnerTwoTitle'", TextView.class);
    target.spinnerTwoCategory = Utils.findRequiredViewAsType(source, R.id.spinner_two, "field 'spinnerTwoCategory'", MultiDirectionSlidingDrawer.class);
    target.category2 = Utils.findRequiredViewAsType(source, R.id.spinnerCat2, "field 'category2'", TextView.class);
    target.spinnerTwoButtons = Utils.findRequiredViewAsType(source, R.id.spinner_two_list, "field 'spinnerTwoButtons'", LinearLayout.class);
    target.spinnerThreeContent = Utils.findRequiredView(source, R.id.projectSpinnerThreeContent, "field 'spinnerThreeContent'");
    target.spinnerThreeTitle = Utils.findRequiredViewAsType(source, R.id.spinnerThreeTitle, "field 'spinnerThreeTitle'", TextView.class);
    target.spinnerThreeCategory = Utils.findRequiredViewAsType(source, R.id.spinner_three, "field 'spinnerThreeCategory'", MultiDirectionSlidingDrawer.class);
    target.category3 = Utils.findRequiredViewAsType(source, R.id.spinnerCat3, "field 'category3'", TextView.class);
    // Last lookup; if the constructor returns, every view above was found and has its declared
    // type.
    target.spinnerThreeButtons = Utils.findRequiredViewAsType(source, R.id.spinner_three_list, "field 'spinnerThreeButtons'", LinearLayout.class);
  }

  /**
   * Releases the bindings; calling it again afterwards is treated as an error rather than ignored.
   */
  @Override
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is nulled.
    RegistrationActivity target = this.target;
    // A second call sees this.target as null and throws IllegalStateException instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing it before the fields marks the binding as spent, which is what the check above
    // relies on for any later call.
    this.target = null;

    // Each field the constructor assigned is set back to null here, so the activity stops holding
    // views of the old hierarchy. A field added to the constructor needs a matching line in this
    // list, or the activity keeps referencing that view.
    target._registrationRoot = null;
    target.description = null;
    target.descriptionHistory = null;
    target.commentEmptyView = null;
    target.editNewComment = null;
    target.btnCommentSave = null;
    target.btnCommentAddImage = null;
    target.lblStatusSenderCompany = null;
    target.lblStatusSenderUsername = null;
    target.lblStatusRecipientCompany = null;
    target.areaStatusRecipient = null;
    target.areaStatusRecipientUsers = null;
    target.statusRecipientUsersList = null;
    target.areaStatusForwardRecipientUsers = null;
    target.forwardRecipientUsersList = null;
    target.btnRecipientCompleted = null;
    target.btnRecipientReject = null;
    target.btnSenderApprove = null;
    target.btnSenderReject = null;
    target.iconPhoneSender = null;
    target.lblStatusDateSender = null;
    target.lblStatusDateReceiver = null;
    target.lblStatusNoRecipient = null;
    target.commentList = null;
    target.btnDelete = null;
    target.btnExit = null;
    target.btnProject = null;
    target.btnCoordinate = null;
    target.btnLog = null;
    target.btnArchive = null;
    target.btnRegistrationType = null;
    target.btnMore = null;
    target.btnCopy = null;
    target.photoSlider = null;
    target.photoList = null;
    target.coordinateSlider = null;
    target.projectHierarchySlider = null;
    target.commentSlider = null;
    target.categoryHeaderView = null;
    target.categorySpinnerOneHeaderView = null;
    target.categorySpinnerTwoHeaderView = null;
    target.categorySpinnerThreeHeaderView = null;
    target.categorySlider = null;
    target.categoryGroup = null;
    target.coordinateGroup = null;
    target.coordinateProgressBar = null;
    target.categoryButtons = null;
    target.projectLevel1 = null;
    target.projectLevel2 = null;
    target.projectLevel3 = null;
    target.lblProjectName = null;
    target.lblPropertyName = null;
    target.btnStatus = null;
    target.drawingButtons = null;
    target.drawingScroller = null;
    target.statusBoxSlider = null;
    target.btnSaveCoordinate = null;
    target.btnRemoveCoordinate = null;
    target.btnShowCoordinate = null;
    target.lblCoordinateInfo1 = null;
    target.lblCoordinateInfo2 = null;
    target.forwardStatusBox = null;
    target.statusBox = null;
    target.lblForwardSenderCompany = null;
    target.lblForwardSenderUser = null;
    target.btnForwardSenderApprove = null;
    target.btnForwardSenderReject = null;
    target.lblStatusDateForwardSender = null;
    target.lblForwardRecipientCompany = null;
    target.btnForwardRecipientComplete = null;
    target.btnForwardRecipientReject = null;
    target.iconPhoneForwardSender = null;
    target.layoutCommentImages = null;
    // Nulling this field does not detach the click listener; the view still holds a listener that
    // captures the activity until the final steps of this method.
    target.staticCameraButton = null;
    target.closeProjectSlider = null;
    target.syncImage = null;
    target.moreView = null;
    target.categoryContent = null;
    target.categoryName = null;
    target.statusTabButton = null;
    target.forwardTabButton = null;
    target._companyList = null;
    target._imageCalendar = null;
    target._dateRangePanel = null;
    target.dateRangeGroup = null;
    target._lblDateRange = null;
    target.forwardStatusLayout = null;
    target.layoutSelectRecipient = null;
    target.layoutRecipientList = null;
    target.recipientSwitch = null;
    target.rotatedArrow = null;
    target.layoutGroup = null;
    target.groupName = null;
    target.lvlOneCheckList = null;
    target.lvlTwoCheckList = null;
    target.bottomViewFlipper = null;
    target.checkListSlider = null;
    target.btnCancel = null;
    target.layoutCheckList = null;
    target.btnAll = null;
    target.btnSave = null;
    target.checkListLayoutBack = null;
    target.layoutDelete = null;
    target.layoutGps = null;
    target.layoutAddRecipient = null;
    target.selectedRecipientNumber = null;
    target.btnAddRecipient = null;
    target.layoutRememberRecipient = null;
    target.projectRootView = null;
    target.typeBtn = null;
    target.textType = null;
    target.categoryCheckList = null;
    target.clickableView = null;
    target.statusSliderRoot = null;
    target.categoryTitle = null;
    target.checkListTitle = null;
    target.radioGroup = null;
    // The category spinner fields are cleared level by level in their binding order, though each
    // line is independent and the order has no effect.
    target.category1 = null;
    target.spinnerOneCategory = null;
    target.spinnerOneButtons = null;
    target.spinnerOneContent = null;
    target.spinnerOneTitle = null;
    target.spinnerTwoContent = null;
    target.spinnerTwoTitle = null;
    target.spinnerTwoCategory = null;
    target.category2 = null;
    target.spinnerTwoButtons = null;
    target.spinnerThreeContent = null;
    target.spinnerThreeTitle = null;
    target.spinnerThreeCategory = null;
    target.category3 = null;
    target.spinnerThreeButtons = null;

    // Removes the debounced listener from the stored view, which drops the listener's captured
    // reference to the activity. The stored view is always non-null here, because a completed
    // constructor always set it.
    view7f0a03a9.setOnClickListener(null);
    // Drops this binding's own reference to the view, so the binding object holds nothing from the
    // old hierarchy after unbind.
    view7f0a03a9 = null;
  }
}

/*
 * Drives the screen for viewing and editing one registration: it binds the registration layout,
 * forwards user actions to an IRegistrationPresenter, and redraws its widgets from a
 * RegistrationModel that the presenter pushes back through updateAll and the narrower update
 * methods. onCreate binds views, builds adapters, wires every listener to the activity itself,
 * then creates the presenter for a new or an existing registration and calls viewReady. A shared
 * counter, _updatedByUser, is raised around programmatic widget updates so that listener callbacks
 * fired by those updates are not forwarded to the presenter as user input. Toolbar toggles,
 * sliders and the bottom view flipper are kept mutually consistent by unchecking the other toolbar
 * buttons whenever one opens.
 */
package com.zalrilix.ajour.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.adapter.CheckListAdapterCallback;
import com.zalrilix.ajour.adapter.CommentAdapter;
import com.zalrilix.ajour.adapter.CommentAdapterCallback;
import com.zalrilix.ajour.adapter.CompanyUserAdapter;
import com.zalrilix.ajour.adapter.ICompanyUserUtilizer;
import com.zalrilix.ajour.adapter.IStatusUserUtilizer;
import com.zalrilix.ajour.adapter.NewCheckListAdapter;
import com.zalrilix.ajour.adapter.UserAdapter;
import com.zalrilix.ajour.dto.RegistrationCheckList;
import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.presenter.IRegistrationPresenter;
import com.zalrilix.ajour.presenter.RegistrationPresenter;
import com.zalrilix.ajour.ui.dialog.DateRangeDialog;
import com.zalrilix.ajour.ui.dialog.DialogUtil;
import com.zalrilix.ajour.ui.dialog.IOnDateRangeSelectedListener;
import com.zalrilix.ajour.ui.interfaces.IRegistrationActivity;
import com.zalrilix.ajour.ui.viewmodels.AssignmentInformation;
import com.zalrilix.ajour.ui.viewmodels.Coordinate;
import com.zalrilix.ajour.ui.viewmodels.DrawingButtonModel;
import com.zalrilix.ajour.ui.viewmodels.ForwardInformation;
import com.zalrilix.ajour.ui.viewmodels.HasForwardInformation;
import com.zalrilix.ajour.ui.viewmodels.RecipientInformation;
import com.zalrilix.ajour.ui.viewmodels.RegistrationModel;
import com.zalrilix.ajour.ui.viewmodels.UserAndCompanyName;
import com.zalrilix.ajour.ui.viewmodels.UserModel;
import com.zalrilix.ajour.ui.widget.CategoryButton;
import com.zalrilix.ajour.ui.widget.CheckListRow;
import com.zalrilix.ajour.ui.widget.DrawingButton;
import com.zalrilix.ajour.ui.widget.DropDown;
import com.zalrilix.ajour.ui.widget.DualButton;
import com.zalrilix.ajour.ui.widget.FramedSquareButton;
import com.zalrilix.ajour.ui.widget.MultiDirectionSlidingDrawer;
import com.zalrilix.ajour.ui.widget.OnDrawingSelectedListener;
import com.zalrilix.ajour.ui.widget.PhotoList;
import com.zalrilix.ajour.ui.widget.RadioDialog;
import com.zalrilix.ajour.ui.widget.RegistrationInfoButton;
import com.zalrilix.ajour.ui.widget.RoundedImageView;
import com.zalrilix.ajour.ui.widget.StatusButton;
import com.zalrilix.ajour.ui.widget.ToolbarButton;
import com.zalrilix.ajour.util.BitmapHelper;
import com.zalrilix.ajour.util.ImageHelper;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.VirtualKeyboardHelper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.joda.time.LocalDate;

/**
 * Acts as the single listener for almost every widget on the screen; callbacks are told apart by
 * view id, by the tag set on generated buttons, or by the callback id passed to a dialog.
 */
public class RegistrationActivity extends AjourActivity
        implements IRegistrationActivity,
        View.OnClickListener,
        RegistrationInfoButton.OnRegistrationTypeButtonCheckedChangeListener,
        ToolbarButton.OnToolbarButtonCheckedChangeListener,
        OnDrawingSelectedListener,
        CompoundButton.OnCheckedChangeListener,
        IStatusUserUtilizer,
        DropDown.OnDropDownItemSelectedListener,
        PhotoList.PhotoListListener,
        RadioDialog.IRadioDialogOptionSelectedListener,
        CategoryButton.OnCategoryButtonListener,
        DropDown.OnDropDownCheckListListener,
        IOnDateRangeSelectedListener,
        ICompanyUserUtilizer, CheckListAdapterCallback, CommentAdapterCallback {

    /* When user is asked to press ok for a status that couldn't be updated */
    private static final int CONFIRM_STATUS_NOT_LOADED = -2;

    /**
     * Fragment tags for the two radio dialogs; the category group tag is also used to remove that
     * dialog once a new group is chosen.
     */
    private static final String DIALOG_SHOW_CATEGORY_GROUPS = "categoryGroups";
    private static final String DIALOG_REGISTRATION_TYPE = "registrationType";
    /**
     * Callback ids handed to RadioDialog.newInstance and matched in onRadioDialogOptionSelected to
     * tell which dialog answered.
     */
    private static final int RADIO_CATEGORY_GROUP = 0;
    private static final int RADIO_REGISTRATION_TYPE = 1;

    /*region Fields*/
    @BindView(R.id.registration_root)
    ViewGroup _registrationRoot;
    @BindView(R.id.btnProject)
    ToolbarButton btnProject;
    @BindView(R.id.btnMore)
    ToolbarButton btnMore;
    @BindView(R.id.btnDelete)
    DualButton btnDelete;
    @BindView(R.id.btnBack)
    ToolbarButton btnExit;
    @BindView(R.id.statusbutton)
    RegistrationInfoButton btnStatus;
    @BindView(R.id.btnCoordinate)
    DualButton btnCoordinate;
    @BindView(R.id.btnLog)
    ToolbarButton btnLog;
    @BindView(R.id.btnArchive)
    ToolbarButton btnArchive;
    @BindView(R.id.btnRegistrationType)
    LinearLayout btnRegistrationType;
    @BindView(R.id.btnType)
    DualButton typeBtn;
    @BindView(R.id.txtType)
    TextView textType;
    @BindView(R.id.btnRegistrationCopy)
    ToolbarButton btnCopy;
    @BindView(R.id.spinnerProjectlvl1)
    DropDown projectLevel1;
    @BindView(R.id.spinnerProjectlvl2)
    DropDown projectLevel2;
    @BindView(R.id.spinnerProjectlvl3)
    DropDown projectLevel3;
    @BindView(R.id.registration_status_button_recipient_complete)
    StatusButton btnRecipientCompleted;
    @BindView(R.id.registration_status_button_recipient_reject)
    StatusButton btnRecipientReject;
    @BindView(R.id.registration_status_button_sender_approve)
    StatusButton btnSenderApprove;
    @BindView(R.id.registration_status_button_sender_reject)
    StatusButton btnSenderReject;
    @BindView(R.id.registration_status_button_forward_recipient_complete)
    StatusButton btnForwardRecipientComplete;
    @BindView(R.id.registration_status_button_forward_recipient_reject)
    StatusButton btnForwardRecipientReject;
    @BindView(R.id.registration_status_button_forward_sender_approve)
    StatusButton btnForwardSenderApprove;
    @BindView(R.id.registration_status_button_forward_sender_reject)
    StatusButton btnForwardSenderReject;
    @BindView(R.id.registration_status_area_reciever)
    ConstraintLayout areaStatusRecipient;
    @BindView(R.id.registration_status_area_recipient_users)
    LinearLayout areaStatusRecipientUsers;
    @BindView(R.id.registration_status_label_recipientcompany)
    TextView lblStatusRecipientCompany;
    @BindView(R.id.registration_status_label_sendercompany)
    TextView lblStatusSenderCompany;
    @BindView(R.id.registration_status_label_forwardsendercompany)
    TextView lblForwardSenderCompany;
    @BindView(R.id.registration_status_label_forwardsenderusername)
    TextView lblForwardSenderUser;
    @BindView(R.id.registration_status_label_forwardrecipientcompany)
    TextView lblForwardRecipientCompany;
    @BindView(R.id.registration_status_area_forward_users)
    LinearLayout areaStatusForwardRecipientUsers;
    @BindView(R.id.registration_status_label_senderusername)
    TextView lblStatusSenderUsername;
    @BindView(R.id.registration_status_label_date_recipient)
    TextView lblStatusDateReceiver;
    @BindView(R.id.registration_status_label_date_sender)
    TextView lblStatusDateSender;
    @BindView(R.id.registration_status_label_date_forwardsender)
    TextView lblStatusDateForwardSender;
    @BindView(R.id.registration_status_label_noassignedusers)
    TextView lblStatusNoRecipient;
    @BindView(R.id.registration_status_icon_phonesender)
    ImageView iconPhoneSender;
    @BindView(R.id.registration_status_icon_forwardphonesender)
    ImageView iconPhoneForwardSender;
    @BindView(R.id.registration_label_property)
    TextView lblPropertyName;
    @BindView(R.id.registration_label_projectname)
    TextView lblProjectName;
    @BindView(R.id.registration_description_history)
    View descriptionHistory;
    @BindView(R.id.btn_ok_project)
    TextView closeProjectSlider;
    @BindView(R.id.clickable_view)
    View clickableView;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.forward_tab_button)
    Button forwardTabButton;
    @BindView(R.id.status_tab_button)
    Button statusTabButton;
    @BindView(R.id.image_sync)
    ImageView syncImage;
    @BindView(R.id.layout_recipient_add)
    ConstraintLayout layoutAddRecipient;
    //Menu
    @BindView(R.id.more_layout)
    ConstraintLayout moreView;
    //Status menu
    @BindView(R.id.status_box)
    ConstraintLayout statusBox;
    @BindView(R.id.statusBoxContent)
    ConstraintLayout statusSliderRoot;
    @BindView(R.id.statusBoxSlider)
    MultiDirectionSlidingDrawer statusBoxSlider;
    @BindView(R.id.forwardStatusBox)
    ConstraintLayout forwardStatusBox;
    @BindView(R.id.text_selected_recipient)
    TextView selectedRecipientNumber;
    @BindView(R.id.layout_select_recipient)
    ConstraintLayout layoutSelectRecipient;
    @BindView(R.id.layout_recipient_list)
    ConstraintLayout layoutRecipientList;
    @BindView(R.id.button_add_recipient)
    Button btnAddRecipient;
    @BindView(R.id.switch_remember_recipient)
    Switch recipientSwitch;
    // Bottom view flipper
    @BindView(R.id.bottom_view_flipper)
    ViewFlipper bottomViewFlipper;

    @BindView(R.id.contacts_list)
    ExpandableListView _companyList;

    @BindView(R.id.contacts_daterange_panel)
    View _dateRangePanel;

    @BindView(R.id.contacts_image_calendar)
    ImageView _imageCalendar;

    @BindView(R.id.contacts_label_daterange)
    TextView _lblDateRange;

    //Coordinate menu
    @BindView(R.id.registration_coordinategroup)
    Group coordinateGroup;
    @BindView(R.id.registration_progress_coordinate)
    Group coordinateProgressBar;
    @BindView(R.id.registration_button_coordinate_show)
    Button btnShowCoordinate;
    @BindView(R.id.registration_button_coordinate_save)
    Button btnSaveCoordinate;
    @BindView(R.id.registration_button_coordinate_remove)
    Button btnRemoveCoordinate;
    @BindView(R.id.registration_label_coordinate_info1)
    TextView lblCoordinateInfo1;
    @BindView(R.id.registration_label_coordinate_info2)
    TextView lblCoordinateInfo2;
    // Photo menu
    @BindView(R.id.photoMenuContent)
    PhotoList photoList;
    @BindView(R.id.photoMenuSlider)
    MultiDirectionSlidingDrawer photoSlider;
    @BindView(R.id.static_camera_button)
    FramedSquareButton staticCameraButton;
    // Comment menu
    @BindView(R.id.registration_comment_list)
    ListView commentList;
    @BindView(R.id.registration_comment_list_empty)
    TextView commentEmptyView;
    @BindView(R.id.registration_comment_input_text)
    EditText editNewComment;
    @BindView(R.id.registration_comment_button_save)
    Button btnCommentSave;
    @BindView(R.id.registration_comment_button_add_comment)
    ImageButton btnCommentAddImage;
    @BindView(R.id.layout_images)
    LinearLayout layoutCommentImages;
    //Description
    @BindView(R.id.description)
    EditText description;
    //Delete menu
    @BindView(R.id.view_delete)
    LinearLayout layoutDelete;
    @BindView(R.id.view_gps)
    LinearLayout layoutGps;

    // Category menu
    @BindView(R.id.categoryGroup)
    ConstraintLayout categoryGroup;
    @BindView(R.id.category)
    MultiDirectionSlidingDrawer categorySlider;
    @BindView(R.id.category_list)
    LinearLayout categoryButtons;
    @BindView(R.id.spinner_two_list)
    LinearLayout spinnerTwoButtons;
    @BindView(R.id.spinner_three_list)
    LinearLayout spinnerThreeButtons;
    @BindView(R.id.spinner_one_list)
    LinearLayout spinnerOneButtons;
    @BindView(R.id.category_name)
    TextView categoryName;
    @BindView(R.id.layout_group)
    View layoutGroup;
    @BindView(R.id.spinnerCat1)
    TextView category1;
    @BindView(R.id.spinnerCat2)
    TextView category2;
    @BindView(R.id.spinnerCat3)
    TextView category3;
    @BindView(R.id.category_checklist)
    ImageView categoryCheckList;
    @BindView(R.id.lvl_one_checklist)
    ImageView lvlOneCheckList;
    @BindView(R.id.lvl_two_checklist)
    ImageView lvlTwoCheckList;
    @BindView(R.id.spinnerTwoTitle)
    TextView spinnerTwoTitle;
    @BindView(R.id.spinnerOneTitle)
    TextView spinnerOneTitle;
    @BindView(R.id.spinnerThreeTitle)
    TextView spinnerThreeTitle;
    @BindView(R.id.category_header_view)
    View categoryHeaderView;
    @BindView(R.id.projectCategoryContent)
    View categoryContent;
    @BindView(R.id.projectSpinnerOneContent)
    View spinnerOneContent;
    @BindView(R.id.projectSpinnerTwoContent)
    View spinnerTwoContent;
    @BindView(R.id.projectSpinnerThreeContent)
    View spinnerThreeContent;
    @BindView(R.id.category_spinner_one_header_view)
    View categorySpinnerOneHeaderView;
    @BindView(R.id.category_spinner_two_header_view)
    View categorySpinnerTwoHeaderView;
    @BindView(R.id.category_spinner_three_header_view)
    View categorySpinnerThreeHeaderView;
    //CheckList menu
    @BindView(R.id.layout_back)
    View checkListLayoutBack;
    @BindView(R.id.txt_group_name)
    TextView groupName;
    @BindView(R.id.checkListTitle)
    TextView checkListTitle;
    @BindView(R.id.spinner_one)
    MultiDirectionSlidingDrawer spinnerOneCategory;
    @BindView(R.id.spinner_two)
    MultiDirectionSlidingDrawer spinnerTwoCategory;
    @BindView(R.id.spinner_three)
    MultiDirectionSlidingDrawer spinnerThreeCategory;
    @BindView(R.id.categoryTitle)
    TextView categoryTitle;
    @BindView(R.id.layout_check_list)
    LinearLayout layoutCheckList;
    @BindView(R.id.btn_all)
    TextView btnAll;
    @BindView(R.id.checklist_slider)
    MultiDirectionSlidingDrawer checkListSlider;
    //Data
    @BindView(R.id.projectHierarchySlider)
    MultiDirectionSlidingDrawer projectHierarchySlider;
    @BindView(R.id.projectHierarchyContent)
    ConstraintLayout projectRootView;
    @BindView(R.id.drawingscroller)
    HorizontalScrollView drawingScroller;
    @BindView(R.id.drawingButtons)
    LinearLayout drawingButtons;
    // Coordinate menu
    @BindView(R.id.coordinateSlider)
    MultiDirectionSlidingDrawer coordinateSlider;
    @BindView(R.id.commentSlider)
    MultiDirectionSlidingDrawer commentSlider;
    @BindView(R.id.registration_status_list_recipient_users)
    HorizontalScrollView statusRecipientUsersList;
    @BindView(R.id.registration_status_list_forward_users)
    HorizontalScrollView forwardRecipientUsersList;
    @BindView(R.id.btn_save)
    ToolbarButton btnSave;
    @BindView(R.id.contact_date_range_group)
    Group dateRangeGroup;
    @BindView(R.id.forward_status_layout)
    Group forwardStatusLayout;
    @BindView(R.id.contacts_remember_recipient)
    Group layoutRememberRecipient;
    @BindView(R.id.btn_cancel)
    ToolbarButton btnCancel;
    @BindView(R.id.image_arrow)
    ImageView rotatedArrow;

    /**
     * Created in onCreate after all listeners are wired; every user action except pure view
     * toggling is delegated to it, and it calls back into the update methods of this class.
     */
    private IRegistrationPresenter _presenter;
    private int _categoryGroupSelection;
    private List<String> _categoryGroupNames;
    private List<String> _registrationTypeNames;
    private int _registrationTypeSelection;
    /**
     * Nesting counter rather than a flag: each programmatic update adds one and removes one, so
     * nested updates still leave it above zero until the outermost finishes. Listener callbacks
     * only reach the presenter while it is zero.
     */
    private int _updatedByUser;
    private ExpandableListView checkList;
    private List<String> notes;
    private NewCheckListAdapter checkListAdapter;
    /**
     * Built by updateCategories only when the model reports a checklist level of 0, 1 or 2; the
     * checklist icons that read it in onClick are hidden unless it was built in that pass.
     */
    private RegistrationCheckList registrationCheckList;
    /**
     * Reassigned on each project or status toggle, so only the most recent background fade is held
     * here.
     */
    private ObjectAnimator colorFade;
    /**
     * Tracks whether the more menu layout is shown; it is flipped together with moreChecked on
     * each more button click.
     */
    private boolean isOpenMore = false;
    private boolean selectRecipient = false;
    private boolean selectForward = false;
    private CommentAdapter logAdapter;
    private CompanyUserAdapter _adapter;
    private UserAdapter recipientUserAdapter;
    private UserAdapter forwardRecipientUserAdapter;
    /**
     * Which status tab is active; updateContacts, updatePermissions and the recipient handlers all
     * branch on it, and setStatusMode is the only place that changes it.
     */
    private SelectedUserKind statusMode = SelectedUserKind.Assignment;
    /**
     * Recomputed from states after each single row change and flipped by the select all button,
     * which then writes the new value into every row.
     */
    private boolean allSelected;
    /**
     * A copy of the states passed to setList, so row edits and the cancel reset change this copy
     * and not the caller's list.
     */
    private List<Boolean> states;
    private List<SparseArray<String>> extraInfo;
    private List<String> options;
    private boolean readOnly;
    private FusedLocationProviderClient locationProviderClient;

    /**
     * Selects whether recipient lists, counts and permissions are taken from the assignment or
     * from the forward information of the model.
     */
    public enum SelectedUserKind {
        Assignment,
        Forward
    }

    /**
     * Shared by the static camera button and the photo list buttons, so a tap on either blocks
     * both for the next 2000 ms.
     */
    private long mLastClickTime = 0;

    /**
     * Toggled by the matching onClick branches on each tap, independently of the checked state of
     * the buttons themselves.
     */
    private boolean projectChecked = false;
    private boolean moreChecked = false;
    private boolean commentChecked = false;
    /**
     * Set by updateStatus when the model carries forward information, and read by setStatusMode to
     * decide whether the forward status views may be shown.
     */
    private boolean isForwardSet = false;

    /**
     * *******************************************************************************************
     * LIFECYCLE
     * ********************************************************************************************
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so that every bound field resolves to a
        // view.
        this.setContentView(R.layout.registration);
        ButterKnife.bind(this);

        // Used only by updateLocation to read the last known device location.
        locationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // Starts at zero so that user input is forwarded from the first callback on.
        _updatedByUser = 0;

        // Adapters are created here, before any listener or presenter exists, so that update
        // methods called later always find them in place.
        initLog();
        initStatus();
        initContacts();
        initAdapter();

        /* Set listeners */
        descriptionHistory.setOnClickListener(this);
        // Wiring order matters only in that all listeners are set before the presenter is created
        // below, so model updates it triggers already go through the _updatedByUser guard.
        projectLevel1.setOnItemSelectedListener(this);
        projectLevel2.setOnItemSelectedListener(this);
        projectLevel3.setOnItemSelectedListener(this);
        btnProject.setOnCheckedChanged(this);
        btnProject.setOnClickListener(this);
        closeProjectSlider.setOnClickListener(this);
        btnLog.setOnCheckedChanged(this);
        btnMore.setOnCheckedChanged(this);
        btnMore.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnLog.setOnClickListener(this);
        btnArchive.setOnClickListener(this);
        btnRegistrationType.setOnClickListener(this);
        btnCopy.setOnClickListener(this);
        syncImage.setOnClickListener(this);
        btnCoordinate.setOnClickListener(this);
        statusTabButton.setOnClickListener(this);
        forwardTabButton.setOnClickListener(this);
        layoutSelectRecipient.setOnClickListener(this);
        _dateRangePanel.setOnClickListener(this);
        layoutGroup.setOnClickListener(this);
        lvlOneCheckList.setOnClickListener(this);
        lvlTwoCheckList.setOnClickListener(this);
        categoryCheckList.setOnClickListener(this);
        _imageCalendar.setOnClickListener(this);
        _lblDateRange.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnAll.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        checkListLayoutBack.setOnClickListener(this);
        btnStatus.setOnCheckedChanged(this);
        btnCommentSave.setOnClickListener(this);
        btnCommentAddImage.setOnClickListener(this);
        btnSaveCoordinate.setOnClickListener(this);
        btnRemoveCoordinate.setOnClickListener(this);
        btnShowCoordinate.setOnClickListener(this);
        iconPhoneSender.setOnClickListener(this);
        iconPhoneForwardSender.setOnClickListener(this);
        categoryName.setOnClickListener(this);
        category1.setOnClickListener(this);
        category2.setOnClickListener(this);
        category3.setOnClickListener(this);
        categoryContent.setOnClickListener(this);
        spinnerOneContent.setOnClickListener(this);
        spinnerTwoContent.setOnClickListener(this);
        spinnerThreeContent.setOnClickListener(this);
        layoutDelete.setOnClickListener(this);
        layoutGps.setOnClickListener(this);

        btnAddRecipient.setOnClickListener(this);

        clickableView.setOnClickListener(this);

        categoryHeaderView.setOnClickListener(this);
        categorySpinnerOneHeaderView.setOnClickListener(this);
        categorySpinnerTwoHeaderView.setOnClickListener(this);
        categorySpinnerThreeHeaderView.setOnClickListener(this);

        // All eight status buttons feed the CompoundButton callback, which maps each id to its own
        // presenter call.
        btnRecipientCompleted.setOnCheckedChangeListener(this);
        btnRecipientReject.setOnCheckedChangeListener(this);
        btnSenderApprove.setOnCheckedChangeListener(this);
        btnSenderReject.setOnCheckedChangeListener(this);
        btnForwardRecipientComplete.setOnCheckedChangeListener(this);
        btnForwardRecipientReject.setOnCheckedChangeListener(this);
        btnForwardSenderApprove.setOnCheckedChangeListener(this);
        btnForwardSenderReject.setOnCheckedChangeListener(this);

        /* Setup menu */
        setDefaultMenu();

        // Registered after setDefaultMenu; programmatic changes to this switch in updateContacts
        // are wrapped in the counter so they don't reach rememberRecipient.
        recipientSwitch.setOnCheckedChangeListener(this);

        /* Animation time */
        checkListSlider.setAnimationSpeed(800);

        // Keeps the comment save button disabled while the input holds only whitespace.
        editNewComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The second argument means disable: for example "  " trims to length 0 and
                // disables the button, while " a" trims to length 1 and enables it.
                enableButton(btnCommentSave, s.toString().trim().length() == 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        /* Add setup region for event lister */
        photoList.setPhotoListListener(this);

        // RegistrationId is the only extra that decides between the two presenter constructors;
        // CommentOpen defaults to false when absent.
        Intent intent = getIntent();
        UUID registrationId = (UUID) intent.getSerializableExtra("RegistrationId");
        boolean openCommentSlider = intent.getBooleanExtra("CommentOpen", false);

        // Without a registration id the presenter is given the creation context from the extras
        // instead.
        if (registrationId == null) {
            // new registration
            RegistrationTypeEnum registrationType = (RegistrationTypeEnum) intent.getSerializableExtra("RegistrationType");
            // A missing CustomerPropertyId is passed as -1; the remaining creation extras arrive
            // as null when absent.
            Integer customerPropertyId = intent.getIntExtra("CustomerPropertyId", -1);
            UUID projectLevelId = (UUID) intent.getSerializableExtra("ProjectLevelId");
            UUID drawingId = (UUID) intent.getSerializableExtra("DrawingFileId");
            float[] coordinates = intent.getFloatArrayExtra("Coordinates");
            // savedInstanceState is passed through in both branches so the presenter receives any
            // saved state.
            _presenter = new RegistrationPresenter(this, savedInstanceState, customerPropertyId, projectLevelId, registrationType, drawingId, coordinates);
        } else {
            // Existing registration
            _presenter = new RegistrationPresenter(this, savedInstanceState, registrationId);
        }
        /* Open slider if necessary */
        openCommentSlider(openCommentSlider);
        // viewReady is skipped when the activity is already finishing, so no update is pushed into
        // a screen that is being closed.
        if (!isFinishing()) {
            _presenter.viewReady();
        }
    }

    /**
     * One adapter instance is reused by every checklist view that setList inflates.
     */
    private void initAdapter() {
        checkListAdapter = new NewCheckListAdapter(this);
    }

    /**
     * Both user adapters are used only as view factories in updateStatus, which copies their views
     * into plain layouts inside these scroll views.
     */
    private void initStatus() {
        recipientUserAdapter = new UserAdapter(this);
        forwardRecipientUserAdapter = new UserAdapter(this);

        statusRecipientUsersList.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        statusRecipientUsersList.setHorizontalScrollBarEnabled(false);

        forwardRecipientUsersList.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        forwardRecipientUsersList.setHorizontalScrollBarEnabled(false);
    }

    /**
     * The empty view is shown by the ListView whenever the adapter has no rows.
     */
    private void initLog() {
        logAdapter = new CommentAdapter(this, this);
        commentList.setAdapter(logAdapter);
        commentList.setEmptyView(commentEmptyView);
    }

    /**
     * The group indicator is removed so the company list shows no default expand arrow.
     */
    private void initContacts() {
        _adapter = new CompanyUserAdapter(this);
        _companyList.setGroupIndicator(null);
        _companyList.setAdapter(_adapter);
    }

    /**
     * Exposes the bound root layout to callers that need the top view of this screen.
     */
    public View getRootView() {
        return _registrationRoot;
    }

    @Override
    public void updateAll(RegistrationModel model) {
        // Order matters: initWidgets first resets enabled and clickable states, updateCategories
        // sets category enablement from list sizes, and updatePermissions runs later because it
        // combines those current states with the edit rights.
        initWidgets();
        updateDescription(model);
        updateProjectName(model);
        updateCategories(model);
        updateCategoryGroups(model);
        updateProjectLevels(model);
        updatePhotoButtons(model);
        updateCoordinate(model);
        updateDrawingButtons(model);
        updateComments(model);
        updateStatus(model);
        updatePermissions(model);
        updateRegistrationTypes(model);
        updateContacts(model);
    }

    /**
     * Rebinds the company user list for the active status tab, expands only the selected company
     * group, and sets the recipient count and add button.
     */
    @Override
    public void updateContacts(RegistrationModel model) {
        AssignmentInformation assignmentInformation = model.getAssignmentInformation();
        ForwardInformation forwardInformation = model.getForwardInformation();

        // The switch change is wrapped in the counter so the CompoundButton callback does not send
        // it back to the presenter as rememberRecipient.
        _updatedByUser++;
        recipientSwitch.setChecked(model.isShouldRememberRecipient());
        _updatedByUser--;

        int countAssignedUsers;
        Integer selectedCompanyIndex;
        // In forward mode the list, count and selected company come from the forward information;
        // otherwise from the assignment information.
        if (statusMode == SelectedUserKind.Forward) {
            _adapter.setData(forwardInformation.getSelectedUsers());
            countAssignedUsers = forwardInformation.getNumberOfSelectedUsers();
            selectedCompanyIndex = forwardInformation.getSelectedUsers().getSelectedCompanyIndex();
        } else {
            _adapter.setData(assignmentInformation.getSelectedUsers());
            countAssignedUsers = assignmentInformation.getNumberOfSelectedUsers();
            selectedCompanyIndex = assignmentInformation.getSelectedUsers().getSelectedCompanyIndex();
        }
        // With four groups and a selected index of 2, group 2 is expanded and groups 0, 1 and 3
        // are collapsed; a null index collapses all of them.
        for (int i = 0; i < _adapter.getGroupCount(); i++) {
            if (selectedCompanyIndex != null && i == selectedCompanyIndex)
                _companyList.expandGroup(i);
            else
                _companyList.collapseGroup(i);
        }

        // For example a count of 3 produces the text "3 recipient".
        selectedRecipientNumber.setText(String.format("%s recipient", countAssignedUsers));
        // In assignment mode the add button needs at least one selected user; in forward mode the
        // count is ignored and the forward rights alone decide.
        boolean isEnabled = countAssignedUsers > 0;
        if (statusMode == SelectedUserKind.Forward) {
            isEnabled = model.mayReassignForward() || model.mayForwardRegistration() || model.mayDeleteForward();
        }
        btnAddRecipient.setEnabled(isEnabled);
        btnAddRecipient.setTextColor(ContextCompat.getColor(this, isEnabled ? R.color.white : R.color.dark_gray));

        // The period label is only replaced when a start date exists, and then the end date is
        // read as well, so both must be set together.
        if (model.getStartDate() != null) {
            String dateRangeText = this.getString(R.string.companyuser_period, model.getStartDate().toString("dd.MM.yyyy"),
                    model.getEndDate().toString("dd.MM.yyyy"));
            _lblDateRange.setText(dateRangeText);
        }
    }

    /**
     * Returns every editable widget to enabled and clickable so that the following update methods
     * start from a known state before applying model limits.
     */
    private void initWidgets() {
        description.setEnabled(true);
        btnSaveCoordinate.setEnabled(true);
        btnRemoveCoordinate.setEnabled(true);
        btnRegistrationType.setEnabled(true);
        category1.setEnabled(true);
        category2.setEnabled(true);
        category3.setEnabled(true);
        projectLevel1.setEnabled(true);
        projectLevel2.setEnabled(true);
        projectLevel3.setEnabled(true);
        btnCommentSave.setEnabled(true);
        editNewComment.setEnabled(true);
        btnDelete.setEnabled(true);

        layoutGroup.setClickable(true);
        categoryName.setClickable(true);
        category1.setClickable(true);
        category2.setClickable(true);
        category3.setClickable(true);

        layoutSelectRecipient.setClickable(true);

        categoryCheckList.setEnabled(true);
        lvlOneCheckList.setEnabled(true);
        lvlTwoCheckList.setEnabled(true);

        // The value is true when the checklist slider is closed, so the status button and sync
        // image are enabled only while no checklist is showing.
        boolean checkListSliderOpened = !checkListSlider.isOpened();
        shouldHeaderButtonsBeEnabled(checkListSliderOpened, checkListSliderOpened);
        staticCameraButton.setButtonBackground(ContextCompat.getDrawable(this, R.drawable.ic_camera_new_image));
    }

    /**
     * Applies the edit, delete, comment, copy, assign and forward rights of the model to the
     * widgets. Reads statusMode, so its result depends on the active tab.
     */
    public void updatePermissions(RegistrationModel model) {
        boolean editEnabled = model.getCanEditRegistration();
        boolean deleteEnabled = model.getCanDeleteRegistration();
        model.getCanCreateRegistration();
        boolean createCommentEnabled = model.getCanCreateComment();
        // The type picker needs both edit rights and at least one registration type name.
        boolean registrationTypeEnabled = editEnabled && model.getRegistrationTypeNames().size() > 0;
        boolean assignmentEnabled = model.getCanAssign();
        boolean copyEnabled = model.getCanCopyRegistration();
        boolean forwardButtonEnabled = model.mayForwardRegistration() || model.mayDeleteForward() || model.mayReassignForward();
        // Non-QA registrations only: with no forward yet the tab needs the forward right; once a
        // forward exists any of forward, delete forward or reassign forward is enough.
        boolean forwardTabButtonVisible = (model.getRegistrationType() != RegistrationTypeEnum.QA)
                && ((!(model.getForwardInformation() instanceof HasForwardInformation) && model.mayForwardRegistration())
                || ((model.getForwardInformation() instanceof HasForwardInformation) && forwardButtonEnabled));
        // A done registration keeps its checklist icons usable for viewing, but select all is
        // disabled so nothing can be changed in bulk.
        boolean registrationDone = model.getStatus() == RegistrationStatus.Done;

        // Read / Write
        addScrollableEnabled(description, editEnabled);
        addEnabled(descriptionHistory, editEnabled);

        staticCameraButton.setEnabled(editEnabled);
        btnSaveCoordinate.setVisibility(editEnabled ? View.VISIBLE : View.GONE);
        btnRemoveCoordinate.setVisibility(editEnabled ? View.VISIBLE : View.GONE);
        if (statusMode == SelectedUserKind.Assignment) {
            layoutSelectRecipient.setVisibility(assignmentEnabled ? View.VISIBLE : View.GONE);
        }
        addEnabled(btnRegistrationType, registrationTypeEnabled);
        typeBtn.setBackground(ContextCompat.getDrawable(this, (registrationTypeEnabled ? R.drawable.registration_type_black : R.drawable.registration_type_grey)));
        textType.setTextColor(ContextCompat.getColor(this, (registrationTypeEnabled ? R.color.black : R.color.text_type_disabled)));

        // getReadonly keeps a category enabled only if it is already enabled and editing is
        // allowed, so a category disabled by updateCategories for an empty list stays disabled.
        category1.setEnabled(getReadonly(!editEnabled, category1));
        category2.setEnabled(getReadonly(!editEnabled, category2));
        category3.setEnabled(getReadonly(!editEnabled, category3));

        // The icons open the checklist when the registration is done or editable; the checklist
        // itself is made read only for done registrations in updateCategories.
        categoryCheckList.setEnabled(registrationDone || editEnabled);
        lvlOneCheckList.setEnabled(registrationDone || editEnabled);
        lvlTwoCheckList.setEnabled(registrationDone || editEnabled);

        // Example: done and editable gives false; not done and editable gives true; not editable
        // gives false either way.
        btnAll.setEnabled(!registrationDone && editEnabled);

        addEnabled(projectLevel1, editEnabled);
        addEnabled(projectLevel2, editEnabled);
        addEnabled(projectLevel3, editEnabled);

        // Write
        addEnabled(btnCommentSave, createCommentEnabled);
        addEnabled(editNewComment, createCommentEnabled);

        addEnabled(btnDelete, deleteEnabled);
        addEnabled(btnRegistrationType, editEnabled);
        addEnabled(btnCopy, copyEnabled);
        addEnabled(forwardTabButton, true);

        setVisible(btnCopy, copyEnabled);
        setVisible(layoutDelete, deleteEnabled);

        layoutDelete.setClickable(deleteEnabled);

        // Clickable
        addClickable(layoutGroup, editEnabled);
        addClickable(categoryName, editEnabled);
        addClickable(category1, editEnabled);
        addClickable(category2, editEnabled);
        addClickable(category3, editEnabled);
        addClickable(btnRegistrationType, registrationTypeEnabled);

        // When the forward tab is hidden the group background turns transparent and the status tab
        // gets a rounded background so it stands alone.
        forwardTabButton.setVisibility(forwardTabButtonVisible ? View.VISIBLE: View.GONE);
        if (!forwardTabButtonVisible) {
            radioGroup.setBackground(ContextCompat.getDrawable(this, R.drawable.radio_group_background_transparent));
            statusTabButton.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corners_radio_button));
        } else {
            radioGroup.setBackground(ContextCompat.getDrawable(this, R.drawable.radio_group_background));
        }

        // In forward mode the recipient selector is clickable only if forwarding or reassigning is
        // allowed.
        if (statusMode == SelectedUserKind.Assignment) {
            layoutSelectRecipient.setClickable(editEnabled);
        } else if (statusMode == SelectedUserKind.Forward) {
            layoutSelectRecipient.setClickable(!model.mayForwardRegistration() && !model.mayReassignForward() ? false : true);
        }
        // While the forward tab is pressed, the clickable state set above is replaced by the
        // visibility of the forward tab.
        if (forwardTabButton.isPressed()) {
            layoutSelectRecipient.setClickable(forwardTabButtonVisible);
        }
    }

    /**
     * Stored for the registration type RadioDialog opened from onClick.
     */
    public void updateRegistrationTypes(RegistrationModel model) {
        _registrationTypeNames = model.getRegistrationTypeNames();
        _registrationTypeSelection = model.getSelectedRegistrationTypeIndex();
    }

    /**
     * Redraws the sender and recipient blocks, the eight status buttons and the status button in
     * the header, all inside the counter so none of these changes is sent back as user input.
     */
    public void updateStatus(RegistrationModel model) {
        _updatedByUser++;

        AssignmentInformation assignmentInformation = model.getAssignmentInformation();
        RecipientInformation assignmentRecipientInfo = assignmentInformation.getRecipientInformation();
        ForwardInformation forwardInformation = model.getForwardInformation();

        lblStatusSenderCompany.setText(assignmentInformation.getSender().getCompanyName());
        lblStatusSenderUsername.setText(assignmentInformation.getSender().getFullNameOfUser());

        // Recipient user views are rebuilt from scratch each time: old views are removed and one
        // view per user is produced by the adapter. QA registrations hide the recipient area.
        if (model.getRegistrationType() != RegistrationTypeEnum.QA) {
            recipientUserAdapter.setData(assignmentRecipientInfo.getUsers());
            areaStatusRecipientUsers.removeAllViews();
            for (int i = 0; i < recipientUserAdapter.getCount(); i++) {
                View view = recipientUserAdapter.getView(i, null, null);
                areaStatusRecipientUsers.addView(view);
            }

            lblStatusRecipientCompany.setText(assignmentRecipientInfo.getCompanyName());
            areaStatusRecipient.setVisibility(View.VISIBLE);
            lblStatusNoRecipient.setVisibility(View.GONE);
        } else {
            areaStatusRecipient.setVisibility(View.GONE);
            lblStatusNoRecipient.setVisibility(View.GONE);
        }

        // The approve button is also enabled in approve only mode, while reject needs full sender
        // rights.
        btnRecipientCompleted.setEnabled(model.getRecipientStatusEnabled());
        btnRecipientReject.setEnabled(model.getRecipientStatusEnabled());
        // getSenderStatusApproveOnly widens approve here and, for QA without forward information,
        // hides the reject button further down.
        btnSenderApprove.setEnabled(model.getSenderStatusEnabled() || model.getSenderStatusApproveOnly());
        btnSenderReject.setEnabled(model.getSenderStatusEnabled());

        btnRecipientCompleted.setStatus(model.getReceiverCompleteStatus());
        btnRecipientReject.setStatus(model.getReceiverRejectedStatus());
        btnSenderApprove.setStatus(model.getSenderApprovedStatus());
        btnSenderReject.setStatus(model.getSenderRejectedStatus());

        // With forward information the forward sender, recipient users and forward buttons are
        // filled, and the plain sender and receiver dates are hidden; the sender status date goes
        // to the forward sender label.
        if (forwardInformation instanceof HasForwardInformation) {
            HasForwardInformation forwardInfo = (HasForwardInformation) forwardInformation;
            RecipientInformation recipientInfo = forwardInfo.getForwardRecipient();
            UserAndCompanyName sender = forwardInfo.getForwardSender();
            lblForwardSenderCompany.setText(sender.getCompanyName());
            lblForwardSenderUser.setText(sender.getFullNameOfUser());
            lblForwardRecipientCompany.setText(recipientInfo.getCompanyName());
            forwardRecipientUserAdapter.setData(recipientInfo.getUsers());
            areaStatusForwardRecipientUsers.removeAllViews();
            for (int i = 0; i < forwardRecipientUserAdapter.getCount(); i++) {
                View view = forwardRecipientUserAdapter.getView(i, null, null);
                areaStatusForwardRecipientUsers.addView(view);
            }
            btnForwardSenderApprove.setEnabled(model.getForwardSenderStatusEnabled());
            btnForwardSenderReject.setEnabled(model.getForwardSenderStatusEnabled());
            btnForwardRecipientComplete.setEnabled(model.getForwardRecipientStatusEnabled());
            btnForwardRecipientReject.setEnabled(model.getForwardRecipientStatusEnabled());

            btnForwardSenderApprove.setStatus(model.getForwardSenderApprovedStatus());
            btnForwardSenderReject.setStatus(model.getForwardSenderRejectedStatus());
            btnForwardRecipientComplete.setStatus(model.getForwardRecipientCompleteStatus());
            btnForwardRecipientReject.setStatus(model.getForwardRecipientRejectedStatus());

            lblStatusDateSender.setVisibility(View.GONE);
            lblStatusDateReceiver.setVisibility(View.GONE);
            lblStatusDateForwardSender.setText(model.getSenderStatusDate());
            isForwardSet = true;

            // The forward box only becomes visible here when the forward tab is already active;
            // setStatusMode handles the switch to that tab later.
            if (statusMode == SelectedUserKind.Forward) {
                forwardStatusBox.setVisibility(View.VISIBLE);
            }
        } else {
            // Without forward information the forward box is hidden and the plain status dates are
            // shown.
            forwardStatusBox.setVisibility(View.GONE);
            forwardStatusBox.setEnabled(false);
            lblStatusDateSender.setText(model.getSenderStatusDate());
            lblStatusDateReceiver.setText(model.getRecipientStatusDate());
            // The reject button is hidden in this case but never made visible again here.
            if (model.getSenderStatusApproveOnly() && model.getRegistrationType() == RegistrationTypeEnum.QA) {
                btnSenderReject.setVisibility(View.GONE);
            }
            isForwardSet = false;
        }
        // Status "button"
        RegistrationStatus status = _presenter.forwardsOnlyMode() ? model.getForwardStatus() : model.getStatus();
        btnStatus.setStatus(status);
        btnStatus.setSerialNumber(model.getSerialNumber());
        btnStatus.setRegistrationType(model.getRegistrationType().getName());
        btnStatus.setEnabled(model.getStatusEnabled());

        // A disabled status button also closes the status slider so no status panel stays open
        // without its toggle.
        if (!model.getStatusEnabled()) {
            statusBoxSlider.close();
        }

        addEnabled(btnStatus, model.getStatusEnabled());

        _updatedByUser--;
    }

    /**
     * The presenter is told first, then the default handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        getPresenter().backPressed();
        super.onBackPressed();
    }

    /**
     * Sets the description text inside the counter and moves the cursor to the end of it; a null
     * description skips the cursor move.
     */
    private void updateDescription(RegistrationModel model) {
        _updatedByUser++;
        String text = model.getDescription();
        description.setText(text);
        if (text != null)
            description.setSelection(text.length());
        _updatedByUser--;
    }

    /**
     * *******************************************************************************************
     * PUBLIC METHODS
     * ********************************************************************************************
     */

    private void updateProjectName(RegistrationModel model) {
        lblPropertyName.setText(model.getPropertyName());
        lblProjectName.setText(model.getProjectLevelName());
    }

    /**
     * Passes the count and the list of image file names to the photo list.
     */
    public void updatePhotoButtons(RegistrationModel model) {
        photoList.updateImages(model.getImageFilenames().size(), model.getImageFilenames());
    }

    /**
     * Rebuilds one DrawingButton per drawing model inside the counter, so setChecked on the active
     * button does not call drawingButtonSelected.
     */
    public void updateDrawingButtons(RegistrationModel model) {
        _updatedByUser++;

        /* Rebuild the drawing buttons from the model */
        drawingButtons.removeAllViews();
        /* Pixel density  */
        float density = getResources().getDisplayMetrics().density;

        int counter = 0;
        for (DrawingButtonModel buttonmodel : model.getDrawingButtons()) {
            DrawingButton button;
            // The active drawing is matched by position; it is always enabled, even when its model
            // says it is not.
            final boolean isActive = counter == model.getActiveDrawing();
            final boolean isEnabled = (isActive || buttonmodel.getEnabled());
            button = new DrawingButton(this, buttonmodel.getLabel(), buttonmodel.getValue(), isEnabled);

            // The tag holds the position, which onDrawingSelected and onDrawingReselected send
            // back to the presenter.
            button.setTag(counter);
            button.setOnDrawingSelectedWidgetListener(this);
            button.setChecked(isActive);
            if (isActive)
                button.setEnabled(true);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 2 dp margin is converted to pixels and truncated: density 1.5 gives 3 px, 2.0
            // gives 4 px, 2.625 gives 5 px.
            int margins = (int) (2f * density);
            params.setMargins(margins, 0, margins, 0);
            button.setLayoutParams(params);
            drawingButtons.addView(button);
            counter++;
        }
        _updatedByUser--;
    }

    /**
     * Rebuilds the template list and the three category level lists as CategoryButtons, sets the
     * spinner labels from the selected buttons, and builds the checklist for the level the model
     * reports.
     */
    public void updateCategories(RegistrationModel model) {
        lvlOneCheckList.setVisibility(View.GONE);
        lvlTwoCheckList.setVisibility(View.GONE);
        categoryCheckList.setVisibility(View.GONE);

        // Enable spinners depending on the number of spinner entries
        category1.setEnabled(model.getCatLevel1().size() > 0);
        category2.setEnabled(model.getCatLevel2().size() > 0);
        category3.setEnabled(model.getCatLevel3().size() > 0);

        // Flag indicating if the registration was marked done
        boolean registrationDone = model.getStatus() == RegistrationStatus.Done;
        _updatedByUser++;

        // Clear section in "more menu"
        categoryButtons.removeAllViews();
        CategoryButton selectedTemplate = null, selectedCategory1 = null, selectedCategory2 = null, selectedCategory3 = null;
        List<String> templates = model.getTemplates();
        String categoryLabel = null;

        // Fill 'more' menu with template selection
        if (templates != null) {
            // Each button stores its list index as tag and its level 0 to 3 as category spinner,
            // which onCategoryButtonChecked uses to tell the lists apart.
            boolean lock = !model.getCanEditRegistration();
            for (int index = 0; index < model.getTemplates().size(); index++) {
                categoryLabel = model.getTemplates().get(index);
                // A null selection leaves every button unchecked, so the label for that level is
                // set to an empty string or left alone below.
                boolean selected = model.getTemplateSelection() != null && index == model.getTemplateSelection();
                CategoryButton button = new CategoryButton(this);
                button.setChecked(selected);
                button.setText(categoryLabel);
                button.setEnabled(!lock);
                button.setTag(index);
                button.setCategorySpinner(0);
                button.setOnCategoryButtonListener(this);
                categoryButtons.addView(button);
                if (selected) {
                    selectedTemplate = button;
                }
            }
        }

        // Clear section "category spinner one" which resembles button section above
        spinnerOneButtons.removeAllViews();
        if (model.getCatLevel1() != null) {
            boolean lock = !model.getCanEditRegistration();
            for (int index = 0; index < model.getCatLevel1().size(); index++) {
                categoryLabel = model.getCatLevel1().get(index);
                boolean selected = model.getCategory1Selection() != null && index == model.getCategory1Selection();
                CategoryButton button = new CategoryButton(this);
                button.setChecked(selected);
                button.setText(categoryLabel);
                button.setEnabled(!lock);
                button.setTag(index);
                button.setCategorySpinner(1);
                button.setOnCategoryButtonListener(this);
                spinnerOneButtons.addView(button);
                // Last selected button
                if (selected) {
                    selectedCategory1 = button;
                }
            }
            // The label stays visible only with more than one entry; a list holding a single entry
            // hides it.
            category1.setVisibility(spinnerOneButtons.getChildCount() > 1 ? View.VISIBLE : View.GONE);
        }
        spinnerTwoButtons.removeAllViews();
        if (model.getCatLevel2() != null) {
            boolean lock = !model.getCanEditRegistration();
            for (int index = 0; index < model.getCatLevel2().size(); index++) {
                categoryLabel = model.getCatLevel2().get(index);
                boolean selected = model.getCategory2Selection() != null && index == model.getCategory2Selection();
                CategoryButton button = new CategoryButton(this);
                button.setChecked(selected);
                button.setText(categoryLabel);
                button.setEnabled(!lock);
                button.setTag(index);
                button.setCategorySpinner(2);
                button.setOnCategoryButtonListener(this);
                spinnerTwoButtons.addView(button);
                if (selected) {
                    selectedCategory2 = button;
                }
            }
            category2.setVisibility(spinnerTwoButtons.getChildCount() > 1 ? View.VISIBLE : View.GONE);
        }

        spinnerThreeButtons.removeAllViews();
        if (model.getCatLevel3() != null) {
            boolean lock = !model.getCanEditRegistration();
            for (int index = 0; index < model.getCatLevel3().size(); index++) {
                categoryLabel = model.getCatLevel3().get(index);
                boolean selected = model.getCategory3Selection() != null && index == model.getCategory3Selection();
                CategoryButton button = new CategoryButton(this);
                button.setChecked(selected);
                button.setText(categoryLabel);
                button.setEnabled(!lock);
                button.setTag(index);
                button.setCategorySpinner(3);
                button.setOnCategoryButtonListener(this);
                spinnerThreeButtons.addView(button);
                if (selected) {
                    selectedCategory3 = button;
                }
            }
            category3.setVisibility(spinnerThreeButtons.getChildCount() > 1 ? View.VISIBLE : View.GONE);
        }

        // Labels cascade: a selected template sets the level one label, a selected level one sets
        // level two, and a selected level two sets level three.
        if (selectedTemplate != null) {
            categoryName.setText(selectedTemplate.getText());
            spinnerOneTitle.setText(selectedTemplate.getText());
            category1.setText(selectedCategory1 != null ? selectedCategory1.getText() : "");
            spinnerTwoTitle.setText(category1.getText());
        }
        if (selectedCategory1 != null) {
            category2.setText(selectedCategory2 != null ? selectedCategory2.getText() : "");
            spinnerThreeTitle.setText(category2.getText());
        }
        if (selectedCategory2 != null) {
            category3.setText(selectedCategory3 != null ? selectedCategory3.getText() : "");
        }

        /* Handle Check List */
        Integer level = model.getCheckListLevel();
        // A null level becomes -1, so no checklist is built and the icons stay hidden; levels 0, 1
        // and 2 each build one for their list.
        int sliderLevel = level != null ? level : -1;
        for (int i = 0; i < 3; i++) {

            // Only the loop pass matching the level does work; every other pass continues.
            boolean isCreateList = sliderLevel == i;

            if (!isCreateList)
                continue;

            // A fresh checklist object replaces the previous one on each update that has a level.
            registrationCheckList = new RegistrationCheckList();
            switch (i) {
                case 0:
                    categoryCheckList.setVisibility(View.VISIBLE);
                    lvlOneCheckList.setVisibility(View.GONE);
                    lvlTwoCheckList.setVisibility(View.GONE);
                    category1.setVisibility(View.GONE);
                    registrationCheckList.setCategoryTitle("");
                    registrationCheckList.setStates(model.getCheckedCategories());
                    registrationCheckList.setNotes(model.getCheckedCategoryNotes());
                    registrationCheckList.setExtraInfo(model.getCheckedCategoryExtraInfo());
                    // The level list is copied before the first entry is removed, so the model's
                    // list is unchanged; the list must hold at least one entry here.
                    List<String> levelOption = new LinkedList<>(model.getCatLevel1());
                    // Removes empty index from spinner
                    levelOption.remove(0);
                    registrationCheckList.setOptions(levelOption);
                    // Done registrations show their checklist read only.
                    registrationCheckList.setReadOnly(registrationDone);
                    checkListTitle.setText(categoryName.getText());
                    break;
                case 1:
                    categoryCheckList.setVisibility(View.GONE);
                    lvlOneCheckList.setVisibility(View.VISIBLE);
                    lvlTwoCheckList.setVisibility(View.GONE);
                    category2.setVisibility(View.GONE);
                    registrationCheckList.setCategoryTitle("");
                    registrationCheckList.setStates(model.getCheckedCategories());
                    registrationCheckList.setNotes(model.getCheckedCategoryNotes());
                    registrationCheckList.setExtraInfo(model.getCheckedCategoryExtraInfo());
                    List<String> levelTowOption = new LinkedList<>(model.getCatLevel2());
                    // Removes empty index from spinner
                    levelTowOption.remove(0);
                    registrationCheckList.setOptions(levelTowOption);
                    registrationCheckList.setReadOnly(registrationDone);
                    checkListTitle.setText(category1.getText());
                    break;
                case 2:
                    categoryCheckList.setVisibility(View.GONE);
                    lvlOneCheckList.setVisibility(View.GONE);
                    lvlTwoCheckList.setVisibility(View.VISIBLE);
                    category3.setVisibility(View.GONE);
                    registrationCheckList.setCategoryTitle("");
                    registrationCheckList.setStates(model.getCheckedCategories());
                    registrationCheckList.setNotes(model.getCheckedCategoryNotes());
                    registrationCheckList.setExtraInfo(model.getCheckedCategoryExtraInfo());
                    List<String> levelThreeOption = new LinkedList<>(model.getCatLevel3());
                    // Removes empty index from spinner
                    levelThreeOption.remove(0);
                    registrationCheckList.setOptions(levelThreeOption);
                    registrationCheckList.setReadOnly(registrationDone);
                    checkListTitle.setText(category2.getText());
                    break;
            }
        }
        _updatedByUser--;
    }

    /**
     * Stores the group names and selection for the RadioDialog and enables the group picker only
     * when there is at least one name.
     */
    private void updateCategoryGroups(RegistrationModel model) {
        this._categoryGroupNames = model.getCategoryGroupNames();
        this._categoryGroupSelection = model.getCategoryGroupSelection();
        this.layoutGroup.setEnabled(this._categoryGroupNames != null && this._categoryGroupNames.size() > 0);
        this.categoryName.setEnabled(this._categoryGroupNames != null && this._categoryGroupNames.size() > 0);
        if (this._categoryGroupNames != null && this._categoryGroupNames.size() > 0) {
            // The stored selection is used directly as an index, so it must lie within the name
            // list whenever the list is non-empty.
            this.groupName.setText(this._categoryGroupNames.get(this._categoryGroupSelection));
            this.categoryTitle.setText(this._categoryGroupNames.get(this._categoryGroupSelection));
        }
    }

    /**
     * Sets the comment log rows and rebuilds the row of comment photo thumbnails from the preview
     * paths.
     */
    public void updateComments(RegistrationModel model) {
        logAdapter.setData(model.getLogs());

        model.getLogs().size();
        this.layoutCommentImages.removeAllViews();
        // Thumbnails are only drawn when both the preview and the preview path list are present
        // and the list is non-empty.
        if (model.getCommentPhotoPreview() != null && model.getCommentPhotoPreviewList() != null) {
            if (model.getCommentPhotoPreviewList().size() > 0) {
                for (int i = 0; i < model.getCommentPhotoPreviewList().size(); i++) {
                    // Each path is decoded with a 50 by 50 size request and shown at 45 by 40 dp
                    // with 5 dp right padding.
                    Bitmap bitmap = new BitmapHelper().decodeFile(model.getCommentPhotoPreviewList().get(i), 50, 50);
                    final RoundedImageView item = new RoundedImageView(this);
                    item.setTag(i);
                    item.setPadding(0, 0, BitmapHelper.convertDpToPixel(5, this.getBaseContext()), BitmapHelper.convertDpToPixel(0, this.getBaseContext()));
                    item.setLayoutParams(new ViewGroup.LayoutParams(BitmapHelper.convertDpToPixel(45, this.getBaseContext()), BitmapHelper.convertDpToPixel(40, this.getBaseContext())));
                    item.setCorners(3);
                    item.setScaleType(ImageView.ScaleType.FIT_XY);
                    item.setImageBitmap(bitmap);
                    // The thumbnail's tag holds its index, which picks the file id and path from
                    // the UUID list; that list must line up with the path list.
                    item.setOnClickListener(view -> {
                        Intent intent = getIntent(CustomPhotosViewerActivity.class);
                        intent.putExtra("Editable", true);
                        intent.putExtra("FileId", model.getCommentPhotoPreviewUUIDList().get((Integer) item.getTag()));
                        intent.putExtra("path", _presenter.getPath(model.getCommentPhotoPreviewUUIDList().get((Integer) item.getTag())));
                        intent.putExtra("imageIndex", (Integer) item.getTag());
                        intent.putExtra("instance", 1);
                        intent.putExtra("isCameraSession", false);
                        intent.putExtra("hideDeleteButton", false);
                        _presenter.requestCommentStateUpdate(model.getCommentPhotoPreviewUUIDList().get((Integer) item.getTag()));
                        // The viewer is started with request code 7 after the presenter is asked
                        // to update the comment state for that file.
                        startActivityForResult(intent, 7);
                    });
                    this.layoutCommentImages.addView(item);
                }
            }
        }
    }

    /**
     * Each project level dropdown receives its names and selected index.
     */
    public void updateProjectLevels(RegistrationModel model) {
        projectLevel1.setValues(model.getProjectLevel1Names(), model.getProjectLevel1Selection());
        projectLevel2.setValues(model.getProjectLevel2Names(), model.getProjectLevel2Selection());
        projectLevel3.setValues(model.getProjectLevel3Names(), model.getProjectLevel3Selection());
    }

    /**
     * Switches the coordinate panel between a saved coordinate, no coordinate and a running
     * search.
     */
    public void updateCoordinate(RegistrationModel model) {
        switch (model.getCoordinateState()) {

            // A fixed state with a null coordinate enables the buttons but leaves the labels as
            // they were.
            case FIXED:
                btnSaveCoordinate.setEnabled(true);
                btnShowCoordinate.setEnabled(true);
                btnRemoveCoordinate.setEnabled(true);
                coordinateGroup.setVisibility(View.VISIBLE);
                coordinateProgressBar.setVisibility(View.GONE);

                Coordinate coordinate = model.getCoordinate();
                if (coordinate != null) {
                    String text1 = getString(R.string.registration_latitude_north, coordinate.getLatitude());
                    String text2 = getString(R.string.registration_longitude_east, coordinate.getLongitude());
                    lblCoordinateInfo1.setVisibility(View.VISIBLE);
                    lblCoordinateInfo2.setVisibility(View.VISIBLE);
                    lblCoordinateInfo1.setText(text1);
                    lblCoordinateInfo2.setText(text2);
                }
                break;

            // With no coordinate only save is possible, and the labels are cleared and hidden.
            case NONE:
                btnSaveCoordinate.setEnabled(true);
                btnShowCoordinate.setEnabled(false);
                btnRemoveCoordinate.setEnabled(false);
                coordinateGroup.setVisibility(View.VISIBLE);
                coordinateProgressBar.setVisibility(View.GONE);
                lblCoordinateInfo1.setText("");
                lblCoordinateInfo2.setText("");
                lblCoordinateInfo1.setVisibility(View.GONE);
                lblCoordinateInfo2.setVisibility(View.GONE);
                break;

            // While searching all buttons are disabled and only the progress group shows.
            case SEARCHING:
                btnSaveCoordinate.setEnabled(false);
                btnShowCoordinate.setEnabled(false);
                btnRemoveCoordinate.setEnabled(false);
                coordinateGroup.setVisibility(View.GONE);
                coordinateProgressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Dispatches clicks by view id; most branches either call the presenter or toggle a slider,
     * and the toolbar branches also uncheck the other toolbar buttons.
     */
    @Override
    public void onClick(View sender) {
        // Ids without a case are ignored.
        int id = sender.getId();
        IRegistrationPresenter presenter = getPresenter();

        switch (id) {

            case R.id.btnBack:
                presenter.backPressed();
                break;

            case R.id.btnArchive:
                presenter.archiveInvoked();
                break;

            case R.id.registration_status_icon_phonesender:
                presenter.callSenderInvoked();
                break;

            case R.id.registration_status_icon_forwardphonesender:
                presenter.callForwardSenderInvoked();
                break;

            case R.id.btnRegistrationCopy:
                presenter.copyRegistrationInvoked();
                break;
            case R.id.registration_description_history:
                presenter.descriptionHistoryInvoked();
                break;

            // The calendar icon and the date range label share one action.
            case R.id.contacts_image_calendar:
            case R.id.contacts_label_daterange:
                presenter.generalCalendarInvoked();
                break;

            // Collapses the recipient list and shows the selector again; also reached through
            // performClick after adding a recipient.
            case R.id.contacts_daterange_panel:
                layoutRecipientList.setVisibility(View.GONE);
                clickableView.setVisibility(View.VISIBLE);
                layoutSelectRecipient.setVisibility(View.VISIBLE);
                selectRecipient = false;
                break;

            // Tab clicks only switch when the other tab is active, so tapping the current tab does
            // not reset the recipient selection.
            case R.id.status_tab_button:
                if (statusMode == SelectedUserKind.Forward) {
                    setStatusMode(SelectedUserKind.Assignment);
                }
                break;
            case R.id.forward_tab_button:
                if (statusMode == SelectedUserKind.Assignment) {
                    setStatusMode(SelectedUserKind.Forward);
                }
                break;
            case R.id.btnDelete:
                presenter.deleteInvoked();
                break;
            // The more menu is hidden first, then deletion is requested the same way as the delete
            // button.
            case R.id.view_delete:
                moreView.setVisibility(View.GONE);
                presenter.deleteInvoked();
                break;
            case R.id.view_gps:
                moreView.setVisibility(View.GONE);
                coordinateSlider.animateToggle();
                break;
            // Opens the type dialog with the names and selection stored by updateRegistrationTypes
            // and hides the more menu.
            case R.id.btnRegistrationType:
                RadioDialog.newInstance(this.getString(R.string.filter_registration_type), _registrationTypeNames, _registrationTypeSelection,
                        this, this, RADIO_REGISTRATION_TYPE).show(getFragmentManager(), DIALOG_REGISTRATION_TYPE);
                moreView.setVisibility(View.GONE);
                break;
            case R.id.image_sync:
                presenter.syncInvoked();
                break;

            case R.id.registration_button_coordinate_save:
                // Permissions are requested only when both fine and coarse location are denied;
                // otherwise the location is read at once. The result comes back in
                // onRequestPermissionsResult.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                } else {
                    updateLocation();
                }
                break;

            case R.id.registration_button_coordinate_show:
                presenter.showCoordinateInvoked();
                break;

            // Checking this button unchecks the others; the slider is toggled in both cases.
            case R.id.btnCoordinate:
                if (btnCoordinate.isChecked()) {
                    btnProject.setChecked(false);
                    btnLog.setChecked(false);
                    btnStatus.setChecked(false);
                    btnMore.setChecked(false);
                }
                coordinateSlider.animateToggle();
                break;

            case R.id.registration_button_coordinate_remove:
                presenter.removeCoordinateInvoked();
                break;

            case R.id.registration_comment_button_add_comment:
                presenter.newImageToCommentInvoked();
                break;

            case R.id.registration_comment_button_save:
                // An empty input sends nothing; after sending the input is cleared and the
                // keyboard hidden.
                if (!editNewComment.getText().toString().isEmpty()) {
                    presenter.newCommentInvoked(editNewComment.getText().toString());
                    editNewComment.setText("");
                    editNewComment.clearFocus();
                    VirtualKeyboardHelper.hide(getCurrentFocus());
                }
                break;

            // Opens the category group dialog with the stored names and selection; its answer
            // arrives in onRadioDialogOptionSelected.
            case R.id.layout_group:
                RadioDialog.newInstance(this.getString(R.string.toolbar_categorygroup), _categoryGroupNames, _categoryGroupSelection,
                        this, this, RADIO_CATEGORY_GROUP).show(getFragmentManager(), DIALOG_SHOW_CATEGORY_GROUPS);
                break;
            case R.id.btnLog:
                // The comment state is tracked in commentChecked and written back to the button,
                // so openCommentSlider sets it to true to keep the next tap closing the slider.
                commentChecked = !commentChecked;
                if (commentChecked) {
                    btnCoordinate.setChecked(false);
                    btnProject.setChecked(false);
                    btnStatus.setChecked(false);
                    btnMore.setChecked(false);
                }
                btnLog.setChecked(commentChecked);
                LogHelper.sendEvent("RegistrationLogButtonInvoked");
                commentSlider.animateToggle();
                break;

            case R.id.btnProject:
                // A new animator fades the project panel background from the start to the end
                // color over 100 ms on every tap, opening or closing.
                colorFade = ObjectAnimator.ofObject(projectRootView,
                        "backgroundColor",
                        new ArgbEvaluator(),
                        ContextCompat.getColor(this, R.color.project_start_color),
                        ContextCompat.getColor(this, R.color.project_end_color));
                colorFade.setDuration(100);
                // Opening the project slider unchecks the other toolbar buttons; closing only
                // closes the slider.
                projectChecked = !projectChecked;
                if (projectChecked) {
                    btnCoordinate.setChecked(false);
                    btnLog.setChecked(false);
                    btnStatus.setChecked(false);
                    btnMore.setChecked(false);
                    projectHierarchySlider.open();
                } else {
                    projectHierarchySlider.close();
                }
                btnProject.setChecked(projectChecked);
                LogHelper.sendEvent("RegistrationProjectButtonInvoked");
                colorFade.start();
                break;

            // The OK button closes the project slider and unchecks all toolbar buttons without
            // changing projectChecked.
            case R.id.btn_ok_project:
                btnCoordinate.setChecked(false);
                btnLog.setChecked(false);
                btnStatus.setChecked(false);
                btnProject.setChecked(false);
                btnMore.setChecked(false);
                LogHelper.sendEvent("RegistrationProjectButtonInvoked");
                projectHierarchySlider.close();
                break;

            case R.id.btnMore:
                // Both flags flip on every tap, and the more layout follows isOpenMore.
                moreChecked = !moreChecked;

                if (moreChecked) {
                    btnCoordinate.setChecked(false);
                    btnProject.setChecked(false);
                    btnStatus.setChecked(false);
                    btnLog.setChecked(false);
                }
                isOpenMore = !isOpenMore;
                btnMore.setChecked(moreChecked);
                moreView.setVisibility(isOpenMore ? View.VISIBLE : View.GONE);
                LogHelper.sendEvent("RegistrationMoreButtonInvoked");
                break;

            // All three checklist icons open the same checklist built by updateCategories, then
            // close the comment and status sliders and disable the header buttons while the
            // checklist is open.
            case R.id.category_checklist:
            case R.id.lvl_one_checklist:
            case R.id.lvl_two_checklist:
                /* Handle Check List */
                setList(registrationCheckList.getCategoryTitle(),
                        registrationCheckList.getStates(),
                        registrationCheckList.getOptions(),
                        registrationCheckList.getNotes(),
                        registrationCheckList.getExtraInfo(),
                        registrationCheckList.isReadOnly(), this);
                // Child 1 of the flipper holds the checklist controls; child 0 is restored when it
                // closes.
                bottomViewFlipper.setDisplayedChild(1);
                checkListSlider.animateToggle();
                // Only open sliders are closed, so a closed slider is not toggled open.
                if (commentSlider.isOpened()) {
                    commentSlider.animateClose();
                }
                if (statusBoxSlider.isOpened()) {
                    statusBoxSlider.animateClose();
                }
                shouldHeaderButtonsBeEnabled(checkListSlider.isOpened(), checkListSlider.isOpened());
                break;
            // Cancel and back close the checklist and clear every state in the local copy, so
            // nothing is sent to the presenter.
            case R.id.btn_cancel:
            case R.id.layout_back:
                bottomViewFlipper.setDisplayedChild(0);
                checkListSlider.animateToggle();

                // Requires states to have been set by setList; it is null until a checklist has
                // been opened.
                for (int i = 0; i < states.size(); i++) {
                    states.set(i, false);
                }
                shouldHeaderButtonsBeEnabled(true, true);
                break;

            // Flips allSelected and writes it into every row, then rebuilds the adapter rows for
            // each one.
            case R.id.btn_all:
                allSelected = !allSelected;
                LogHelper.logInfo("Setting all to %b", allSelected);
                for (int i = 0; i < states.size(); i++) {
                    states.set(i, allSelected);
                    setItemChecked(i, allSelected);
                }
                break;

            // The states are copied into a new list before being handed to the presenter together
            // with the notes list.
            case R.id.btn_save:
                ArrayList<Boolean> stat = new ArrayList<>(states);
                _presenter.categoriesChecked(stat, notes);
                bottomViewFlipper.setDisplayedChild(0);
                checkListSlider.animateToggle();
                shouldHeaderButtonsBeEnabled(checkListSlider.isOpened(), checkListSlider.isOpened());
                break;

            case R.id.category_name:
                categorySlider.animateToggle();
                break;

            case R.id.spinnerCat1:
                spinnerOneCategory.animateToggle();
                break;
            case R.id.spinnerCat2:
                spinnerTwoCategory.animateToggle();
                break;
            case R.id.spinnerCat3:
                spinnerThreeCategory.animateToggle();
                break;

            // In assignment mode the list and date range are shown and the selector hidden; in
            // forward mode the list is toggled and the selector stays visible.
            case R.id.layout_select_recipient:
                switch (statusMode) {
                    // selectRecipient ends as true in this branch whatever its previous value.
                    case Assignment:
                        selectRecipient = !selectRecipient;
                        layoutRecipientList.setVisibility(selectRecipient ? View.VISIBLE : View.GONE);
                        clickableView.setVisibility(selectRecipient ? View.GONE : View.VISIBLE);
                        selectRecipient = true;
                        layoutSelectRecipient.setVisibility(View.GONE);
                        _dateRangePanel.setVisibility(View.VISIBLE);
                        dateRangeGroup.setVisibility(View.VISIBLE);
                        break;
                    // selectForward toggles, so repeated taps open and close the forward recipient
                    // list.
                    case Forward:
                        selectForward = !selectForward;
                        layoutRecipientList.setVisibility(selectForward ? View.VISIBLE : View.GONE);
                        clickableView.setVisibility(View.GONE);
                        layoutSelectRecipient.setVisibility(View.VISIBLE);
                        // The arrow turns from 0 to 180 degrees when the list opens and back from
                        // 180 to 0 when it closes.
                        ImageHelper.Companion.rotateImage(rotatedArrow, selectForward ? 0 : 180, selectForward ? 180 : 0);
                        break;
                }
                break;

            // After the presenter adds the recipient for the active tab, the flipper returns to
            // child 0 and the date range panel click collapses the list.
            case R.id.button_add_recipient:
                _presenter.addRecipient(statusMode);
                bottomViewFlipper.setDisplayedChild(0);
                // Reuses the date range panel branch of this method to hide the list and restore
                // the selector.
                _dateRangePanel.performClick();
                break;

            // Tapping the dim background unchecks the status button, which closes the status
            // slider through its own callback.
            case R.id.clickable_view:
                btnStatus.setChecked(false);
                break;

            case R.id.category_header_view:
                categorySlider.animateClose();
                break;

            case R.id.category_spinner_one_header_view:
                spinnerOneCategory.animateClose();
                break;

            case R.id.category_spinner_two_header_view:
                spinnerTwoCategory.animateClose();
                break;

            case R.id.category_spinner_three_header_view:
                spinnerThreeCategory.animateClose();
                break;

            case R.id.projectSpinnerThreeContent:
                spinnerThreeCategory.animateToggle();
                break;

            case R.id.projectSpinnerTwoContent:
                spinnerTwoCategory.animateToggle();
                break;
        }
    }

    /**
     * Resets the recipient selection views, shows the box and tab styling for the new mode, and
     * finally tells the presenter to cancel the assignment in progress.
     */
    private void setStatusMode(SelectedUserKind statusMode) {
        this.statusMode = statusMode;
        selectRecipient = false;
        layoutSelectRecipient.setVisibility(View.VISIBLE);
        layoutRecipientList.setVisibility(View.GONE);
        clickableView.setVisibility(View.VISIBLE);
        _dateRangePanel.setVisibility(View.GONE);
        dateRangeGroup.setVisibility(View.GONE);
        layoutRememberRecipient.setVisibility(View.GONE);
        // The assignment tab always hides the forward views; the forward tab always hides the
        // status box but shows the forward views only when updateStatus found forward information.
        switch (statusMode) {
            case Assignment:
                statusBox.setVisibility(View.VISIBLE);
                forwardStatusBox.setVisibility(View.GONE);
                forwardStatusLayout.setVisibility(View.GONE);

                statusTabButton.setBackground(ContextCompat.getDrawable(this, R.drawable.selected_status_button));
                statusTabButton.setTextColor(ContextCompat.getColor(this, R.color.white));

                forwardTabButton.setBackground(ContextCompat.getDrawable(this, R.drawable.unselected_forward_button));
                forwardTabButton.setTextColor(ContextCompat.getColor(this, R.color.color_blue));
                break;
            case Forward:
                statusBox.setVisibility(View.GONE);
                // Without a forward, the forward tab shows neither status box.
                if (isForwardSet) {
                    forwardStatusBox.setVisibility(View.VISIBLE);
                    forwardStatusLayout.setVisibility(View.VISIBLE);
                }

                statusTabButton.setBackground(ContextCompat.getDrawable(this, R.drawable.unselected_status_button));
                statusTabButton.setTextColor(ContextCompat.getColor(this, R.color.color_blue));

                forwardTabButton.setBackground(ContextCompat.getDrawable(this, R.drawable.selected_forward_button));
                forwardTabButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
        }
        // Runs after the view changes, so the presenter is told on every real tab switch.
        _presenter.cancelAssignment();
    }

    /**
     * Closes the coordinate slider and opens the photo slider; also called on every dropdown
     * selection.
     */
    private void setDefaultMenu() {
        coordinateSlider.close();
        photoSlider.open();
    }

    /**
     * Opening the status panel unchecks the other toolbar buttons, toggles the slider at once and
     * fades the background in over 200 ms; closing fades it out first and toggles the slider only
     * when that fade ends.
     */
    @Override
    public void onCheckedChanged(RegistrationInfoButton toggleButton, boolean isChecked) {
        if (isChecked) {
            btnCoordinate.setChecked(false);
            btnProject.setChecked(false);
            btnLog.setChecked(false);
            btnMore.setChecked(false);

            statusBoxSlider.animateToggle();
            colorFade = ObjectAnimator.ofObject(clickableView,
                    "backgroundColor",
                    new ArgbEvaluator(),
                    ContextCompat.getColor(this, R.color.project_start_color),
                    ContextCompat.getColor(this, R.color.project_end_color));
            colorFade.setDuration(200);
            colorFade.start();
        } else {
            // The reversed colors make the background fade back from the end to the start color.
            colorFade = ObjectAnimator.ofObject(clickableView,
                    "backgroundColor",
                    new ArgbEvaluator(),
                    ContextCompat.getColor(this, R.color.project_end_color),
                    ContextCompat.getColor(this, R.color.project_start_color));
            colorFade.setDuration(200);
            colorFade.start();
            // The listener is attached right after start; the slider toggles when this 200 ms fade
            // ends.
            colorFade.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    statusBoxSlider.animateToggle();
                }
            });
        }

        // The comment and checklist sliders are closed whichever way the status button changed.
        if (commentSlider.isOpened()) {
            commentSlider.animateClose();
        }

        if (checkListSlider.isOpened()) {
            checkListSlider.animateClose();
        }
        // The status button stays enabled; sync follows whether the status slider reports open at
        // this moment.
        shouldHeaderButtonsBeEnabled(true, statusBoxSlider.isOpened());
        bottomViewFlipper.setDisplayedChild(0);
    }

    /**
     * Handles checked state changes of the coordinate and log toolbar buttons; other toolbar ids
     * are ignored.
     */
    @Override
    public void onCheckedChanged(ToolbarButton toolbarButton, boolean isChecked) {
        // Checking either button unchecks the others, and its slider is toggled in both
        // directions.
        switch (toolbarButton.getId()) {
            case R.id.btnCoordinate:
                LogHelper.sendEvent("registration_gps_button_pressed");
                if (isChecked) {
                    btnProject.setChecked(false);
                    btnLog.setChecked(false);
                    btnStatus.setChecked(false);
                }
                coordinateSlider.animateToggle();
                break;
            case R.id.btnLog:
                if (isChecked) {
                    btnCoordinate.setChecked(false);
                    btnProject.setChecked(false);
                    btnStatus.setChecked(false);
                    btnMore.setChecked(false);
                }
                LogHelper.sendEvent("RegistrationLogButtonInvoked");
                commentSlider.animateToggle();
                break;

        }
    }

    /**
     * Sets the enabled state of the status button and the sync image separately and dims each
     * disabled one to 40 percent opacity.
     */
    private void shouldHeaderButtonsBeEnabled(Boolean enabled1, Boolean enabled2) {
        btnStatus.setEnabled(enabled1);
        syncImage.setEnabled(enabled2);

        // The alpha is chosen from the resulting enabled state, so it always matches it.
        if (btnStatus.isEnabled()) {
            btnStatus.setAlpha(1.0F);
        } else {
            btnStatus.setAlpha(0.4F);
        }

        if (syncImage.isEnabled()) {
            syncImage.setAlpha(1.0F);
        } else {
            syncImage.setAlpha(0.4F);
        }
    }

    /**
     * Only user taps that leave a button checked change the drawing; checks made in
     * updateDrawingButtons happen while the counter is raised and are ignored.
     */
    @Override
    public void onDrawingSelected(final DrawingButton widget) {
        if (widget.isChecked() && _updatedByUser == 0) {
            /* Change drawing */
            getPresenter().drawingButtonSelected((Integer) widget.getTag());
        }
    }

    /**
     * Reselecting is forwarded without the counter check.
     */
    @Override
    public void onDrawingReselected(final DrawingButton widget) {
        getPresenter().drawingButtonReselected((Integer) widget.getTag());
    }

    /**
     * Maps each status button and the remember recipient switch to its presenter call, skipping
     * changes made while the counter is raised.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // updateStatus and updateContacts raise the counter around their own changes, so only user
        // taps get through.
        if (_updatedByUser == 0) {
            IRegistrationPresenter presenter = getPresenter();
            switch (buttonView.getId()) {
                case R.id.registration_status_button_recipient_complete:
                    presenter.recipientCompletedInvoked(isChecked);
                    break;
                case R.id.registration_status_button_recipient_reject:
                    presenter.recipientRejectedInvoked(isChecked);
                    break;
                case R.id.registration_status_button_sender_approve:
                    presenter.senderApprovedInvoked(isChecked);
                    break;
                case R.id.registration_status_button_sender_reject:
                    presenter.senderRejectedInvoked(isChecked);
                    break;

                case R.id.registration_status_button_forward_recipient_complete:
                    presenter.forwardRecipientCompletedInvoked(isChecked);
                    break;
                case R.id.registration_status_button_forward_recipient_reject:
                    presenter.forwardRecipientRejectedInvoked(isChecked);
                    break;
                case R.id.registration_status_button_forward_sender_approve:
                    presenter.forwardSenderApprovedInvoked(isChecked);
                    break;
                case R.id.registration_status_button_forward_sender_reject:
                    presenter.forwardSenderRejectedInvoked(isChecked);
                    break;
                case R.id.switch_remember_recipient:
                    presenter.rememberRecipient(isChecked);
                    break;
            }
        }
    }

    /**
     * Routes radio dialog answers by the callback id given when the dialog was opened.
     */
    @Override
    public void onRadioDialogOptionSelected(RadioDialog sender, int selectedOption, int callbackId) {
        switch (callbackId) {
            case RADIO_CATEGORY_GROUP:
                // Choosing the already selected category group does nothing and leaves the dialog
                // in place; a new choice is sent and the dialog removed by its tag.
                if (selectedOption != this._categoryGroupSelection) {
                    this.getPresenter().categoryGroupSelected(selectedOption);
                    DialogUtil.removeDialog(this, DIALOG_SHOW_CATEGORY_GROUPS);
                }
                break;
            // Registration type choices are always forwarded, even when unchanged.
            case RADIO_REGISTRATION_TYPE:
                this.getPresenter().registrationTypeSelected(selectedOption);
                break;
        }
    }

    /**
     * Passes the tapped user on to the presenter's call action.
     */
    @Override
    public void receiverPhoneInvoked(UserModel assigment) {
        _presenter.callReceiverInvoked(assigment);
    }

    /**
     * Reads the current description from the text field.
     */
    @Override
    public String getDescription() {
        return description.getEditableText().toString();
    }


    /**
     * Shows the earlier descriptions as a list; choosing one replaces the description text.
     */
    @Override
    public void showDescriptionHistories(List<String> histories) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.registration_descriptions));
        // The list is copied into an array because AlertDialog items take a CharSequence array; an
        // empty list gives an empty dialog.
        String[] items = new String[histories.size()];
        int i = 0;
        for (String history: histories) {
            items[i] = history;
            i++;
        }
        // The chosen item is written straight into the description field.
        builder.setItems(items, (dialog, which) -> this.description.setText(items[which]));
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(dialog1 -> dialog1.dismiss());
        dialog.show();
    }

    /**
     * Removes all comment photo thumbnails.
     */
    @Override
    public void updateCommentStatePhotoView() {
        layoutCommentImages.removeAllViews();
    }

    /**
     * Reports whether the log toolbar button is checked.
     */
    @Override
    public boolean checkComment() {
        return btnLog.isChecked();
    }

    /**
     * Opens a date range dialog that reports back through dateRangeSelected with the same
     * identifier.
     */
    @Override
    public void selectDates(LocalDate startDate, LocalDate endDate, int identifier) {
        DateRangeDialog calendarDialog = new DateRangeDialog(this, startDate, endDate, identifier);
        calendarDialog.setOnDateRangeSelectedListener(this);
        calendarDialog.show();
    }

    /**
     * *******************************************************************************************
     * UI ACCESSOR FIELDS AND PRIVATE METHODS
     * ********************************************************************************************
     */

    public IRegistrationPresenter getPresenter() {
        return _presenter;
    }

    /**
     * Every dropdown selection resets the sliders through setDefaultMenu; the presenter is told
     * only when the counter is zero.
     */
    @Override
    public void onDropDownItemSelected(DropDown dropDown, int position) {
        IRegistrationPresenter presenter = getPresenter();
        // Runs before the counter check, so programmatic selections reset the sliders too.
        setDefaultMenu();
        // A position of -1 comes from onDropDownItemDeselect.
        if (_updatedByUser == 0) {
            switch (dropDown.getId()) {
                case R.id.spinnerProjectlvl1:
                    presenter.projectLevel1Changed(position);
                    break;
                case R.id.spinnerProjectlvl2:
                    presenter.projectLevel2Changed(position);
                    break;
                case R.id.spinnerProjectlvl3:
                    presenter.projectLevel3Changed(position);
                    break;
                case R.id.spinnerCat1:
                    presenter.category1Changed(position);
                    break;
                case R.id.spinnerCat2:
                    presenter.category2Changed(position);
                    break;
                case R.id.spinnerCat3:
                    presenter.category3Changed(position);
                    break;
            }
        }
    }

    /**
     * Ignores taps within 2000 ms of the last accepted tap: an accepted tap at 10000 ms blocks one
     * at 11500 ms and allows one at 12100 ms.
     */
    @OnClick(R.id.static_camera_button)
    void pressStaticCameraButton(){
        // Uses elapsedRealtime, which counts from boot and is not changed by wall clock
        // adjustments.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        _presenter.newImageToRegistrationInvoked();
    }

    /**
     * A deselection is passed on as position -1.
     */
    @Override
    public void onDropDownItemDeselect(DropDown dropDown) {
        onDropDownItemSelected(dropDown, -1);
    }

    /**
     * Shares mLastClickTime with the camera button, so a recent camera tap also blocks photo taps.
     */
    @Override
    public void photoButtonAtIndex(int index) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        getPresenter().photoButtonInvoked(index);
    }

    /* Category buttons */
    @Override
    public void onCategoryButtonChecked(CategoryButton button, boolean isChecked) {
        // The spinner level set in updateCategories picks the presenter call; the tag holds the
        // list index. Only user checks are forwarded, and each updates the matching labels and
        // closes its slider.
        if (button.getCategorySpinner() == 0) {

            if (isChecked && _updatedByUser == 0) {
                int v = (Integer) button.getTag();
                getPresenter().category0Changed(v);
                categoryName.setText(button.getText());
                categorySlider.animateToggle();
                categoryTitle.setText(button.getText());
                spinnerOneTitle.setText(button.getText());
            }

        } else if (button.getCategorySpinner() == 1) {

            if (isChecked && _updatedByUser == 0) {
                int v = (Integer) button.getTag();
                getPresenter().category1Changed(v);
                category1.setText(button.getText());
                spinnerOneCategory.animateToggle();
                spinnerOneTitle.setText(categoryName.getText());
                spinnerTwoTitle.setText(category1.getText());
            }

        } else if (button.getCategorySpinner() == 2) {

            if (isChecked && _updatedByUser == 0) {
                int v = (Integer) button.getTag();
                getPresenter().category2Changed(v);
                category2.setText(button.getText());
                spinnerTwoCategory.animateToggle();
                spinnerTwoTitle.setText(category1.getText());
                spinnerThreeTitle.setText(category2.getText());
            }

        } else if (button.getCategorySpinner() == 3) {
            if (isChecked && _updatedByUser == 0) {
                int v = (Integer) button.getTag();
                getPresenter().category3Changed(v);
                category3.setText(button.getText());
                spinnerThreeCategory.animateToggle();
                spinnerThreeTitle.setText(category2.getText());
            }
        }
    }

    /**
     * Forwards checklist states and notes saved from a dropdown without copying them.
     */
    @Override
    public void onDropDownCheckListSaved(DropDown dropDown, List<Boolean> states, List<String> notes) {
        _presenter.categoriesChecked(states, notes);
    }

    /**
     * Opens the checklist panel with the lists given by the dropdown.
     */
    @Override
    public void onNewCheckListButtonPressed(CharSequence categoryTitle, List<Boolean> states, List<String> options, List<String> notes, List<SparseArray<String>> extraInfo, boolean isReadOnly, Context context) {
        setList(categoryTitle, states, options, notes, extraInfo, isReadOnly, context);
    }

    /**
     * Answers the request made by the coordinate save button; the first location permission found
     * in the results decides whether the location is read, and the scan then stops.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked; any result holding a location permission is handled
        // here.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION) || permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    try{
                        updateLocation();
                    } catch (SecurityException e){
                        LogHelper.logException(e);
                    }
                }
                break;
            }
        }
    }

    /**
     * A result of -1 from the presenter leaves the flipper as it is; any other result shows
     * flipper child 2.
     */
    @Override
    public void userInvoked(Integer groupIndex, Integer userIndex, boolean checked) {
        if (_presenter.userSelected(groupIndex, userIndex, checked, statusMode) == -1) {
            return;
        }
        bottomViewFlipper.setDisplayedChild(2);
    }

    /**
     * Group selections are forwarded with the active mode and always show flipper child 2.
     */
    @Override
    public void groupInvoked(Integer groupIndex, boolean checked) {
        _presenter.groupSelected(groupIndex, checked, statusMode);
        bottomViewFlipper.setDisplayedChild(2);
    }

    /**
     * Passes the identifier on so the presenter can answer through selectDates.
     */
    @Override
    public void calendarInvoked(int identifier) {
        _presenter.calendarInvoked(identifier);
    }

    /**
     * Forwards the dates and identifier chosen in the date range dialog.
     */
    @Override
    public void dateRangeSelected(LocalDate startDate, LocalDate endDate, int identifier) {
        _presenter.dataRangeSelected(startDate, endDate, identifier);
    }

    /**
     * Replaces the checklist view with a newly inflated list on every call, works on a copy of the
     * given states and keeps references to the other given lists. Later row edits from the adapter
     * callbacks write into that copy and these lists.
     */
    private void setList(CharSequence categoryTitle, List<Boolean> states, List<String> options, List<String> notes, List<SparseArray<String>> extraInfo, boolean isReadOnly, Context context) {
        checkListAdapter.setReadonly(isReadOnly);
        layoutCheckList.removeAllViews();
        // A new list view is inflated for each call, so the previous one and its scroll position
        // are discarded.
        checkList = (ExpandableListView) View.inflate(context, R.layout.widget_checklist, null);
        checkList.setGroupIndicator(null);
        checkList.setVerticalScrollBarEnabled(false);
        checkList.setAdapter(checkListAdapter);
        layoutCheckList.addView(checkList);
        this.notes = notes;
        this.options = options;
        // The states copy decouples row edits from the caller's list; notes, options and extraInfo
        // are shared.
        this.states = new ArrayList<>(states);
        this.extraInfo = extraInfo;
        this.readOnly = isReadOnly;
        updateData();
        bottomViewFlipper.setDisplayedChild(1);
        checkListSlider.animateToggle();
    }

    /**
     * Builds one row per option from the parallel states, notes and extraInfo lists, which must be
     * at least as long as the options.
     */
    private void updateData() {
        List<CheckListRow> rows = new ArrayList<>();
        // With three options, rows 0 to 2 read index 0 to 2 of every list; an empty option list
        // gives an empty adapter.
        for (int i = 0; i < this.options.size(); i++) {
            CheckListRow row = new CheckListRow();
            row.setChecked(this.states.get(i));
            row.setTitle(this.options.get(i));
            row.setNote(this.notes.get(i));
            row.setExtraInfo(this.extraInfo.get(i));
            rows.add(row);
        }
        checkListAdapter.setData(rows);
    }

    /**
     * Writes the edited note into the shared notes list, then rebuilds the rows.
     */
    @Override
    public void noteChanged(String note, int index) {
        this.notes.set(index, note);
        updateData();
        checkList.invalidate();
    }

    /**
     * Updates the local states copy, rebuilds the rows and recomputes allSelected.
     */
    @Override
    public void checkedChanged(boolean isChecked, int index) {
        this.states.set(index, isChecked);
        updateData();
        updateAllSelected();
    }

    /**
     * Sets allSelected only when every state is true: [true, false, true] gives false, [true,
     * true] gives true, and an empty list gives true.
     */
    private void updateAllSelected() {
        allSelected = true;
        for (Boolean state : states) {
            allSelected &= state;
        }
        LogHelper.logInfo("All selected %b", allSelected);
    }

    /**
     * Ignores its arguments and rebuilds all rows from states, which the caller has already
     * updated.
     */
    @Override
    public void setItemChecked(int position, boolean isChecked) {
        updateData();
        checkListAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a dialog that cannot be cancelled or dismissed by touching outside, so the only way
     * out is OK, which confirms CONFIRM_STATUS_NOT_LOADED to the presenter.
     */
    @Override
    public void presentCouldntLoadStatusDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.could_not_load_status);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> _presenter.confirmed(CONFIRM_STATUS_NOT_LOADED));

        AlertDialog alert = builder.create();
        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * The flag means disable: true disables the view and sets the inactive background, false
     * enables it with the active one.
     */
    private void enableButton(View view, boolean disable) {
        view.setEnabled(!disable);
        view.setBackground(ContextCompat.getDrawable(this, disable ? R.drawable.comment_create_button_inactive : R.drawable.comment_create_button));
    }

    /**
     * Passes the tapped comment photo and its comment on to the presenter.
     */
    @Override
    public void commentPhotoSelected(int id, int commentId) {
        _presenter.openCommentPhotoAt(id, commentId);

    }

    /**
     * Returns true only when the view is currently enabled and readOnly is false; the result is
     * used as the new enabled state.
     */
    public boolean getReadonly(boolean readOnly, View view) {
        return view.isEnabled() && !readOnly;
    }

    /**
     * Marks the comment state as open and toggles the slider, so the next log tap closes it.
     */
    private void openCommentSlider(boolean shouldOpenSlider) {
        if (shouldOpenSlider) {
            commentChecked = true;
            btnLog.setChecked(true);
            commentSlider.animateToggle();
        }
    }

    /**
     * Reads the last known location and passes it to the presenter; listeners are bound to this
     * activity, and a null location is ignored.
     */
    public void updateLocation() {
        locationProviderClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // The last known location can be null, for example when none has been
                        // recorded, and then no coordinate is set.
                        if (location != null) {
                            RegistrationActivity.this._presenter.setCoordinateInvoked(location);
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        e.getMessage();
                    }
                });
    }
}

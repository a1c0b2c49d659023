/*
 * A compound view that shows a summary of one registration: its serial number, comment count and
 * latest comment, first image, category path and group, aggregated status, assigned company and
 * four status toggle buttons. The constructor inflates the layout, wires listeners and calls
 * initServices; setData then loads everything for one registration id and can be called again to
 * refill the same view. The flag set by passOnlyForwards decides whether status, company and
 * button states come from the registration or from its forward, so it must be set before setData.
 * Clicks and user check changes are passed to an OnRegistrationInfoChanged listener, while
 * _changedByUser keeps setData's own button updates from being reported.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.Category;
import com.zalrilix.ajour.dto.Company;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.FileRegistration;
import com.zalrilix.ajour.dto.Forward;
import com.zalrilix.ajour.dto.ProjectCategoryGroup;
import com.zalrilix.ajour.dto.Registration;
import com.zalrilix.ajour.dto.RegistrationComment;
import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.repositories.CategoryRepository;
import com.zalrilix.ajour.repositories.ICategoryRepository;
import com.zalrilix.ajour.repositories.ProjectCategoryGroupRepository;
import com.zalrilix.ajour.repositories.UserRepository;
import com.zalrilix.ajour.services.AggrRegStatusService;
import com.zalrilix.ajour.services.CompanyService;
import com.zalrilix.ajour.services.DefaultForwardRules;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.services.ForwardAuthorization;
import com.zalrilix.ajour.services.ForwardReadService;
import com.zalrilix.ajour.services.ForwardV2Service;
import com.zalrilix.ajour.services.ICompanyService;
import com.zalrilix.ajour.services.IFileService;
import com.zalrilix.ajour.services.IRegistrationService;
import com.zalrilix.ajour.services.IRegistrationStatusService;
import com.zalrilix.ajour.services.RegistrationService;
import com.zalrilix.ajour.services.RegistrationStatusService;
import com.zalrilix.ajour.services.UserService;
import com.zalrilix.ajour.util.BitmapHelper;
import com.zalrilix.ajour.util.IOFile;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.PreviewType;
import com.zalrilix.ajour.util.RegistrationPermissionHelper;
import com.zalrilix.ajour.util.StringArray;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RegistrationInfo extends RelativeLayout
        implements CompoundButton.OnCheckedChangeListener, RegistrationTypeButton.OnRegistrationTypeButtonCheckedChangeListener, View.OnClickListener {
    /**
     * Tracks whether infoMenu is hidden; onClick toggles it, and every reported status change sets
     * it back to true.
     */
    private boolean isMenuClosed = true;
    /**
     * When true, setData reads the status, assigned company, visible buttons and button states
     * from the registration's forward instead of the registration itself.
     */
    private boolean regInfo_onlyForwards = false;

    /**
     * Static, so one instance of each service is shared by every RegistrationInfo; initServices
     * creates it only when the field is still null.
     */
    private static IRegistrationService _registrationService;
    private static ICompanyService _companyService;
    private static UserRepository _userRepository;
    private static UserService userService;

    private static IFileService _fileService;
    private static ForwardV2Service _forwardv2Service;
    private static IRegistrationStatusService _registrationStatusService;
    private static ICategoryRepository _categoryRepository;
    /**
     * Unlike the static services above, these two are instance fields, so each view creates its
     * own copy in initServices.
     */
    private ForwardReadService _forwardReadService;
    private AggrRegStatusService _aggrRegStatusService;

    private TextView _commentCount;
    private TextView _detail;
    private TextView _recipient;
    private ImageView _image;
    private StatusButton _statusSenderApproveButton;
    private StatusButton _statusRecipientRejectButton;
    private StatusButton _statusSenderRejectButton;
    private StatusButton _statusRecipientCompletedButton;
    private LinearLayout openRegistration;
    private RelativeLayout openCommentScreen;
    private TextView _categoryGroup;
    private TextView _category;
    private TextView categoryDescription;
    private TextView messageText;
    private TextView messageTitle;
    private View infoMenu;
    private RegistrationStatusButton menuButton;
    private View clickableView;
    private View commentViewClickableArea;

    private OnRegistrationInfoChanged _onRegistrationInfoChangedListener;

    /**
     * False while setData is filling the view, so that onCheckedChanged ignores state changes made
     * by code; true at all other times, including right after construction.
     */
    private boolean _changedByUser;

    public RegistrationInfo(Context context) {
        this(context, null);
    }

    public RegistrationInfo(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as the root attaches the layout's views to this RelativeLayout,
        // which the findViewById calls below rely on.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_registrationinfo, this);

        _commentCount = (TextView) findViewById(R.id.registrationinfo_label_commentcount);
        _detail = (TextView) findViewById(R.id.registrationinfo_label_detail);
        _recipient = (TextView) findViewById(R.id.registrationinfo_label_recipient);
        _image = (ImageView) findViewById(R.id.registrationinfo_image);
        _statusSenderApproveButton = (StatusButton) findViewById(R.id.status_aprove);
        _statusRecipientRejectButton = (StatusButton) findViewById(R.id.status_reject);
        _statusSenderRejectButton = (StatusButton) findViewById(R.id.status_not_approved);
        _statusRecipientCompletedButton = (StatusButton) findViewById(R.id.status_complete);
        openRegistration = (LinearLayout) findViewById(R.id.layout_open_registration);
        openCommentScreen = (RelativeLayout) findViewById(R.id.comment_view);
        _categoryGroup = (TextView) findViewById(R.id.registrationinfo_label_category_group);
        _category = (TextView) findViewById(R.id.registrationinfo_label_category);
        categoryDescription = (TextView) findViewById(R.id.registrationinfo_label_details);
        messageText = (TextView) findViewById(R.id.registrationinfo_comment_text);
        messageTitle = (TextView) findViewById(R.id.registrationinfo_comment_title);
        infoMenu = findViewById(R.id.info_menu);
        menuButton = (RegistrationStatusButton) findViewById(R.id.registration_info_statusbutton);
        clickableView = findViewById(R.id.list_clickable_view);
        commentViewClickableArea = findViewById(R.id.registrationinfo_info_box);

        // Set before the listeners are attached, so the first user check change after construction
        // is reported.
        _changedByUser = true;

        _statusSenderApproveButton.setOnCheckedChangeListener(this);
        _statusSenderRejectButton.setOnCheckedChangeListener(this);
        _statusRecipientCompletedButton.setOnCheckedChangeListener(this);
        _statusRecipientRejectButton.setOnCheckedChangeListener(this);

        openRegistration.setOnClickListener(this);
        openCommentScreen.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        clickableView.setOnClickListener(this);
        commentViewClickableArea.setOnClickListener(this);

        initServices();
    }

    /**
     * Lazily creates each service that is still null; for the static fields, only the first
     * RegistrationInfo constructed creates them, and later views reuse them.
     */
    private void initServices() {
        if (_registrationService == null) {
            _registrationService = new RegistrationService();
        }

        if (_fileService == null) {
            _fileService = new FileService();
        }

        if (_registrationStatusService == null) {
            _registrationStatusService = new RegistrationStatusService();
        }

        if (_forwardReadService == null) {
            _forwardReadService = new ForwardReadService();
        }
        if (_aggrRegStatusService == null) {
            _aggrRegStatusService = new AggrRegStatusService();
        }
        if (_forwardv2Service == null) {
            _forwardv2Service = new ForwardV2Service();
        }
        if (_categoryRepository == null) {
            _categoryRepository = new CategoryRepository();
        }
        if (_companyService == null) {
            _companyService = new CompanyService();
        }
        if (_userRepository == null) {
            _userRepository = new UserRepository();
        }
        if (userService == null) {
            userService = new UserService();
        }
    }

    /**
     * Sets whether the status, the assigned company and the status buttons are taken from the forward
     * of the registration instead of the registration itself.
     *
     * @param onlyForwards true to show the forward information
     */
    public void passOnlyForwards(boolean onlyForwards) {
        this.regInfo_onlyForwards = onlyForwards;
    }

    /**
     * Fills every part of the view for the given registration id. The id must resolve to a
     * registration, because the result is used without a null check. The order matters:
     * _changedByUser is cleared first and restored last, so that button updates made in between
     * are not reported to the listener.
     */
    public void setData(UUID registrationId) {
        _changedByUser = false;

        Registration registration = _registrationService.getRegistration(registrationId);

        // This text is replaced later in setData by showAssignedCompany, which writes the company
        // and creator name into _detail.
        _detail.setText(registration.getDescription());


        // A registration with serial number 42 shows "#42"; one whose serial number is still null
        // shows the registration_new string.
        String serial = (registration.getSerialNumber() != null)
                ? "#" + registration.getSerialNumber().toString()
                : getResources().getString(R.string.registration_new);
        menuButton.setSerialNumber(serial);

        int commentCount = _registrationService.getRegistrationCommentCount(registration.getId());
        // TODO: We should localize the integer-format!
        _commentCount.setText(String.format("%d", commentCount));

        // The title becomes the comment's creation date in dd/MM/yyyy form followed by the
        // author's full name. Both fields are cleared when there is no comment, so text from a
        // previously shown registration does not remain.
        RegistrationComment regComment = _registrationService.getLastRegistrationComment(registration.getId());
        if (regComment != null) {
            String commentDate = regComment.getCreated().toString("dd/MM/yyyy");
            String userFullName = userService.getFullNameById(regComment.getCreatedByUserId());
            messageTitle.setText(commentDate + " " + userFullName);
            messageText.setText(regComment.getComment());
        } else {
            messageTitle.setText("");
            messageText.setText("");
        }

        // Cleared first, so the view shows no picture when no usable image file is found, instead
        // of keeping the previous registration's image.
        _image.setImageBitmap(null);
        List<FileRegistration> fileRegistrations = _registrationService.getImageFiles(registration.getId());

        // Only the first image file is used. The thumbnail path is preferred, and the original
        // path is used only when no thumbnail exists on disk. If neither file exists, or decoding
        // returns null, the image stays empty.
        if (fileRegistrations.size() > 0) {
            FileRegistration fileRegistration = fileRegistrations.get(0);
            File file = _fileService.getFileById(fileRegistration.getFileId());

            if (file != null) {
                String filePath = _fileService.getPathForFile(file, PreviewType.Thumbnail);
                IOFile fileDirectory = new IOFile(filePath);
                if (!fileDirectory.exists()) {
                    filePath = _fileService.getPathForFile(file, PreviewType.Original);
                }
                fileDirectory = new IOFile(filePath);
                if (fileDirectory.exists()) {
                    Bitmap bitmap = new BitmapHelper().decodeFile(filePath, 100, 100);
                    if (bitmap != null) {
                        _image.setImageBitmap(new BitmapHelper().getRoundedBitmap(bitmap, 3));
                    }
                }
            }
        }


        // SET registration categories
        {
            // Fallback text, used only when the walk below collects no category names at all.
            String returnString = getContext().getString(R.string.registration_no_category);

            UUID currentCategoryId = registration.getCategoryId();
            List<String> categoriesList = new ArrayList<>();

            StringBuilder builder = new StringBuilder();

            // Walks from the registration's category up through the parent ids, collecting names
            // from leaf to root. The walk stops when a parent id is null. It also stops when an id
            // cannot be found, and in that case the fallback text becomes the unknown-category
            // string.
            while (currentCategoryId != null) {
                Category category = _categoryRepository.getById(currentCategoryId);

                if (category != null) {
                    returnString = category.getName();
                    currentCategoryId = category.getParentId();
                    categoriesList.add(category.getName());
                } else {
                    returnString = getContext().getString(R.string.widget_registrationinfo_unknown_category);
                    currentCategoryId = null;
                }
            }

            // Appends the names in reverse, so the root comes first. For example, leaf "Doors"
            // with parent "Building" gives the list [Doors, Building], and the result is "Building
            // / Doors / ", including the trailing separator.
            for (int i = 1; i <= categoriesList.size(); i++) {
                builder.append(categoriesList.get(categoriesList.size() - i));
                builder.append(" / ");
            }

            // The builder is empty only when no category was found at all. Then the text is
            // registration_no_category when the registration has no category id, or the
            // unknown-category string when its first id was missing. If only a parent is missing,
            // the partial path is shown instead.
            String categoryName = builder.toString().equals("") ? returnString : builder.toString();
            _category.setText(categoryName);

            categoryDescription.setText(registration.getDescription());

            // The group is looked up by the registration's CategoryGroupId, and its result is used
            // without a null check, so a matching ProjectCategoryGroup row must exist.
            ProjectCategoryGroupRepository projectCategoryGroupRepository = new ProjectCategoryGroupRepository();

            UUID categoryGroupId = registration.getCategoryGroupId();
            ProjectCategoryGroup projectCategoryGroup = projectCategoryGroupRepository.getWhereSingle(
                    "CategoryGroupId = ?", StringArray.create(categoryGroupId), StringArray.create());
            _categoryGroup.setText(projectCategoryGroup.getCategoryGroupName());
        }

        // The second argument makes the aggregate service return either the forward's status or
        // the registration's own status.
        RegistrationStatus registrationStatus = _aggrRegStatusService.getCurrentRegistrationStatus(registration.getId(), regInfo_onlyForwards);
        LogHelper.logWarning("registration_info.set_data .set_status:" + registrationStatus + ", forward?" + regInfo_onlyForwards);
        menuButton.setStatus(registrationStatus);
        showAssignedCompany(registration);

        // forward case evaluation for the status buttons
        DefaultForwardRules rules = (DefaultForwardRules) DefaultForwardRules.build();
        ForwardAuthorization forwardEvaluation = rules.AuthorizeForwardCases(AjourApplication.getCurrentUser().getId(), registration.getId());

        RegistrationPermissionHelper regPermissionHelper = new RegistrationPermissionHelper(registration);
        RegistrationStatusService.ExtendedRegistrationStatus extendedStatus = _aggrRegStatusService.getExtendedRegistrationStatus(registration.getId());

        // All four buttons are hidden first, so that each call starts from a blank state and the
        // branches below show only the buttons that are permitted.
        _statusSenderApproveButton.setVisibility(GONE);
        _statusSenderRejectButton.setVisibility(GONE);
        _statusRecipientCompletedButton.setVisibility(GONE);
        _statusRecipientRejectButton.setVisibility(GONE);


        // The registration branch checks RegistrationPermissionHelper, and the forward branch
        // checks the forward permissions. In both branches the sender check runs second, and
        // enableSenderStatusButtons hides the recipient buttons. So when both kinds of permission
        // hold, only the sender buttons end up visible.
        if (regInfo_onlyForwards == false) {
            if (regPermissionHelper.getCanEditRecipientStatus()) {
                _statusRecipientCompletedButton.setVisibility(VISIBLE);
                _statusRecipientRejectButton.setVisibility(VISIBLE);
            }

            if (regPermissionHelper.getCanEditSenderStatus()) {
                enableSenderStatusButtons(regPermissionHelper);
            }

            // Button states are set whether or not the button is visible. Doing it while
            // _changedByUser is false keeps these updates from reaching the listener.
            _statusSenderApproveButton.setStatus(extendedStatus.SenderApprove);
            _statusSenderRejectButton.setStatus(extendedStatus.SenderReject);
            _statusRecipientCompletedButton.setStatus(extendedStatus.ReceiverDone);
            _statusRecipientRejectButton.setStatus(extendedStatus.ReceiverReject);
        } else {
            if (forwardEvaluation.getPermissions().getMayChangeReceiverStatus()) {
                _statusRecipientCompletedButton.setVisibility(VISIBLE);
                _statusRecipientRejectButton.setVisibility(VISIBLE);
            }
            if (forwardEvaluation.getPermissions().getMayChangeSenderStatus()) {
                enableSenderStatusButtons(regPermissionHelper);
            }

            _statusSenderApproveButton.setStatus(extendedStatus.ForwardSenderApprove);
            _statusSenderRejectButton.setStatus(extendedStatus.ForwardSenderReject);
            _statusRecipientCompletedButton.setStatus(extendedStatus.ForwardReceiverDone);
            _statusRecipientRejectButton.setStatus(extendedStatus.ForwardReceiverReject);
        }

        _changedByUser = true;
    }

    /**
     * Shows the approve button, and shows the reject button unless the helper allows approve only.
     * It hides both recipient buttons, so the sender set and the recipient set are never visible
     * together after this call.
     */
    private void enableSenderStatusButtons(RegistrationPermissionHelper regPermissionHelper) {
        _statusSenderApproveButton.setVisibility(VISIBLE);
        int senderRejectVisibility = regPermissionHelper.getCanEditSenderApproveOnly() ? GONE : VISIBLE;
        _statusSenderRejectButton.setVisibility(senderRejectVisibility);
        _statusRecipientCompletedButton.setVisibility(GONE);
        _statusRecipientRejectButton.setVisibility(GONE);
    }

    /**
     * Dispatches on regInfo_onlyForwards. Both paths write the company name to _recipient and
     * "company, creator" to _detail.
     */
    private void showAssignedCompany(Registration registration) {
        if (regInfo_onlyForwards == true) {
            showForwardAssignedCompany(registration);
        } else {
            showPlainAssignedCompany(registration);
        }
    }

    /**
     * onClick calls this listener without a null check, whereas onCheckedChanged skips reporting
     * when it is null.
     */
    public void setOnRegistrationInfoChanged(OnRegistrationInfoChanged listener) {
        _onRegistrationInfoChangedListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by the id of the view that was clicked.
        switch (v.getId()) {
            case R.id.registration_info_statusbutton:
                // Toggles the info menu, and rotates the status button's image to match the new
                // open or closed state.
                isMenuClosed = !isMenuClosed;
                infoMenu.setVisibility(isMenuClosed ? GONE : VISIBLE);
                menuButton.rotateImage(isMenuClosed);
                break;

            // Both the list's clickable area and the open-registration layout report
            // onStatusInvoked.
            case R.id.list_clickable_view:
            case R.id.layout_open_registration:
                _onRegistrationInfoChangedListener.onStatusInvoked();
                break;

            case R.id.registrationinfo_info_box:
                _onRegistrationInfoChangedListener.onCommentInvoked();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reports only when a listener is set and the change did not come from setData. Each case
        // passes the new checked state to the matching callback and then closes the info menu.
        if (_onRegistrationInfoChangedListener != null && _changedByUser) {
            switch (buttonView.getId()) {
                case R.id.status_aprove:
                    _onRegistrationInfoChangedListener.onSenderApproveCheckedChanged(isChecked);
                    isMenuClosed = true;
                    infoMenu.setVisibility(GONE);
                    menuButton.rotateImage(isMenuClosed);
                    break;

                case R.id.status_complete:
                    _onRegistrationInfoChangedListener.onRecipientCompleteCheckedChanged(isChecked);
                    isMenuClosed = true;
                    infoMenu.setVisibility(GONE);
                    menuButton.rotateImage(isMenuClosed);
                    break;

                case R.id.status_not_approved:
                    _onRegistrationInfoChangedListener.onSenderRejectCheckedChanged(isChecked);
                    isMenuClosed = true;
                    infoMenu.setVisibility(GONE);
                    menuButton.rotateImage(isMenuClosed);
                    break;

                case R.id.status_reject:
                    _onRegistrationInfoChangedListener.onRecipientRejectCheckedChanged(isChecked);
                    isMenuClosed = true;
                    infoMenu.setVisibility(GONE);
                    menuButton.rotateImage(isMenuClosed);
                    break;
            }
        }
    }

    /**
     * Callback for registration type buttons; RegistrationInfo takes no action on it.
     */
    @Override
    public void onCheckedChanged(RegistrationTypeButton registrationTypeButton, boolean isChecked) {
        // Intentionally empty.
    }

    /**
     * Shows the company that receives the registration's forward. With no forward, the
     * not-assigned text is used. If the receiving company cannot be found, the unknown-company
     * text is used with the receiving company id appended to it.
     */
    private void showForwardAssignedCompany(Registration registration) {
        String companyName = getContext().getString(R.string.widget_registrationinfo_not_assigned);
        Forward forward = _forwardReadService.getForwardByRegistrationId(registration.getId());
        if (forward != null) {
            Company receiverCompany = _companyService.getCompanyById(forward.ReceivingCompanyId);
            if (receiverCompany != null) {
                companyName = receiverCompany.getName();
            } else {
                companyName = getContext().getString(R.string.widget_registrationinfo_unknown_company) + forward.ReceivingCompanyId;
            }
        }
        String createdBy = userService.getFullNameById(registration.getCreatedByUserId());
        _recipient.setText(companyName);
        _detail.setText(companyName + ", " + createdBy);
    }

    /**
     * Shows the registration's own assigned company. With no assigned id, the not-assigned text is
     * used. If the id is not found, the unknown-company text is used, this time without the id.
     */
    private void showPlainAssignedCompany(Registration registration) {
        String companyName = getContext().getString(R.string.widget_registrationinfo_not_assigned);
        if (registration.getAssignedCompanyId() != null) {
            Company company = _companyService.getCompanyById(
                    registration.getAssignedCompanyId());
            if (company != null) {
                companyName = company.getName();
            } else {
                companyName = getContext().getString(R.string.widget_registrationinfo_unknown_company);
            }
        }
        String createdBy = userService.getFullNameById(registration.getCreatedByUserId());
        _recipient.setText(companyName);
        _detail.setText(companyName + ", " + createdBy);
    }

    /**
     * Callbacks raised by RegistrationInfo: the four check-change methods carry a status button's
     * new state, and the other two report taps on the open-registration area and on the comment
     * box.
     */
    public interface OnRegistrationInfoChanged {
        void onSenderApproveCheckedChanged(boolean checked);

        void onRecipientRejectCheckedChanged(boolean checked);

        void onSenderRejectCheckedChanged(boolean checked);

        void onRecipientCompleteCheckedChanged(boolean checked);

        void onStatusInvoked();

        void onCommentInvoked();
    }
}

/*
 * Shows one registration as a compact card: a comment count, the latest comment, a first image
 * thumbnail, the category path, the description and four status buttons, with clicks and toggles
 * passed on to a single listener. The constructor inflates the layout, looks up the child views,
 * registers this object as their click and checked-change listener, and creates any missing
 * services. setData must run before the card is used, because it reads every value through those
 * services and fills the image path list that image clicks use. The passOnlyForwards flag chooses
 * whether setData shows the normal or the forward variants of the statuses.
 * OnRegistrationInfoChanged receives the user actions.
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
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.FileRegistration;
import com.zalrilix.ajour.dto.Registration;
import com.zalrilix.ajour.dto.RegistrationComment;
import com.zalrilix.ajour.repositories.CategoryRepository;
import com.zalrilix.ajour.repositories.ICategoryRepository;
import com.zalrilix.ajour.services.AggrRegStatusService;
import com.zalrilix.ajour.services.DefaultForwardRules;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.services.ForwardAuthorization;
import com.zalrilix.ajour.services.ForwardReadService;
import com.zalrilix.ajour.services.IFileService;
import com.zalrilix.ajour.services.IRegistrationService;
import com.zalrilix.ajour.services.IRegistrationStatusService;
import com.zalrilix.ajour.services.IUserService;
import com.zalrilix.ajour.services.RegistrationService;
import com.zalrilix.ajour.services.RegistrationStatusService;
import com.zalrilix.ajour.services.UserService;
import com.zalrilix.ajour.util.BitmapHelper;
import com.zalrilix.ajour.util.IOFile;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.PreviewType;
import com.zalrilix.ajour.util.RegistrationPermissionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RegistrationDrawingInfo extends RelativeLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Created by initServices on first use; in this class it is only assigned, never read.
     */
    private ForwardReadService _forwardReadService;

    public RegistrationDrawingInfo(Context context) {
        this(context, null);
    }

    private IUserService _userService;
    /**
     * Stays null until setOnRegistrationInfoChanged is called, and both click handlers do nothing
     * while it is null.
     */
    private OnRegistrationInfoChanged _onRegistrationInfoChangedListener;

    public RegistrationDrawingInfo(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflate widget layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_registrationview_info, this);

        // Initialize view fields
        _commentCount = (TextView) findViewById(R.id.registrationinfo_label_commentcount);
        _category = (TextView) findViewById(R.id.registrationinfo_label_category);
        categoryDescription = (TextView) findViewById(R.id.registrationinfo_label_details);
        messageText = (TextView) findViewById(R.id.registrationinfo_comment_text);
        messageTitle = (TextView) findViewById(R.id.registrationinfo_comment_title);
        _image = (ImageView) findViewById(R.id.registrationinfo_image);
        _statusSenderApproveButton = (StatusButton) findViewById(R.id.registrationinfo_button_approve);
        _statusSenderRejectButton = (StatusButton) findViewById(R.id.registrationinfo_button_reject_sender);
        _statusRecipientRejectButton = (StatusButton) findViewById(R.id.registrationinfo_button_reject_recipient);
        _statusRecipientCompletedButton = (StatusButton) findViewById(R.id.registrationinfo_button_complete_recipient);
        openRegistration = (LinearLayout) findViewById(R.id.layout_open_registration);
        commentView = (RelativeLayout) findViewById(R.id.comment_view);
        clickableView = findViewById(R.id.list_clickable_view);
        commentViewClickableArea = findViewById(R.id.registrationinfo_info_box);
        // Starts true so toggles made by the user are forwarded; setData clears it only while it
        // writes statuses into the buttons.
        _changedByUser = true;

        _statusSenderApproveButton.setOnCheckedChangeListener(this);
        _statusSenderRejectButton.setOnCheckedChangeListener(this);
        _statusRecipientCompletedButton.setOnCheckedChangeListener(this);
        _statusRecipientRejectButton.setOnCheckedChangeListener(this);
        openRegistration.setOnClickListener(this);
        commentView.setOnClickListener(this);
        _image.setOnClickListener(this);
        clickableView.setOnClickListener(this);
        commentViewClickableArea.setOnClickListener(this);

        // Initialize services
        initServices();
    }


    /**
     * Each service is created only if its field is still null. The registration, file, status and
     * category fields are static, so the first card created sets them up and every later card
     * reuses the same instances, while the other services belong to each card.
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
        if (_aggrRegStatusService == null) {
            _aggrRegStatusService = new AggrRegStatusService();
        }
        if (_forwardReadService == null) {
            _forwardReadService = new ForwardReadService();
        }
        if (_categoryRepository == null) {
            _categoryRepository = new CategoryRepository();
        }
        if (_userService == null) {
            _userService = new UserService();
        }
    }

    /**
     * Read by setData, so it must be set through passOnlyForwards before setData runs; false
     * selects the normal sender and receiver statuses.
     */
    boolean regInfo_onlyForwards = false;

    public void passOnlyForwards(boolean _onlyForwards) {
        regInfo_onlyForwards = _onlyForwards;
    }

    /**
     * Set view data based on a specific registration.
     *
     * @param registrationId The ID of the specific registration
     */
    public void setData(UUID registrationId) {
        // Prevent OnCheckedChanged from firing
        _changedByUser = false;

        // A fresh list on each call stops image paths from an earlier registration from reaching
        // openImageSlider.
        registrationImagePathList = new ArrayList<String>();

        // Get registration DTO
        Registration registration = _registrationService.getRegistration(registrationId);

        // Serial number
        String _serialNumber = (registration.getSerialNumber() != null) ? registration.getSerialNumber().toString() : getResources().getString(R.string.registration_new);

        int commentcount = _registrationService.getRegistrationCommentCount(registration.getId());

        _commentCount.setText(String.format("%d", commentcount));

        // Load last comment
        String date = "";
        String user = "";

        RegistrationComment rc = _registrationService.getLastRegistrationComment(registration.getId());

        // Without a comment both lines are cleared, so text from an earlier registration does not
        // stay on screen.
        if (rc != null) {
            date = rc.getCreated().toString("dd/MM/yyyy");
            user = _userService.getFullNameById(rc.getCreatedByUserId());

            messageTitle.setText(date + " " + user);
            messageText.setText(rc.getComment());
        } else {
            messageTitle.setText("");
            messageText.setText("");
        }

        // Image
        _image.setImageBitmap(null);

        List<FileRegistration> imgFiles = _registrationService.getImageFiles(registration.getId());

        // Every image file that can be found adds a path, but only the one at index 0 is decoded.
        // If the first record's file cannot be found, no thumbnail is shown even when later images
        // exist.
        if (imgFiles.size() > 0) {
            for (int i = 0; i < imgFiles.size(); i++) {
                FileRegistration aRegFile = imgFiles.get(i);
                File img = _fileService.getFileById(aRegFile.getFileId());

                if (img != null) {
                    String path = _fileService.getPathForFile(img, PreviewType.Preview);

                    IOFile iofile = new IOFile(path);

                    // Fall back to the original when no preview exists
                    if (!iofile.exists()) {
                        path = _fileService.getPathForFile(img, PreviewType.Original);
                    }

                    if (i == 0) {
                        if (new IOFile(path).exists()) {
                            // Decodes with a 500 by 500 bound and then rounds the result with the
                            // value 5. Only an index 0 path that exists on disk is decoded.
                            Bitmap bm = new BitmapHelper().decodeFile(path, 500, 500);
                            bm = new BitmapHelper().getRoundedBitmap(bm, 5);

                            _image.setImageBitmap(bm);
                        }
                    }

                    registrationImagePathList.add(path);
                }
            }
        }

        // Category
        String categoryName = getContext().getString(R.string.registration_no_category);
        UUID categoryId = registration.getCategoryId();

        // Category names from the leaf up to the root
        ArrayList<String> categoryTree = new ArrayList<String>();
        StringBuilder theCatDescr = new StringBuilder();
        // Both names refer to the same builder, so appending through _categoryName also fills
        // theCatDescr.
        StringBuilder _categoryName = theCatDescr;

        // Walks from the registration's category up through getParentId until a null parent ends
        // the walk. A failed lookup also ends it, by setting the id to null.
        while (categoryId != null) {

            Category category = _categoryRepository.getById(categoryId);

            if (category != null) {
                categoryName = category.getName();

                categoryId = category.getParentId();

                categoryTree.add(category.getName());
            } else {
                categoryName = getContext().getString(R.string.widget_registrationinfo_unknown_category);

                categoryId = null;
            }
        }

        // Build the path from the root down to the leaf
        for (int i = 1; i <= categoryTree.size(); i++) {
            _categoryName.append(categoryTree.get(categoryTree.size() - i)).append(" / ");
        }

        // The path is empty only when no category was found at all. The label then shows the
        // no-category or unknown-category text. If a parent lookup fails partway up, the part of
        // the path already collected is shown instead.
        if (_categoryName.toString().equals("")) _categoryName = new StringBuilder(categoryName);

        // Set category label text
        _category.setText(_categoryName.toString());
        categoryDescription.setText(registration.getDescription());

        // Looks up the current aggregate status here only to write it to the log, together with
        // the forward flag.
        LogHelper.logInfo("reg-info.setData"
                + ".setStatus:" + _aggrRegStatusService.getCurrentRegistrationStatus(registration.getId(), regInfo_onlyForwards)
                + ", forward?" + regInfo_onlyForwards);

        // Works out the current user's forward permissions for this registration; they are used
        // only in the forward branch below.
        ForwardAuthorization forwardPermissions = DefaultForwardRules.build()
                .AuthorizeForwardCases(
                        AjourApplication.getCurrentUser().getId(),
                        registration.getId());

        RegistrationPermissionHelper registrationPermissionHelper = new RegistrationPermissionHelper(registration);
        RegistrationStatusService.ExtendedRegistrationStatus _extendedRegistrationStatus =
                _aggrRegStatusService.getExtendedRegistrationStatus(registration.getId());

        // -- Hide all status buttons, eventually one might be shown
        _statusSenderApproveButton.setVisibility(GONE);
        _statusSenderRejectButton.setVisibility(GONE);
        _statusRecipientCompletedButton.setVisibility(GONE);
        _statusRecipientRejectButton.setVisibility(GONE);

        // Non-forward mode uses the registration permission helper and the sender and receiver
        // statuses. Forward mode uses the forward permissions and the Forward* fields of the same
        // extended status object.
        if (!regInfo_onlyForwards) {
            registrationPermissionHelper.getCanEditRecipientStatus();

            if (registrationPermissionHelper.getCanEditSenderStatus()) {
                _statusRecipientCompletedButton.setVisibility(GONE);
                _statusRecipientRejectButton.setVisibility(GONE);
            }

            // Each button gets the matching field of the extended status, and these writes happen
            // while _changedByUser is false.
            _statusSenderApproveButton.setStatus(_extendedRegistrationStatus.SenderApprove);
            _statusSenderRejectButton.setStatus(_extendedRegistrationStatus.SenderReject);
            _statusRecipientCompletedButton.setStatus(_extendedRegistrationStatus.ReceiverDone);
            _statusRecipientRejectButton.setStatus(_extendedRegistrationStatus.ReceiverReject);
        } else {
            forwardPermissions.getPermissions().getMayChangeReceiverStatus();

            if (forwardPermissions.getPermissions().getMayChangeSenderStatus()) {
                _statusRecipientCompletedButton.setVisibility(GONE);
                _statusRecipientRejectButton.setVisibility(GONE);
            }
            _statusSenderApproveButton.setStatus(_extendedRegistrationStatus.ForwardSenderApprove);
            _statusSenderRejectButton.setStatus(_extendedRegistrationStatus.ForwardSenderReject);
            _statusRecipientCompletedButton.setStatus(_extendedRegistrationStatus.ForwardReceiverDone);
            _statusRecipientRejectButton.setStatus(_extendedRegistrationStatus.ForwardReceiverReject);
        }

        // Restored only when setData reaches its end, so user toggles are forwarded again after
        // the statuses are written.
        _changedByUser = true;
    }

    /**
     * Implemented by the host of the card. The four checked-changed methods receive the new state
     * of the toggled button; the other methods report taps on the comment area, the status area
     * and the image.
     */
    public interface OnRegistrationInfoChanged {
        void onSenderApproveCheckedChanged(boolean switchState);

        void onSenderRejectCheckedChanged(boolean switchState);

        void onRecipientRejectCheckedChanged(boolean switchState);

        void onRecipientCompleteCheckedChanged(boolean switchState);

        void onStatusInvoked();

        void onCommentInvoked();

        void openImageSlider(ArrayList<String> imgFiles);
    }

    /**
     * Replaces any earlier listener, so only one receiver gets events. Passing null turns off both
     * click and toggle forwarding.
     */
    public void setOnRegistrationInfoChanged(OnRegistrationInfoChanged listener) {
        _onRegistrationInfoChangedListener = listener;
    }

    private static IRegistrationService _registrationService;
    private static IFileService _fileService;
    private static IRegistrationStatusService _registrationStatusService;
    private static ICategoryRepository _categoryRepository;
    private AggrRegStatusService _aggrRegStatusService;

    // View fields
    private TextView _commentCount;
    private TextView _category;
    private TextView categoryDescription;
    private TextView messageText;
    private TextView messageTitle;
    private ImageView _image;
    private LinearLayout openRegistration;
    private RelativeLayout commentView;
    private View clickableView;
    private View commentViewClickableArea;

    private StatusButton _statusSenderApproveButton;
    private StatusButton _statusSenderRejectButton;
    private StatusButton _statusRecipientRejectButton;
    private StatusButton _statusRecipientCompletedButton;

    /**
     * Filled by setData with preview paths, or original paths when no preview exists, in the order
     * the image files are returned; openImageSlider receives this list.
     */
    private ArrayList<String> registrationImagePathList;

    // Other fields
    private boolean _changedByUser;

    @Override
    public void onClick(View v) {
        if (_onRegistrationInfoChangedListener == null) {
            return;
        }
        // The comment view and the info box both open comments, and the open-registration layout
        // and the list area both open status. Clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.comment_view:
            case R.id.registrationinfo_info_box:
                _onRegistrationInfoChangedListener.onCommentInvoked();
                break;
            case R.id.layout_open_registration:
            case R.id.list_clickable_view:
                _onRegistrationInfoChangedListener.onStatusInvoked();
                break;
            case R.id.registrationinfo_image:
                // An empty list means setData found no image files, so no slider is opened.
                if (registrationImagePathList.size() > 0) {
                    _onRegistrationInfoChangedListener.openImageSlider(registrationImagePathList);
                }
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both conditions are needed: a listener must be set, and the change must not come from
        // setData writing statuses. The button's id picks the callback, and the new checked state
        // is passed on.
        if (_onRegistrationInfoChangedListener != null && _changedByUser) {
            switch (buttonView.getId()) {
                case R.id.registrationinfo_button_approve:
                    _onRegistrationInfoChangedListener.onSenderApproveCheckedChanged(isChecked);
                    break;
                case R.id.registrationinfo_button_complete_recipient:
                    _onRegistrationInfoChangedListener.onRecipientCompleteCheckedChanged(isChecked);
                    break;
                case R.id.registrationinfo_button_reject_recipient:
                    _onRegistrationInfoChangedListener.onRecipientRejectCheckedChanged(isChecked);
                    break;
                case R.id.registrationinfo_button_reject_sender:
                    _onRegistrationInfoChangedListener.onSenderRejectCheckedChanged(isChecked);
                    break;
            }
        }
    }

}

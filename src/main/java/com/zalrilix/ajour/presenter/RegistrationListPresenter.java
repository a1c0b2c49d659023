/*
 * Shared base for registration list screens. It holds the project hierarchy, the current
 * registration type and the loaded registrations, and turns them into a RegistrationListModel for
 * subclasses to show. Subclasses call setRegistrations and then updateRegistrationListModel, which
 * maps list positions to registration ids; the click, comment and status handlers all resolve
 * positions through that id list. Status checkboxes go to the aggregate status service, whose
 * callback refreshes the list model and calls the subclass's updateView. Opening a registration,
 * directly or after a comment confirmation, returns through ActivityResult with request code 0.
 */
package com.zalrilix.ajour.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.Property;
import com.zalrilix.ajour.dto.Registration;
import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.dto.enums.RegistrationTypeEnum;
import com.zalrilix.ajour.pojo.ProjectHierarchy;
import com.zalrilix.ajour.repositories.IPropertyRepository;
import com.zalrilix.ajour.repositories.PropertyRepository;
import com.zalrilix.ajour.services.AggrRegStatusService;
import com.zalrilix.ajour.ui.activity.RegistrationActivity;
import com.zalrilix.ajour.ui.interfaces.IAjourActivity;
import com.zalrilix.ajour.ui.viewmodels.RegistrationListModel;
import com.zalrilix.ajour.util.RegistrationTypeHelper;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilterPersistence;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class RegistrationListPresenter<T extends IAjourActivity> extends BasePresenter<T> implements IRegistrationListPresenter{

    private static final int INTENT_OPEN_REGISTRATION = 0;

    private static final int CONFIRM_OPEN_REGISTRATION = 0;
    private static final int CONFIRM_OPEN_REGISTRATION_COMMENT = 3;

    private ProjectHierarchy _projectHierarchy;
    private List<Registration> _registrations;
    /**
     * Ids in the same order as _registrations, so one view position indexes both. The list is
     * rebuilt on every call to updateRegistrationListModel.
     */
    private List<UUID> _registrationIds;
    /**
     * Registration chosen by a click or a comment tap. It is kept so confirmed can open it after
     * the dialog, and it is saved across instance state.
     */
    private UUID _selectedRegistrationId;
    private RegistrationTypeEnum _registrationType;
    private ArrayList<RegistrationTypeEnum> _registrationTypes;

    RegistrationListModel _registrationListModel;

    private IPropertyRepository _propertyRepository;

    private AggrRegStatusService _aggrRegStatusService;

    public RegistrationListPresenter(T view, Bundle savedInstanceState, ProjectHierarchy projectHierarchy) {
        super(view, savedInstanceState);
        _projectHierarchy = projectHierarchy;

        // Starts from the stored default type for the property. registrationTypeSelected changes
        // it and saves the new default.
        _registrationType = RegistrationTypeHelper.getDefault(projectHierarchy.getPropertyId());

        // The order of this list is the index used by the type selector and by
        // registrationTypeSelected; for example, index 4 is QA.
        _registrationTypes = new ArrayList<>();
        _registrationTypes.add(RegistrationTypeEnum.Supervisory);
        _registrationTypes.add(RegistrationTypeEnum.Defect);
        _registrationTypes.add(RegistrationTypeEnum.PreRegistration);
        _registrationTypes.add(RegistrationTypeEnum.Project);
        _registrationTypes.add(RegistrationTypeEnum.QA);

        // initRegistrationListModel reads _propertyRepository, which only init assigns, so init
        // must have run before this line.
        initRegistrationListModel();
    }

    protected void init() {
        _aggrRegStatusService = new AggrRegStatusService();
        _propertyRepository = new PropertyRepository();
    }

    private void initRegistrationListModel() {
        _registrationListModel = new RegistrationListModel();
        Property property = _propertyRepository.getById(_projectHierarchy.getPropertyId());
        _registrationListModel.setPropertyName(property.getName());
    }

    RegistrationListModel getRegistrationListModel() {
        return _registrationListModel;
    }

    protected void setRegistrations(List<Registration> registrations) {
        _registrations = registrations;
    }

    protected void updateRegistrationListModel() {
        _registrationIds = new ArrayList<>();
        // _registrations must be set through setRegistrations before this runs.
        for(Registration reg : _registrations) {
            _registrationIds.add(reg.getId());
        }
        _registrationListModel.setRegistrationIds(_registrationIds);

        List<String> typeNames = new ArrayList<>();
        for(int i = 0; i < _registrationTypes.size(); i++) {
            RegistrationTypeEnum type = _registrationTypes.get(i);

            typeNames.add(type.getFilterMenuName());

            // If the current type is not in the list, the previous selection index stays.
            if(type == _registrationType) {
                _registrationListModel.setRegistrationTypeSelection(i);
            }
        }
        _registrationListModel.setRegistrationTypeNames(typeNames);
    }

    ProjectHierarchy getProjectHierarchy() {
        return _projectHierarchy;
    }

    public RegistrationTypeEnum getRegistrationType() {
        return _registrationType;
    }

    void refreshDefaultRegistrationType() {
        // Re-reads the default type for the hierarchy's current property.
        _registrationType = RegistrationTypeHelper.getDefault(_projectHierarchy.getPropertyId());
    }

    @Override
    public void senderApproveCheckedChanged(int registrationPosition, boolean approved) {
        // The position is mapped to an id through _registrationIds, then Done, the checkbox state
        // and the forward-only mode go to the service. The three handlers below differ only in the
        // status they pass.
        _aggrRegStatusService.addRegistrationStatus(_registrationIds.get(registrationPosition), _projectHierarchy.getPropertyId(), RegistrationStatus.Done, approved, forwardOnlyMode(), () -> statusAdded());
    }

    @Override
    public void senderRejectCheckedChanged(int registrationPosition, boolean notApproved) {
        _aggrRegStatusService.addRegistrationStatus(_registrationIds.get(registrationPosition), _projectHierarchy.getPropertyId(), RegistrationStatus.NotApproved, notApproved, forwardOnlyMode(), () -> statusAdded());
    }

    @Override
    public void recipientCompleteCheckedChanged(int registrationPosition, boolean completed) {
        _aggrRegStatusService.addRegistrationStatus(_registrationIds.get(registrationPosition), _projectHierarchy.getPropertyId(), RegistrationStatus.Completed, completed, forwardOnlyMode(), () -> statusAdded());
    }

    @Override
    public void recipientRejectCheckedChanged(int registrationPosition, boolean rejected) {
        _aggrRegStatusService.addRegistrationStatus(_registrationIds.get(registrationPosition), _projectHierarchy.getPropertyId(), RegistrationStatus.Rejected, rejected, forwardOnlyMode(), () -> statusAdded());
    }

    /**
     * Refreshes from the existing _registrations without fetching them again, then lets the
     * subclass redraw.
     */
    private void statusAdded() {
        updateRegistrationListModel();
        updateView();
    }

    private boolean forwardOnlyMode() {
        return RegistrationFilterPersistence.Companion.isAppInForwardOnlyMode();
    }

    public void ActivityResult(int requestCode, int responseCode, Intent data) {

        if(INTENT_OPEN_REGISTRATION == requestCode) {
            // Zero is RESULT_CANCELED and is reported as the registration failing to open; the
            // list is refreshed either way.
            if(responseCode == 0) {
                showMessage(getString(R.string.registration_cant_open_registration));
            }

            updateRegistrationListModel();
            updateView();
        }
    }

    protected abstract void updateView();

    @Override
    public void confirmed(int id) {

        // Only the comment confirmation is handled here. NoDrawingsRegistrationListPresenter calls
        // this first and then checks its own id 1.
        if(CONFIRM_OPEN_REGISTRATION_COMMENT == id) {
            Intent intent = getIntent(RegistrationActivity.class);
            intent.putExtra("RegistrationId", _selectedRegistrationId);
            intent.putExtra("CommentOpen", true);
            startActivityForResult(intent, INTENT_OPEN_REGISTRATION);
        }
    }

    @Override
    public void registrationClicked(int registrationPosition) {
        // Positions at or beyond the end of the id list are ignored, so such a click does nothing.
        if(_registrationIds.size() > registrationPosition) {
            _selectedRegistrationId = _registrationIds.get(registrationPosition);

            Intent intent = getIntent(RegistrationActivity.class);
            intent.putExtra("RegistrationId", _selectedRegistrationId);
            startActivityForResult(intent, INTENT_OPEN_REGISTRATION);
        }
    }

    @Override
    public void registrationCommentClicked(boolean isWarning, int registrationPosition) {
        if(_registrationIds.size() > registrationPosition) {
            _selectedRegistrationId = _registrationIds.get(registrationPosition);

            // The registration opens only after the user confirms, in confirmed with id 3.
            confirm(R.string.registration_open_registration, R.string.registration_confirm_open_registration, CONFIRM_OPEN_REGISTRATION_COMMENT);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A null bundle, as on first creation, leaves the selection unset.
        if (savedInstanceState != null) {
            _selectedRegistrationId = (UUID) savedInstanceState.getSerializable("selectedRegistrationId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        state.putSerializable("selectedRegistrationId", _selectedRegistrationId);
    }

    @Override
    public void registrationTypeSelected(int i) {
        _registrationType = _registrationTypes.get(i);
        // Saves the choice as the default type. This method does not rebuild the list, so
        // subclasses refresh afterwards.
        RegistrationTypeHelper.selectDefaultRegistrationType(_registrationType);
    }
}

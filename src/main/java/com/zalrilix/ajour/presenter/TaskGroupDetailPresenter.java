/*
 * Drives a detail screen for one task group and its maintenance tasks. The constructor loads the
 * group by local id, shows the active or reject button from its extended status and reads the
 * permitted properties. updateView then rebuilds a TaskGroupDetailedModel from the current user,
 * their company and that property list, and pushes it to the view. Status buttons, comments,
 * photos, sync and property choice write through services and repositories, refresh the view and
 * set _hasChanged so that backInvoked reports RESULT_CHANGED. Photos pass through the viewer
 * activity, so invokedTaskId and _photoFileId are kept in the instance state until the viewer's
 * result comes back.
 */
package com.zalrilix.ajour.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.Company;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.MaintenanceTask;
import com.zalrilix.ajour.dto.Property;
import com.zalrilix.ajour.dto.Task;
import com.zalrilix.ajour.dto.TaskGroup;
import com.zalrilix.ajour.dto.User;
import com.zalrilix.ajour.dto.enums.TaskStatus;
import com.zalrilix.ajour.repositories.IPropertyRepository;
import com.zalrilix.ajour.repositories.MaintenanceTaskRepository;
import com.zalrilix.ajour.repositories.PropertyRepository;
import com.zalrilix.ajour.repositories.TaskGroupMaintenanceTaskRepository;
import com.zalrilix.ajour.repositories.TaskGroupRepository;
import com.zalrilix.ajour.services.CompanyService;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.services.IFileService;
import com.zalrilix.ajour.services.ITaskService;
import com.zalrilix.ajour.services.IUserService;
import com.zalrilix.ajour.services.PermissionService;
import com.zalrilix.ajour.services.TaskService;
import com.zalrilix.ajour.services.UserService;
import com.zalrilix.ajour.sync.SyncType;
import com.zalrilix.ajour.ui.activity.BuildingPartDataActivity;
import com.zalrilix.ajour.ui.activity.CustomPhotosViewerActivity;
import com.zalrilix.ajour.ui.activity.SyncActivity;
import com.zalrilix.ajour.ui.interfaces.ITaskGroupDetailView;
import com.zalrilix.ajour.ui.viewmodels.TaskGroupDetailedModel;
import com.zalrilix.ajour.util.BitmapHelper;
import com.zalrilix.ajour.util.Preferences;
import com.zalrilix.ajour.util.PreviewType;
import com.zalrilix.ajour.util.registrationfilter.Clause;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.LocalDate;

public class TaskGroupDetailPresenter extends BasePresenter<ITaskGroupDetailView> implements ITaskGroupDetailPresenter {

    /**
     * Result code passed to finishActivity by backInvoked after any change; its value 1 equals
     * Activity.RESULT_FIRST_USER, so it stays apart from RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_CHANGED = 1;

    /**
     * This is a result code returned by the photo viewer (CustomPhotosViewerActivity.RESULT_DELETED).
     * The INTENT_ constants and DELETE_IMAGE below are request codes and must stay distinct from each other.
     */
    private static final int IMAGE_DELETED = 2;

    /**
     * Request codes handed to startActivityForResult and matched in the switch in ActivityResult.
     */
    private static final int INTENT_SHOW_BUILDING_PART_DATA = 1;
    private static final int INTENT_TAKE_PHOTO = 2;
    private static final int INTENT_SYNC = 3;
    private static final int INTENT_PICK_FROM_GALLERY = 6;
    /**
     * Unlike its neighbours, this is compared against resultCode in ActivityResult, whatever the
     * request code was.
     */
    private static final int EDITED_IMAGE_FM = 7;
    private static final int DELETE_IMAGE = 5;
    private ITaskService _taskService;
    private IFileService _fileService;
    private PermissionService _permissionService;
    /**
     * Id of the photo file now being viewed or just created; captureImage, addImageToTask and the
     * IMAGE_DELETED branch read it after the viewer returns.
     */
    private UUID _photoFileId;

    private TaskGroup _taskGroup;
    private TaskGroupDetailedModel _model;
    private List<Property> _properties;
    private MaintenanceTaskRepository _maintenanceTaskRepository;
    /**
     * Id of the maintenance task whose photo was last tapped, set in photoInvoked and used after
     * the viewer or picker returns to find the task to update.
     */
    private UUID invokedTaskId;

    private TaskGroupRepository _taskGroupRepository;
    /**
     * String form of the group's task id, used as the argument of the "TaskId = ?" query that
     * reloads the group after another activity returns.
     */
    private String _taskGroupTaskId;
    private TaskGroupMaintenanceTaskRepository _taskGroupMaintenanceTaskRepository;
    private Integer _propertyId;
    /**
     * Set by every action that writes data; backInvoked reads it to choose the result code.
     */
    private boolean _hasChanged;

    public TaskGroupDetailPresenter(ITaskGroupDetailView view, Bundle savedInstance, int taskGroup_id, int propertyId) {
        super(view, savedInstance);
        _taskService = new TaskService();
        _fileService = new FileService();
        _permissionService = new PermissionService();
        _taskGroupRepository = new TaskGroupRepository();
        // The returned group is dereferenced on the next lines, so taskGroup_id must name an
        // existing row.
        _taskGroup = _taskGroupRepository.getBy_id(taskGroup_id);
        _taskGroupMaintenanceTaskRepository = new TaskGroupMaintenanceTaskRepository();
        _propertyId = propertyId;

        _taskGroupTaskId = _taskGroup.getTaskId().toString();

        // The active, done, completed-late and active-late states all show the active button and
        // rejected shows the reject button; any other status shows neither.
        if(_taskGroup.getExtendedStatus() == TaskStatus.TaskExtendedStatus.ACTIVE || _taskGroup.getExtendedStatus() == TaskStatus.TaskExtendedStatus.DONE || _taskGroup.getExtendedStatus() == TaskStatus.TaskExtendedStatus.COMPLETEDBUTLATE || _taskGroup.getExtendedStatus() == TaskStatus.TaskExtendedStatus.ACTIVEBUTLATE){
            getView().loadActiveButton(true);
        }
        else if(_taskGroup.getExtendedStatus() == TaskStatus.TaskExtendedStatus.REJECTED){
            getView().loadRejectButton(true);
        }

        // Properties are read once here; projectSelected and updateModel index into this list, so
        // its order must match the names shown in the view.
        updateProperties();
        _maintenanceTaskRepository = new MaintenanceTaskRepository();
        _hasChanged = false;
    }

    @Override
    public void viewReady() {
        updateView();
    }

    private void updateView() {
        updateModel();
        getView().update(_model);
    }

    /**
     * Fills the model in order: user name, company name, property names with the selected index,
     * then the group and its status; a missing company or an empty property list shows a message,
     * finishes the activity and stops filling.
     */
    private void updateModel() {

        TaskStatus.TaskExtendedStatus status = _taskGroup.getExtendedStatus();
        _model = new TaskGroupDetailedModel();
        UUID userId = AjourApplication.getCurrentUser().getId();

        IUserService userService = new UserService();
        String name = userService.getFullNameById(userId);
        User user = userService.getUserById(userId);

        _model.setName(name);
        Company company = new CompanyService().getCompanyById(user.getCompanyId());
        if (company == null) {
            showMessage(getString(R.string.constructionmain_user_company_not_found));
            finishActivity(Activity.RESULT_CANCELED);
            return;
        }
        _model.setCompanyName(company.getName());


        // Finds the position of the current property id in the list, for example ids [4, 9] with
        // propertyId 9 give index 1; if the id is absent, the first property is chosen and its id
        // is written to the "PropertyId" preference.
        int propertyIndex = -1;
        int propertyId = getPropertyId();
        List<String> properties = new ArrayList<>();
        int i = 0;
        for (Property property : _properties) {
            properties.add(property.getName());
            if (property.getId() == propertyId) {
                propertyIndex = i;
            }
            i++;
        }
        if (propertyIndex == -1) {
            if (_properties.size() == 0) {
                showMessage(getString(R.string.constructionmain_no_properties));
                finishActivity(Activity.RESULT_CANCELED);
                return;
            }
            propertyId = _properties.get(0).getId();
            Preferences.Companion.system().put("PropertyId", propertyId);
            propertyIndex = 0;
        }
        _model.setPropertyNames(properties);
        _model.setSelectedPropertyIndex(propertyIndex);


        _model.setTaskGroup(_taskGroup);
        _model.setStatus(status);
    }



    @Override
    public void buildingPartDataInfoInvoked() {
        // Sends the group's building part data and customer property ids plus the current
        // property; on RESULT_OK the group is reloaded, because that activity may have edited it.
        Intent intent = getIntent(BuildingPartDataActivity.class);
        intent.putExtra("BuildingPartDataId", _taskGroup.getBuildingPartDataId());
        intent.putExtra("CustomerPropertyId", _taskGroup.getCustomerPropertyId());
        intent.putExtra("PropertyId", _propertyId);
        startActivityForResult(intent, INTENT_SHOW_BUILDING_PART_DATA);
    }

    @Override
    public void ActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK goes through the request switch; EDITED_IMAGE_FM and IMAGE_DELETED are
        // custom result codes checked on their own below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case INTENT_SHOW_BUILDING_PART_DATA:
                    // Reloads by TaskId, so the field picks up whatever the building part screen
                    // stored.
                    _taskGroup = _taskGroupRepository.getWhereSingle("TaskId = ?", new String[] { _taskGroupTaskId });
                    _hasChanged = true;

                    updateView();
                    break;
                case INTENT_TAKE_PHOTO:
                case INTENT_PICK_FROM_GALLERY:{
                        if(data != null){
                            // Only the first entry of the "path" list is used; a null intent or
                            // list does nothing here.
                            ArrayList<String> stringArrayList = data.getStringArrayListExtra("path");
                            if(stringArrayList != null){
                                // Registers the image as a new jpg File tied to the customer
                                // property; a null result means saving failed, so the method shows
                                // a toast and returns before the final updateView.
                                File f = _fileService.newFileFromPath(stringArrayList.get(0), "image/jpg", _taskGroup.getCustomerPropertyId());
                                if(f == null){
                                    Toast.makeText(AjourApplication.getContext(), R.string.archive_error_save, Toast.LENGTH_LONG).show();
                                    return;
                                }
                                else{
                                    _photoFileId = f.getId();

                                    Intent intent = getIntent(CustomPhotosViewerActivity.class);
                                    intent.putExtra("Editable", true);
                                    intent.putExtra("FileId", _photoFileId);
                                    intent.putExtra("path", getPath(_photoFileId));
                                    intent.putExtra("isCameraSession", false);
                                    intent.putExtra("newImage", true);
                                    // Opens the new image with request DELETE_IMAGE, so a deletion
                                    // and an edit in the viewer both return to this method.
                                    startActivityForResult(intent, DELETE_IMAGE);
                                }
                            }
                        }
                    }
                    break;
                case INTENT_SYNC:
                    _taskGroup = _taskGroupRepository.getWhereSingle("TaskId = ?", new String[] { _taskGroupTaskId });
                    _hasChanged = true;
                    updateView();
                    break;
            }
        }
        // Starts the background resize and thumbnail, then links the photo to the task right away
        // without waiting for that work.
        if (resultCode == EDITED_IMAGE_FM){
            captureImage();
            addImageToTask();
            _hasChanged = true;
        }
        // If the task already had a photo, that file is deleted, the link is cleared, the sync
        // state is updated and the task is saved; otherwise only the new unlinked file in
        // _photoFileId is deleted.
        if ((resultCode == IMAGE_DELETED) && (requestCode == DELETE_IMAGE)){
            MaintenanceTask maintenanceTaskToUpdate = _maintenanceTaskRepository.getById(invokedTaskId);
            if(maintenanceTaskToUpdate.getPhotoFileId() != null){
                File file = _fileService.getFileById(maintenanceTaskToUpdate.getPhotoFileId());
                _fileService.deleteAndRemoveFileById(file.getId());
                maintenanceTaskToUpdate.setPhotoFileId(null);
                _fileService.updateSyncState(maintenanceTaskToUpdate);
                _maintenanceTaskRepository.updateObject(maintenanceTaskToUpdate);
                _hasChanged = true;
            }
            else if (_photoFileId != null) {
                _fileService.deleteAndRemoveFileById(_photoFileId);
            }
        }
        // Runs after every result, even when a switch case has already refreshed the view.
        updateView();
    }

    @Override
    public void activateInvoked() {
        // The four status actions map to basic statuses: activate to Activated, reject to
        // Rejected, and deactivate and accept both to Empty.
        _taskService.setTaskGroupStatus(_taskGroup, TaskStatus.TaskBasicStatus.Activated);
        updateView();
        _hasChanged = true;
    }

    @Override
    public void deactivateInvoked() {
        _taskService.setTaskGroupStatus(_taskGroup, TaskStatus.TaskBasicStatus.Empty);
        updateView();
        _hasChanged = true;
    }

    @Override
    public void rejectInvoked() {
        _taskService.setTaskGroupStatus(_taskGroup, TaskStatus.TaskBasicStatus.Rejected);
        updateView();
        _hasChanged = true;
    }

    @Override
    public void acceptInvoked() {
        _taskService.setTaskGroupStatus(_taskGroup, TaskStatus.TaskBasicStatus.Empty);
        updateView();
        _hasChanged = true;
    }

    @Override
    public void completedInvoked(Task task, Boolean inTime) {

        // With inTime false the task goes back to Activated; with inTime true it becomes
        // CompletedInTime, or CompletedLate if its end date lies before today. isBefore is strict,
        // so an end date of today still counts as in time.
        TaskStatus.TaskBasicStatus basicStatus = TaskStatus.TaskBasicStatus.Activated;
        if(inTime){
            basicStatus = TaskStatus.TaskBasicStatus.CompletedInTime;

            if(task.getEndDate().isBefore(LocalDate.now())){
                basicStatus = TaskStatus.TaskBasicStatus.CompletedLate;
            }
        }
        _taskService.setTaskStatus(task, basicStatus);
        updateView();
        _hasChanged = true;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the ids needed to finish a photo round trip after the activity is recreated.
        if(savedInstanceState.containsKey("invokedTaskId")) {
            invokedTaskId = (UUID)savedInstanceState.getSerializable("invokedTaskId");
        }
        if(savedInstanceState.containsKey("photoFileId")) {
            _photoFileId = (UUID)savedInstanceState.getSerializable("photoFileId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null ids are skipped, and the restore step checks containsKey, so an absent key leaves
        // the field null.
        if(invokedTaskId != null) {
            outState.putSerializable("invokedTaskId", invokedTaskId);
        }
        if(_photoFileId != null) {
            outState.putSerializable("photoFileId", _photoFileId);
        }
    }

    @Override
    public void backInvoked() {
        // The caller learns from the result code alone whether it must reload its data.
        if (_hasChanged) {
            finishActivity(TaskGroupDetailPresenter.RESULT_CHANGED);
        } else {
            finishActivity(Activity.RESULT_OK);
        }
    }

    @Override
    public void saveComment(Task task, String comment) {
        // Loads a fresh row by local _id and marks it updated before saving, so the comment is
        // stored with a new update stamp.
        MaintenanceTask t = _maintenanceTaskRepository.getBy_id(task.get_id());
        t.setExecutionComment(comment);
        t.setUpdated();
        _maintenanceTaskRepository.updateObject(t);
        _hasChanged = true;
        updateView();
    }

    @Override
    public void photoInvoked(MaintenanceTask item) {

        UUID photoFileId = item.getPhotoFileId();
        // Recorded before branching, so it stays set whether the viewer opens, the picker opens or
        // the file lookup fails.
        invokedTaskId = item.getId();

        if(photoFileId != null){
            _photoFileId = photoFileId;
            File file = _fileService.getFileById(photoFileId);
            // The photo id points to no File record, so a message is shown and no viewer opens.
            if (file == null) {
                getView().showMessage("File could not be found.");
                return;
            }

            Intent intent = getIntent(CustomPhotosViewerActivity.class);
            intent.putExtra("Editable", true);
            intent.putExtra("FileId", photoFileId);
            intent.putExtra("path", getPath(photoFileId));
            intent.putExtra("isCameraSession", false);
            intent.putExtra("hideDeleteButton", false);
            startActivityForResult(intent, DELETE_IMAGE);
        }
        else{
            // The task has no photo yet; the view lets the user pick one, and the later result
            // attaches it to invokedTaskId.
            getView().pickImage();
        }
    }

    /**
     * The spinner shown here is hidden only in SavePictureTasks.onPostExecute, and only if the
     * view is still attached.
     */
    private void captureImage() {
        showSpinner(R.string.registration_saving_photo);
        File f = _fileService.getFileById(_photoFileId);
        new SavePictureTasks(f).execute();
    }

    private void addImageToTask() {
        MaintenanceTask maintenanceTaskToUpdate = _maintenanceTaskRepository.getById(invokedTaskId);
        maintenanceTaskToUpdate.setPhotoFileId(_photoFileId);
        _fileService.updateSyncState(maintenanceTaskToUpdate);
        _maintenanceTaskRepository.updateObject(maintenanceTaskToUpdate);
    }

    /**
     * For each file, off the main thread: updates the stored size, rotates and resizes the image
     * at its path, then creates a thumbnail preview.
     */
    private class SavePictureTasks extends AsyncTask<Void, Void, Void> {

        private File[] _files;
        private SavePictureTasks(File... files) {
            _files = files;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (File f : _files) {
                _fileService.updateSizeForFile(f);
                String path = _fileService.getPathForFile(f);
                BitmapHelper.rotateAndResizeToDefault(path);
                _fileService.createPreview(f, PreviewType.Thumbnail);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Skips the refresh if the view has gone by the time the work ends.
            if (getView() != null) {
                updateView();
                hideSpinner();
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Resolves the path of the best available preview for the file, which the viewer opens.
     */
    private String getPath(UUID fileId) {
        File file = _fileService.getFileById(fileId);
        com.zalrilix.ajour.util.PreviewType previewType = _fileService.getBestPreview(file);
        String path = _fileService.getPathForFile(file, previewType);
        return path;
    }

    @Override
    public int getPropertyId() {
        return _propertyId;
    }

    @Override
    public void projectSelected(int i) {
        // Stores the choice both in the field and in the "PropertyId" preference, then rebuilds
        // the view; i must be a valid index into _properties.
        Property property = _properties.get(i);
        _propertyId = property.getId();
        Preferences.Companion.system().put("PropertyId", property.getId().intValue());
        _model.setSelectedPropertyIndex(i);
        updateView();
    }

    private void updateProperties() {
        IPropertyRepository propertyRepository = new PropertyRepository();
        _properties = new ArrayList<>();
        // Limits properties to those that permissionService allows for construction, keyed on
        // Property.Id, ordered by Name.
        Clause c = _permissionService.whereConstructionIsAvailable("Property.Id");
        _properties.addAll(propertyRepository.getWhereOrdered(c, "Name"));
    }

    @Override
    public String getVersionName() {
        // Any failure while reading the package info leaves the "unknown" default.
        String v = "unknown";
        try {
            Context c = AjourApplication.getContext();
            v = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return v;
    }

    @Override
    public void invokedSync() {
        Intent intent = getIntent(SyncActivity.class);
        // Runs a maintenance sync; on RESULT_OK the group is reloaded in ActivityResult, since
        // sync may have changed it.
        intent.putExtra("SyncType", SyncType.Maintenance);
        startActivityForResult(intent, INTENT_SYNC);
    }

    @Override
    public File getFileForId(UUID id) {
        return _fileService.getFileById(id);
    }

    @Override
    public String getPathForFile(File photo) {
        // The list shows thumbnails, not the best preview used by the viewer.
        return _fileService.getPathForFile(photo, PreviewType.Thumbnail);
    }

    @Override
    public List<MaintenanceTask> getMaintenanceTasks() {
        // Two steps: the link table gives the maintenance task ids for this group's local id, then
        // those tasks are loaded.
        List<UUID> maintenanceTasksByTaskGroup = _taskGroupMaintenanceTaskRepository.getMaintenanceIdsByTaskGroup_id(_taskGroup.get_id());
        List<MaintenanceTask> maintenanceTasks = _maintenanceTaskRepository.getMaintenanceTasks(maintenanceTasksByTaskGroup);
        return maintenanceTasks;
    }
}

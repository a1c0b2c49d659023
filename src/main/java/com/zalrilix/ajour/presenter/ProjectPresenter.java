/*
 * Drives the construction overview screen for one property. It builds a ProjectModel with the
 * filtered registration list, the child levels under the selected project level, the drawings at
 * that level and a filter flag, then passes it to the view. HierarchyHelper walks the
 * project-level tree under tag 0 and calls back into the HierarchyInterface methods here.
 * Registration counts for levels are worked out on an AsyncTask and written into the model
 * afterwards. The chosen property is shared through the "PropertyId" system preference. Photo
 * drawings go from a name prompt to a source choice, then to a camera or gallery result, and
 * ActivityResult turns that file into a blueprint.
 */
package com.zalrilix.ajour.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.Blueprint;
import com.zalrilix.ajour.dto.BlueprintFile;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.HierarchyEntity;
import com.zalrilix.ajour.dto.ProjectLevel;
import com.zalrilix.ajour.dto.Property;
import com.zalrilix.ajour.dto.User;
import com.zalrilix.ajour.pojo.ProjectHierarchy;
import com.zalrilix.ajour.repositories.BlueprintRepository;
import com.zalrilix.ajour.repositories.IPropertyRepository;
import com.zalrilix.ajour.repositories.PropertyRepository;
import com.zalrilix.ajour.repositories.RegistrationHistoryRepository;
import com.zalrilix.ajour.repositories.RegistrationRepository;
import com.zalrilix.ajour.services.BlueprintService;
import com.zalrilix.ajour.services.CompanyService;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.services.IBlueprintService;
import com.zalrilix.ajour.services.IFileService;
import com.zalrilix.ajour.services.IRegistrationService;
import com.zalrilix.ajour.services.PermissionService;
import com.zalrilix.ajour.services.ProjectLevelService;
import com.zalrilix.ajour.services.RegistrationService;
import com.zalrilix.ajour.services.UserService;
import com.zalrilix.ajour.sync.SyncType;
import com.zalrilix.ajour.ui.activity.DrawingActivity;
import com.zalrilix.ajour.ui.activity.FileArchiveActivity;
import com.zalrilix.ajour.ui.activity.FilterActivity;
import com.zalrilix.ajour.ui.activity.NoDrawingsRegistrationListActivity;
import com.zalrilix.ajour.ui.activity.RegistrationActivity;
import com.zalrilix.ajour.ui.activity.SyncActivity;
import com.zalrilix.ajour.ui.interfaces.IProjectView;
import com.zalrilix.ajour.ui.viewmodels.ProjectDrawingModel;
import com.zalrilix.ajour.ui.viewmodels.ProjectLevelModel;
import com.zalrilix.ajour.ui.viewmodels.ProjectModel;
import com.zalrilix.ajour.util.IOFile;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.MapList;
import com.zalrilix.ajour.util.Preferences;
import com.zalrilix.ajour.util.PreviewType;
import com.zalrilix.ajour.util.StringArray;
import com.zalrilix.ajour.util.hierarchy.HierarchyHelper;
import com.zalrilix.ajour.util.hierarchy.HierarchyInterface;
import com.zalrilix.ajour.util.hierarchy.HierarchyResult;
import com.zalrilix.ajour.util.registrationfilter.Clause;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilter;
import com.zalrilix.ajour.util.registrationfilter.RegistrationFilterPersistence;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class ProjectPresenter extends RegistrationListPresenter<IProjectView>
    implements IProjectPresenter, HierarchyInterface
{
    /**
     * Id passed to confirm and matched in confirmed; this id space is separate from the activity
     * request codes below.
     */
    private static final int CONFIRM_NEW_REGISTRATION = 1;

    private static final int INTENT_TAKE_PHOTO = 1;
    private static final int INTENT_SHOW_DRAWING = 2;
    private static final int INTENT_EDIT_FILTER = 3;
    private static final int INTENT_OPEN_REGISTRATION = 4;
    private static final int INTENT_PICK_FROM_GALLERY = 5;
    private static final int INTENT_SYNC = 6;

    /**
     * Tag for the one project-level tree that HierarchyHelper tracks for this presenter; every
     * hierarchy call here uses it.
     */
    private static final int PROJECT_HIERARCHY_TAG = 0;

    private ProjectModel _model;
    private PropertyRepository _propertyRepository;
    /**
     * Id of the file prepared in photoSourceSelected before the camera opens. It is kept in saved
     * state so ActivityResult can find or delete that file.
     */
    private UUID _photoDrawingFileId;
    /**
     * Rows in the order the view shows them. Position 0 is always the "no drawing" entry, so
     * drawingSelected must index this list and not the blueprint list.
     */
    private List<ProjectDrawingModel> _drawingModels;
    private HierarchyHelper _hierarchyHelper;
    private RegistrationFilter _filter;
    private IFileService _fileService;
    /**
     * Property id last written to or read from the "PropertyId" preference; -1 when the preference
     * is missing, which makes updateProjectLevelModel fall back to the first property.
     */
    private int _selectedPropertyId;
    private PermissionService _permissionService;
    private List<Property> _properties;
    private UserService _userService;
    private IBlueprintService _blueprintService;
    private ProjectLevelService _projectLevelService;
    private BlueprintRepository _blueprintRepository;
    /**
     * File name entered in the photo-drawing prompt, with ".jpg" already added; used when the file
     * is created for the camera or copied from the gallery.
     */
    private String _drawingName;
    /**
     * Background job that fills in per-level counts; cancelled whenever the level list is rebuilt
     * or the screen closes.
     */
    private AsyncTask<Void, ProjectLevelInfoUpdate, Void> _calculateTask;
    private Integer _propertyId;
    private static final int INTENT_BACK_PRESSED = 9;
    private IRegistrationService _registrationService;

    private static final int INTENT_CREATE_REGISTRATION = 2;

    private static final int PROMPT_DRAWING_NAME = 0;

    public ProjectPresenter(IProjectView view, Bundle state, ProjectHierarchy hierarchy)
    {
        // loadFilter and initModel below use _hierarchyHelper and the repositories created in
        // init, so these must exist before the rest of this constructor runs.
        super(view, state, hierarchy);

        performRegistrationHistoryVersionCheck(hierarchy.getPropertyId());
        _userService = new UserService();
        _registrationService = new RegistrationService();
        _permissionService = new PermissionService();
        _propertyId = hierarchy.getPropertyId();

        // Written before updateProperties, which reads the same preference back, so
        // _selectedPropertyId starts equal to the hierarchy's property.
        savePropertyId(hierarchy.getPropertyId());

        updateProperties();

        loadFilter();

        initModel();
    }

    /**
     * The property id is set on the model first because updatePropertyModel looks the property up
     * by the model's id, not by the field.
     */
    private void initModel()
    {
        _model = new ProjectModel();
        _model.setPropertyId(_propertyId);
        updatePropertyModel();
        updatePermission();
        updateModel();
    }

    /**
     * Rebuilds every part of the model from the current _filter and hierarchy selection; callers
     * follow it with updateView, as updateModelAndView does.
     */
    private void updateModel()
    {
        updateRegistrationListModel();
        updateProjectLevelModel();
        updateDrawingsModel();
        updateFilterModel();
        updatePermission();
    }

    private void updatePermission()
    {
        _model.setPhotoDrawingEnabled(PermissionService.canCreatePhotoDrawing(_propertyId));
    }

    /**
     * Builds the drawing rows for the selected project level. A leading "no drawing" row shows the
     * count of registrations at that level without a drawing. Each blueprint whose file still
     * exists then adds a row with its count, thumbnail path and blueprint.
     */
    private void updateDrawingsModel()
    {
        UUID selectedProjectLevelId = _hierarchyHelper
            .getNamesAndSelections(PROJECT_HIERARCHY_TAG)
            .getSelectedId();

        List<BlueprintFile> blueprintFiles = _blueprintService
            .getProjectBlueprints(
                _propertyId,
                selectedProjectLevelId);

        _drawingModels = new ArrayList<>();
        ProjectDrawingModel noDrawingModel = new ProjectDrawingModel();
        noDrawingModel.setName(getString(R.string.project_no_drawing));
        noDrawingModel.setThumbnailFilename(null);
        noDrawingModel.setTopPadding(true);

        // Narrowed once to the selected level, then reused to derive both the "without drawing"
        // count and each per-drawing count.
        RegistrationFilter noDrawingFilter = _filter.onProjectLevel(selectedProjectLevelId);
        noDrawingModel.setInfo(getInfoMessage(noDrawingFilter.withoutDrawing()));

        _drawingModels.add(noDrawingModel);

        for (BlueprintFile file : blueprintFiles)
        {
            File f = _fileService.getFileById(file.getFileId());

            // Blueprints whose file record is missing are skipped, so the rows can be fewer than
            // the blueprints returned.
            if (f == null)
                continue;

            ProjectDrawingModel drawingModel = new ProjectDrawingModel();
            String filename = f.getName();

            // Only the last extension is cut: "Plan A.pdf" becomes "Plan A", "a.b.jpg" becomes
            // "a.b", and a name with no dot stays as it is.
            int index = filename.lastIndexOf(".");
            if (index != -1)
                filename = filename.substring(0, index);

            // Expired drawings get the lower-cased resource text in brackets after the name, e.g.
            // "Plan A (expired)" when that text is "Expired".
            if (file.isExpired())
            {
                filename += " (" + getString(R.string.project_drawing_expired).toLowerCase() + ")";
            }

            drawingModel.setName(filename);
            drawingModel.setInfo(getInfoMessage(noDrawingFilter.onDrawing(file.getFileId())));
            drawingModel.setThumbnailFilename(_fileService
                .getPathForFile(f, PreviewType.Thumbnail));
            drawingModel.setBlueprint(file);
            _drawingModels.add(drawingModel);
        }

        _model.setDrawings(_drawingModels);
    }

    @Override
    protected void updateRegistrationListModel()
    {
        // Registrations are replaced before the base class rebuilds its list model, and the
        // rebuilt model is then copied into _model.
        setRegistrations(_registrationService.getRegistrations(_filter));

        super.updateRegistrationListModel();
        _model.setRegistrationListModel(getRegistrationListModel());

        // Permission uses the hierarchy's property id, which propertySelected keeps in step with
        // _propertyId.
        _model.setCreateRegistrationEnabled(
            PermissionService.canCreateRegistration(getProjectHierarchy().getPropertyId(),
                getRegistrationType()));
    }

    private void updateFilterModel()
    {
        _model.setActiveFilter(!_filter.isEmpty());
    }

    /**
     * Runs a count query on the calling thread; it is also called from the background job, once
     * per project level.
     */
    private String getInfoMessage(RegistrationFilter filter)
    {
        int count = _registrationService.countRegistrations(filter);
        return String.valueOf(count);
    }

    private void updatePropertyModel()
    {
        Property activeProperty = _propertyRepository.getById(_model.getPropertyId());
        _model.setPropertyName(activeProperty.getName());
    }

    @Override
    public void backInvoked()
    {
        // Stops the count job so it does not keep querying and posting updates after the screen
        // finishes.
        if (_calculateTask != null)
            _calculateTask.cancel(true);

        finish();
    }

    @Override
    public void viewReady()
    {
        updateView();
    }

    @Override
    protected void updateView()
    {
        getView().updateView(_model);
    }

    /**
     * Fills the property picker, the child levels of the current selection with placeholder
     * counts, the breadcrumb path and the navigate-up flag. It also starts the background job that
     * replaces each placeholder with a count.
     */
    private void updateProjectLevelModel()
    {
        // Stop any jobs that update the view model for project levels.
        if (_calculateTask != null)
            _calculateTask.cancel(true);

        List<String> propertyNames = new ArrayList<>();
        int selectedPropertyIndex = -1;
        for (int i = 0; i < _properties.size(); i++)
        {
            Property p = _properties.get(i);
            propertyNames.add(p.getName());

            if (p.getId() == _selectedPropertyId)
            {
                selectedPropertyIndex = i;
            }
        }

        // If we haven't found a selected property, choose the first, and save this choice.
        if (selectedPropertyIndex == -1)
        {
            // With no usable property the screen shows a message and finishes. The return leaves
            // only this method; updateModel still carries on with the other parts.
            if (_properties.size() == 0)
            {
                showMessage(getString(R.string.constructionmain_no_properties));
                finishActivity(RESULT_CANCELED);
                return;
            }
            else
            {
                _selectedPropertyId = _properties.get(0).getId();
                // The fallback choice is persisted so other readers of "PropertyId" see the same
                // property.
                Preferences.s.system().put(
                    "PropertyId",
                    _selectedPropertyId);

                selectedPropertyIndex = 0;
            }
        }

        _model.setPropertyNames(propertyNames);
        _model.setSelectedPropertyIndex(selectedPropertyIndex);

        HierarchyResult results =  _hierarchyHelper.getNamesAndSelections(PROJECT_HIERARCHY_TAG);

        List<List<String>> names = results.getNames();
        List<ProjectLevelModel> models = new ArrayList<>();

        // names holds one list per depth. The entry at the selected depth lists the children shown
        // to the user; when depth equals names.size() there is nothing to list and no job starts.
        int depth = results.getSelectedDepth();
        if (depth < names.size())
        {
            List<String> projectLevelNames = names.get(depth);
            int count = projectLevelNames.size();

            for (int i = 0; i < count; i++)
            {
                ProjectLevelModel projectLevelModel = new ProjectLevelModel();
                projectLevelModel.setName(projectLevelNames.get(i));
                // Placeholder until the background job posts the real count for this index.
                projectLevelModel.setInfoMessage("-");
                models.add(projectLevelModel);
            }

            // Ids at this depth line up with the names above, so the job's index i refers to the
            // same row as models.get(i).
            List<UUID> selectedIDs = results.getIds().get(depth);
            _calculateTask = new CalculateRegistrationCountOnProjectLevels(selectedIDs);
            _calculateTask.execute();
        }

        _model.setProjectLevels(models);

        StringBuilder builder = new StringBuilder();
        builder.append("/");
        // Walks the chosen entry at each depth above the current one. With depth 2, selections [1,
        // 0] and names "Building B" then "Floor 1", the path is "/Building B/Floor 1/"; depth 0
        // gives "/".
        for (int chainItem = 0; chainItem < depth; chainItem++)
        {
            int selectedIndex = results.getSelections().get(chainItem);
            builder.append(results.getNames().get(chainItem).get(selectedIndex));
            builder.append("/");
        }

        _model.setProjectLevelPath(builder.toString());

        _model.setNavigateUpAllowed(depth > 0);
    }

    @Override
    public void projectLevelChangedToPosition(int position)
    {
        // Position refers to the list shown at the current depth; the helper returns the id that
        // becomes the new selection, and the filter is narrowed to it.
        UUID newProjectLevelId =
            _hierarchyHelper.selectPositionInLastLevel(position, PROJECT_HIERARCHY_TAG);

        _filter = _filter.onProjectLevel(newProjectLevelId);

        updateModelAndView();
    }

    @Override
    public void drawingSelected(int position)
    {
        BlueprintFile blueprint = _drawingModels.get(position).getBlueprint();

        Intent showDrawingIntent;
        // Only the "no drawing" row has a null blueprint, so it opens the list of registrations
        // without a drawing instead of the drawing viewer.
        if (blueprint == null)
        {
            showDrawingIntent = getIntent(NoDrawingsRegistrationListActivity.class);
        }
        else
        {
            showDrawingIntent = getIntent(DrawingActivity.class);
            showDrawingIntent.putExtra("BlueprintExpired", blueprint.isExpired());
            showDrawingIntent.putExtra(
                "PresentationMode",
                DrawingPresenter.PresentationMode.Approval);
            showDrawingIntent.putExtra("FileId", blueprint.getFileId());
            showDrawingIntent.putExtra("PreviewType", PreviewType.Quality);
            showDrawingIntent.putExtra("ProjectPath", _model.getProjectLevelPath());
            showDrawingIntent.putExtra("RegistrationType", getRegistrationType());
        }

        // Both activities receive the current level and property so they can scope their own
        // queries.
        ProjectHierarchy hierarchy = new ProjectHierarchy();
        hierarchy.setProjectLevelId(
            _hierarchyHelper.getNamesAndSelections(PROJECT_HIERARCHY_TAG).getSelectedId());
        hierarchy.setPropertyId(_propertyId);

        showDrawingIntent.putExtra("ProjectHierarchy", hierarchy);
        startActivityForResult(showDrawingIntent, INTENT_SHOW_DRAWING);
    }

    @Override
    public void photoDrawingInvoked()
    {
        // The entered name comes back through promptConfirmed with PROMPT_DRAWING_NAME as the
        // caller.
        prompt(
            R.string.project_create_photodrawing,
            R.string.project_create_photodrawing_name,
            PROMPT_DRAWING_NAME);
    }

    @Override
    public void fileArchiveInvoked()
    {
        Intent startFileArchiveIntent = getIntent(FileArchiveActivity.class);
        startFileArchiveIntent.putExtra("PropertyId", _propertyId);
        startActivity(startFileArchiveIntent);
    }

    @Override
    public void filterInvoked()
    {
        Intent i = getIntent(FilterActivity.class);
        i.putExtra("RegistrationType", getRegistrationType());
        i.putExtra("PropertyId", _model.getPropertyId());
        startActivityForResult(i, INTENT_EDIT_FILTER);
    }

    @Override
    public void gotoRegistrationInvoked()
    {
        getView().gotoRegistration();
    }

    @Override
    public void ActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled camera capture deletes the file prepared for it, and a cancelled gallery
        // pick does nothing. Other cancelled results fall through and refresh the screen.
        if (resultCode == Activity.RESULT_CANCELED)
        {
            if (requestCode == INTENT_TAKE_PHOTO)
            {
                _fileService.deleteAndRemoveFileById(_photoDrawingFileId);
                return;
            } else if (requestCode == INTENT_PICK_FROM_GALLERY)
            {
                return;
            }
        }

        // Result code 9 from a child activity skips the refresh entirely.
        if (resultCode == INTENT_BACK_PRESSED)
        {
            return;
        }

        if (requestCode == INTENT_TAKE_PHOTO ||
            requestCode == INTENT_PICK_FROM_GALLERY)
        {
            File file;
            showSpinner(R.string.registration_saving_photo);

            if (requestCode == INTENT_TAKE_PHOTO)
            {
                // The camera wrote into the file prepared in photoSourceSelected; its id survives
                // process death through the saved state.
                file = _fileService.getFileById(_photoDrawingFileId);
            }
            else
            {
                Uri uri = data.getData();
                // A gallery image is copied into a new file for the current property; a null
                // result ends the flow with an error toast and no blueprint.
                file = _fileService.newFileFromUri(uri, "image/jpg", _propertyId);

                if (file == null)
                {
                    hideSpinner();
                    Toast.makeText(
                        AjourApplication.getContext(),
                        R.string.archive_error_save, Toast.LENGTH_LONG)
                        .show();
                    return;
                }

                file.setName(_drawingName);
            }

            // The size and both previews are produced before the blueprint is made, so the drawing
            // list and viewer find a thumbnail and a quality preview.
            _fileService.updateSizeForFile(file);
            _fileService.createPreview(file, PreviewType.Thumbnail);
            _fileService.createPreview(file, PreviewType.Quality);
            ProjectHierarchy hierarchy = new ProjectHierarchy();
            hierarchy.setProjectLevelId(
                _hierarchyHelper.getNamesAndSelections(PROJECT_HIERARCHY_TAG).getSelectedId());
            hierarchy.setPropertyId(_propertyId);
            Blueprint photoDrawing = _blueprintService.newBlueprint(hierarchy, file, _selectedPropertyId);

            // A blueprint that is null or cannot be read back only triggers a message; the flow
            // still logs the event and refreshes.
            if (photoDrawing == null ||
                _blueprintRepository.getById(photoDrawing.getId()) == null)
            {
                getView().showMessage(getString(R.string.blueprint_not_created));
            }

            LogHelper.sendEvent("new_drawing");

            // Hide spinner in either scenario
            hideSpinner();
        }

        // The property is re-read from the preference, default 1, because child activities may
        // have changed it. The filter is then restored again so any changes persisted meanwhile
        // take effect.
        _propertyId = _selectedPropertyId = Preferences.s.system().getInt("PropertyId", 1);
        loadFilter();

        updateProperties();
        updatePropertyModel();
        updateModelAndView();
    }

    /**
     * Rebuilds _filter from persisted settings for the current property and registration type,
     * narrowed to the selected level. The default registration type is refreshed first because the
     * restore is keyed by it.
     */
    private void loadFilter()
    {
        UUID selectedProjectLevelId = _hierarchyHelper
            .getNamesAndSelections(PROJECT_HIERARCHY_TAG).getSelectedId();
        refreshDefaultRegistrationType();
        _filter = RegistrationFilterPersistence.Companion
            .restore(_propertyId, getRegistrationType())
            .onProjectLevel(selectedProjectLevelId);
    }

    @Override
    public void syncInvoked()
    {
        Intent intent = getIntent(SyncActivity.class);
        intent.putExtra("SyncType", SyncType.Construction);
        startActivityForResult(intent, INTENT_SYNC);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null)
        {
            // Restores the state written in onSaveInstanceState, including the pending camera file
            // and the selected level, which is pushed back into the helper.
            _photoDrawingFileId = (UUID)savedInstanceState.getSerializable("PhotoDrawingFileId");
            UUID projectLevelId = (UUID)savedInstanceState.getSerializable("ProjectLevelId");
            _hierarchyHelper.setSelectedId(projectLevelId, PROJECT_HIERARCHY_TAG);

            _propertyId = savedInstanceState.getInt("PropertyId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putSerializable("PhotoDrawingFileId", _photoDrawingFileId);
        outState.putSerializable(
            "ProjectLevelId",
            _hierarchyHelper.getNamesAndSelections(PROJECT_HIERARCHY_TAG).getSelectedId());
        outState.putInt("PropertyId", _propertyId);
    }

    /**
     * Creates the services and the helper that the constructor's loadFilter and initModel rely on.
     * The helper receives this presenter as its HierarchyInterface, so it fetches levels through
     * the callbacks below.
     */
    @Override
    protected void init()
    {
        super.init();
        _projectLevelService = new ProjectLevelService();
        _propertyRepository = new PropertyRepository();
        _blueprintRepository = new BlueprintRepository();
        _blueprintService = new BlueprintService();
        _fileService = new FileService();
        _hierarchyHelper = new HierarchyHelper(this);
    }

    @Override
    public void promptConfirmed(String enteredText, int caller)
    {
        if (caller == PROMPT_DRAWING_NAME)
        {
            // An empty name cancels the photo-drawing flow; otherwise ".jpg" is appended, e.g.
            // "Site photo" becomes "Site photo.jpg".
            if (enteredText.equals(""))
                return;

            _drawingName = String.format("%s.jpg", enteredText);
            // The view's choice arrives in photoSourceSelected.
            getView().selectImageSourceType();
        }
    }

    /**
     * Carries one result from the background job to the UI thread: the row index in the
     * project-level list and its count as text.
     */
    public class ProjectLevelInfoUpdate
    {
        private final int _index;
        private final String _info;

        private ProjectLevelInfoUpdate(int index, String info)
        {
            _index = index;
            _info = info;
        }

        public int getIndex()
        {
            return _index;
        }

        public String getInfo()
        {
            return _info;
        }
    }

    @Override
    public void photoSourceSelected(int position)
    {
        // Position 0 is the camera. A file is created first so the camera can write straight into
        // it through the FileProvider URI. Any other position opens a gallery picker, and that
        // file is created only when a result arrives.
        if (position == 0)
        {
            File file = _fileService.newFileWithName(_drawingName, "image/jpg", _propertyId);
            if (file == null)
            {
                Toast.makeText(AjourApplication.getContext(), R.string.could_not_prepare_photo_session, Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            String filePath = _fileService.getPathForFile(file);
            _photoDrawingFileId = file.getId();
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            IOFile f = new IOFile(filePath);
            takePictureIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    AjourApplication.getContext(),
                    "com.zalrilix.ajour.provider",
                    f));
            startActivityForResult(takePictureIntent, INTENT_TAKE_PHOTO);
        }
        else
        {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT, null);
            i.setType("image/*");
            startActivityForResult(i, INTENT_PICK_FROM_GALLERY);
        }
    }

    @Override
    public void projectLevelChangedToParent()
    {
        // Moves the selection one level up; the returned id, the new selection, narrows the
        // filter.
        UUID newProjectLevelId =
            _hierarchyHelper.deselectCurrentSelection(PROJECT_HIERARCHY_TAG);

        _filter = _filter.onProjectLevel(newProjectLevelId);

        updateModelAndView();
    }

    @Override
    public String getVersionName()
    {
        // Stays "unknown" when the package lookup throws.
        String versionName = "unknown";

        try
        {
            Context context = AjourApplication.getContext();
            PackageInfo pInfo =
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        }
        catch (Exception e)
        {
        }
        return versionName;
    }

    @Override
    public void newRegistrationInvoked()
    {
        // Without permission nothing happens. With permission the user confirms first, and the
        // reply reaches confirmed with CONFIRM_NEW_REGISTRATION.
        if (PermissionService.canCreateRegistration(getProjectHierarchy().getPropertyId(),
            getRegistrationType()))
        {
            confirm(
                R.string.registration_new_registration,
                R.string.registration_confirm_new_registration,
                CONFIRM_NEW_REGISTRATION);
        }
    }

    @Override
    public void openRegistrationInvoked(String registrationNumber)
    {
        // Non-numeric input such as "12a" and an unknown number both end in the same "doesn't
        // exist" message.
        UUID registrationId = null;
        boolean registrationIdNotFound = true;

        try
        {
            int openRegistrationNumber = Integer.parseInt(registrationNumber);

            registrationId = _registrationService.getRegistrationId(
                openRegistrationNumber,
                getRegistrationType(),
                _propertyId);
            if (registrationId != null)
            {
                registrationIdNotFound = false;
            }
        }
        catch (NumberFormatException ignored)
        {

        }

        if (registrationIdNotFound)
        {
            getView().showMessage(R.string.project_goto_registration_doesnt_exist);
        }
        else
        {
            Intent intent = getIntent(RegistrationActivity.class);
            intent.putExtra("RegistrationId", registrationId);
            startActivityForResult(intent, INTENT_OPEN_REGISTRATION);
        }
    }

    @Override
    public void propertySelected(int position)
    {
        Property property = _properties.get(position);

        _propertyId = property.getId();
        Preferences.s.system().put("PropertyId", property.getId().intValue());
        _selectedPropertyId = property.getId();
        _model.setSelectedPropertyIndex(position);
        _model.setPropertyId(_propertyId);
        // Permission checks read the hierarchy's property; the old property's level is dropped.
        getProjectHierarchy().setPropertyId(_propertyId);
        // Clearing the selection returns the tree to its root, and refreshFilter then restores the
        // filter for the new property at that root.
        _hierarchyHelper.setSelectedId(null, PROJECT_HIERARCHY_TAG);

        refreshFilter();
        updatePropertyModel();
        updateModelAndView();
    }

    @Override
    public int getPropertyId()
    {
        return _propertyId;
    }

    @Override
    public String getNameForHierarchyEntity(HierarchyEntity entity, int level)
    {
        // Every entity the helper receives comes from getHierarchyChildren or
        // getHierarchyEntityById, which return project levels, so the cast holds.
        return ((ProjectLevel)entity).getDescription();
    }

    @Override
    public List<HierarchyEntity> getHierarchyChildren(UUID parentId, int level)
    {
        // Children of parentId limited to the current property; the level argument is not used.
        return MapList.map(
            _projectLevelService.getByParent(parentId, _propertyId, true));
    }

    @Override
    public HierarchyEntity getHierarchyEntityById(UUID id, int level)
    {
        return _projectLevelService.getProjectLevelById(id);
    }

    @Override
    public void registrationTypeSelected(int position)
    {
        super.registrationTypeSelected(position);
        // The persisted filter is per registration type, so it is reloaded after the base class
        // switches type.
        loadFilter();

        updateModelAndView();
    }

    private void updateModelAndView()
    {
        updateModel();
        updateView();
    }

    @Override
    public void confirmed(int caller)
    {
        super.confirmed(caller);

        if (caller == CONFIRM_NEW_REGISTRATION)
        {
            // The new registration starts at the level selected now and belongs to the current
            // property.
            UUID selectedProjectLevelId = _hierarchyHelper
                .getNamesAndSelections(PROJECT_HIERARCHY_TAG)
                .getSelectedId();

            Intent createRegistrationIntent =
                getIntent(RegistrationActivity.class);

            createRegistrationIntent.putExtra(
                "RegistrationType",
                getRegistrationType());
            createRegistrationIntent.putExtra(
                "CustomerPropertyId",
                _propertyId);
            createRegistrationIntent.putExtra(
                "ProjectLevelId",
                selectedProjectLevelId);
            startActivityForResult(
                createRegistrationIntent,
                INTENT_CREATE_REGISTRATION);
        }
    }

    /**
     * Loads the properties where construction is available per PermissionService, ordered by Name,
     * and reads the preferred property id, or -1 when none is stored.
     */
    private void updateProperties()
    {
        IPropertyRepository _propertyRepository = new PropertyRepository();
        _properties = new ArrayList<>();
        Clause propertyFilter = _permissionService.whereConstructionIsAvailable("Property.Id");
        _properties.addAll(_propertyRepository.getWhereOrdered(propertyFilter, "Name"));
        _selectedPropertyId = Preferences.s.system()
                .getInt("PropertyId", -1);
    }

    @Override
    public boolean doesUserExist()
    {
        // Looks up the stored record for the current user and compares its id with a fixed UUID
        // constant.
        return !_userService.getUserById(AjourApplication.getCurrentUser().getId()).getId().equals(UUID.fromString("00000000-0000-0000-0000-000000000000"));
    }

    @Override
    public boolean doesCompanyExist()
    {
        // True when the company referenced by the current user's stored record can be found.
        User user = _userService.getUserById(AjourApplication.getCurrentUser().getId());
        return new CompanyService().getCompanyById(user.getCompanyId()) != null;
    }

    /**
     * Same as loadFilter except that the default registration type is kept, so a property switch
     * keeps the type the user chose.
     */
    private void refreshFilter()
    {
        UUID selectedProjectLevelId = _hierarchyHelper
                .getNamesAndSelections(PROJECT_HIERARCHY_TAG).getSelectedId();

        _filter = RegistrationFilterPersistence.Companion
                .restore(_propertyId, getRegistrationType())
                .onProjectLevel(selectedProjectLevelId);
    }

    private void savePropertyId(Integer propertyId)
    {
        Preferences.s.system().put("PropertyId", propertyId.intValue());
    }

    /**
     * Collects registration ids with a history row at Version -1 for this property that is not
     * deleted. It keeps those whose registration lies in one of the property's sync project
     * levels. If any remain, the view starts a forced sync. It runs from the constructor before
     * this class's own services exist, so it builds its own repositories.
     */
    private void performRegistrationHistoryVersionCheck(int propertyId)
    {
        List<Integer> propertyIdList = new ArrayList<>();
        propertyIdList.add(propertyId);

        ProjectLevelService projectLevelService = new ProjectLevelService();
        RegistrationHistoryRepository registrationHistoyRepo = new RegistrationHistoryRepository();
        RegistrationRepository registrationRepository = new RegistrationRepository();

        List<UUID> registrationIds = registrationHistoyRepo.getColumnWhereOrdered(
                "Version = -1 AND CustomerPropertyId = ? AND Deleted = 0",
                StringArray.create(propertyId),
                "RegistrationId",
                UUID.class);

        List<UUID> allProjectLevelIds = projectLevelService.getSyncProjectLevelIds(propertyIdList);

        // Joining with "', '" and wrapping in ('%s') below turns ids a and b into IN ('a', 'b');
        // any brackets in the joined text are removed.
        String trustedIds = StringUtils.join(registrationIds, "', '")
                .replace("[", "")
                .replace("]", "");
        String allProjectLevels = StringUtils.join(allProjectLevelIds, "', '")
                .replace("[", "")
                .replace("]", "");
        List<UUID> results = registrationRepository.getColumnWhereOrdered(
                String.format("Id IN ('%s') AND ProjectLevelId IN ('%s')",
                        trustedIds,
                        allProjectLevels),
                StringArray.create(),
                "Id",
                UUID.class);

        if (results.size() > 0)
        {
            getView().startForcedSync();
        }
    }

    /**
     * Counts registrations for each listed project level, including its children, off the UI
     * thread. It writes each count into the matching row of the current level models.
     */
    private class CalculateRegistrationCountOnProjectLevels extends AsyncTask<Void, ProjectLevelInfoUpdate, Void>
    {
        private final List<UUID> _ids;

        CalculateRegistrationCountOnProjectLevels(List<UUID> ids)
        {
            _ids = ids;
        }

        @Override
        protected Void doInBackground(Void... parameters)
        {
            // Stops between queries once cancelled; each count reads _filter as it is at that
            // moment.
            for (int i = 0; i < _ids.size() && !this.isCancelled(); i++)
            {
                UUID id = _ids.get(i);
                RegistrationFilter filterWithSelectedProjectLevel = _filter.onProjectLevelOrChildren(id);

                String selectedInfoString =
                    getInfoMessage(filterWithSelectedProjectLevel);

                publishProgress(new ProjectLevelInfoUpdate(i, selectedInfoString));
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(ProjectLevelInfoUpdate... values)
        {
            // Drops updates that arrive after cancellation, so a replaced list does not get counts
            // from an old job.
            if (this.isCancelled())
                return;

            ProjectLevelInfoUpdate v = values[0];
            List<ProjectLevelModel> models = _model.getProjectLevels();
            // The index guard covers a level list that has become shorter than the job's id list.
            if (v.getIndex() < models.size())
                models.get(v.getIndex()).setInfoMessage(v.getInfo());
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // Rows are updated in place as counts arrive, but the view is redrawn only here, once
            // all counts are in. AsyncTask does not call this method for a cancelled task.
            updateView();
        }
    }
}

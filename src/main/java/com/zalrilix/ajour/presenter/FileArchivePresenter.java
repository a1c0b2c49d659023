/*
 * Runs a property-scoped file archive screen. It covers browsing folders and files, searching,
 * sorting, renaming, deleting, switching offline availability, downloading files to open or share,
 * and saving an incoming Uri into a folder. One constructor starts in Browse mode for a given
 * property, the other in SaveFile mode for a Uri. Each user action changes shared state such as
 * the current folder, search text, sort order or property. refreshArchive then reloads the lists
 * in loadData, rebuilds a FileArchiveModel in updateModel and pushes it to the view. Context
 * actions remember the row in contextInvoked and resolve it later through actOnRow, which numbers
 * folders first and then files, and download callbacks finish the Open or Share that handleFile
 * recorded.
 */
package com.zalrilix.ajour.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.Folder;
import com.zalrilix.ajour.dto.Property;
import com.zalrilix.ajour.dto.SortOrder;
import com.zalrilix.ajour.repositories.IPropertyRepository;
import com.zalrilix.ajour.repositories.PropertyRepository;
import com.zalrilix.ajour.services.ArchiveService;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.services.IArchiveService;
import com.zalrilix.ajour.services.IFileService;
import com.zalrilix.ajour.services.PermissionService;
import com.zalrilix.ajour.sync.SyncType;
import com.zalrilix.ajour.ui.activity.BimActivity;
import com.zalrilix.ajour.ui.activity.SyncActivity;
import com.zalrilix.ajour.ui.interfaces.IFileArchiveView;
import com.zalrilix.ajour.ui.viewmodels.ArchiveNode;
import com.zalrilix.ajour.ui.viewmodels.FileArchiveModel;
import com.zalrilix.ajour.util.FileExtension;
import com.zalrilix.ajour.util.FileHelper;
import com.zalrilix.ajour.util.FilePermissionHelper;
import com.zalrilix.ajour.util.I18N;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.Preferences;
import com.zalrilix.ajour.util.PreviewType;
import com.zalrilix.ajour.util.download.DownloadHelper;
import com.zalrilix.ajour.util.download.IDownloadFileOperationAsync;
import com.zalrilix.ajour.util.registrationfilter.Clause;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FileArchivePresenter extends BasePresenter<IFileArchiveView> implements IFileArchivePresenter, IDownloadFileOperationAsync {

    /**
     * Prompt ids are handed to prompt() and matched in promptConfirmed. They share numbers with
     * the confirm ids below, but the two sets travel through separate callbacks.
     */
    private static final int PROMPT_SEARCH = 1;
    private static final int PROMPT_RENAME = 2;
    /**
     * Confirm ids are handed to the view's confirm() and matched in confirmed(). Each id picks the
     * action that runs once the user agrees.
     */
    private static final int CONFIRM_DELETE_FILE = 1;
    private static final int CONFIRM_DELETE_FOLDER = 2;
    private static final int CONFIRM_FILE_AVAILABLE_NETWORK = 3;
    private static final int CONFIRM_FILE_AVAILABLE_OFFLINE = 4;
    private static final int CONFIRM_FOLDER_AVAILABLE_NETWORK = 5;
    private static final int CONFIRM_FOLDER_AVAILABLE_OFFLINE = 6;
    private static final int CONFIRM_DOWNLOAD_FILE = 7;
    /**
     * Request code for the sync screen. ActivityResult refreshes only when a result with this code
     * comes back OK.
     */
    private static final int INTENT_SYNC = 0;

    private IFileService _fileService;
    private IArchiveService _archiveService;
    private SortOrder _sortOrder;
    /**
     * Together with _files this list defines row numbering for actOnRow: rows 0 to size-1 are
     * folders and the rest are files. It must match what the view last showed, or row indices
     * resolve to other items.
     */
    private List<Folder> _subFolders;
    private List<File> _files;
    /**
     * Null means the top level of the property. That gives the path "/", no up navigation and no
     * saving.
     */
    private Folder _currentArchiveRoot;
    /**
     * Non-empty text switches loadData to a file search through filesContaining, which takes no
     * property id and returns no folders.
     */
    private String _search;
    private FileArchiveModel _model;
    private FileArchiveModel.ArchiveMode _archiveMode;
    private Uri _uriToSave;
    private String _mimeType;
    private Integer _propertyId;
    private Property _property;
    /**
     * Read from the "PropertyId" system preference, -1 when none is stored. updateModel replaces
     * it with the first property when it matches none.
     */
    private int _selectedPropertyId;
    /**
     * Set by contextInvoked and read later by the context, prompt and confirm handlers, so those
     * act on the row the menu was opened for.
     */
    private int _contextInvokedRow;
    /**
     * Kept between handleFile and the CONFIRM_DOWNLOAD_FILE branch of confirmed, which starts the
     * download of this file.
     */
    private File _downloadFile;
    private PermissionService _permissionService;
    private List<Property> _properties;
    private IPropertyRepository _propertyRepository;
    /**
     * Recorded by handleFile so that downloadFinished knows whether to open or share the
     * downloaded file.
     */
    private FileOperation _operation;

    public FileArchivePresenter(IFileArchiveView view, Integer propertyId, Bundle savedInstanceState) {
        super(view, savedInstanceState);

        // When restoring, these fields are filled by onRestoreInstanceState instead.
        if (!isRestoringSession()) {
            _propertyId = propertyId;
            _archiveMode = FileArchiveModel.ArchiveMode.Browse;
            _property = _propertyRepository.getById(propertyId);
            _sortOrder = SortOrder.Alphabetical;
            _currentArchiveRoot = null;
            // The order matters: updateModel reads _subFolders and _files from loadData and
            // _properties from updateProperties.
            loadData();
            updateProperties();
            updateModel();
        }
    }

    public FileArchivePresenter(IFileArchiveView view, Uri uriToSave, String mimeType, Bundle savedInstanceState) {
        super(view, savedInstanceState);

        if (!isRestoringSession()) {
            // A null Uri or a missing signed-in user shows a message and finishes the screen.
            if (uriToSave == null) {
                showMessage(R.string.archive_upload_unsupported_file);
                this.finish();
            } else if (AjourApplication.getCurrentUser() == null) {
                showMessage(R.string.archive_upload_not_logged_in);
                this.finish();
            }

            _sortOrder = SortOrder.Alphabetical;
            _currentArchiveRoot = null;
            _archiveMode = FileArchiveModel.ArchiveMode.SaveFile;
            _uriToSave = uriToSave;
            _mimeType = mimeType;
            // _propertyId is taken from the stored preference read by updateProperties, -1 when
            // none is stored. No lists or model are built here.
            updateProperties();
            _propertyId = _selectedPropertyId;
        }
    }

    @Override
    protected void init() {
        _propertyRepository = new PropertyRepository();
        _archiveService = new ArchiveService();
        _fileService = new FileService();
        _permissionService = new PermissionService();
    }

    /**
     * Empty or null search text means folder browsing under _currentArchiveRoot for _propertyId.
     * Otherwise all matching files are listed and the folder list is left empty.
     */
    private void loadData() {
        if (_search != null && _search.length() > 0) {
            _subFolders = new ArrayList<>();
            _files = _archiveService.filesContaining(_search, _sortOrder);
        } else {
            _subFolders = _archiveService.getSubFolders(_currentArchiveRoot, _propertyId);
            _files = _archiveService.getFilesInFolder(_currentArchiveRoot, _propertyId, _sortOrder);
        }
    }

    /**
     * Builds a fresh model from the current fields: property names and selection, rows for folders
     * then files, the path line and sort options. It only reads services and does not reload
     * lists, so loadData must run first when state has changed.
     */
    private void updateModel() {
        _model = new FileArchiveModel();
        _model.setArchiveMode(_archiveMode);
        _model.setPropertyName(_property.getName());

        List<String> propertyNames = new ArrayList<>();
        int i = 0;
        int selected_position = -1;

        if (_properties != null) {
            for (Property name : _properties) {
                propertyNames.add(name.getName());

                if (name.getId() == _selectedPropertyId)
                    selected_position = i;

                i++;
            }
        }

        // If the stored id matches no property, the first property is selected and written back to
        // the preference, so the next start picks it directly.
        if (selected_position == -1) {
            // With no properties at all, the screen is closed and the method returns before any
            // nodes, path or sort options are set.
            if (_properties.size() == 0) {
                showMessage(getString(R.string.constructionmain_no_properties));
                finishActivity(RESULT_CANCELED);
                return;
            }
            selected_position = 0;
            _selectedPropertyId = _properties.get(0).getId();
            Preferences.Companion.system().put("PropertyId", _selectedPropertyId);
        }

        _model.setPropertyNames(propertyNames);
        _model.setSelectedPropertyIndex(selected_position);

        List<ArchiveNode> nodes = new ArrayList<>();

        Resources resources = AjourApplication.getContext().getResources();
        if (_currentArchiveRoot != null) {
            ArchiveNode up = new ArchiveNode();
            up.setName(I18N.getString(R.string.up));
            up.setIcon(resources.getDrawable(R.drawable.archive_icon_up, AjourApplication.getContext().getTheme()));
            up.setNodeType(ArchiveNode.ArchiveNodeType.Up);
            nodes.add(up);
        }

        // Saving an incoming file is only offered inside a folder, never at the top level.
        _model.setCanSave(_currentArchiveRoot != null);

        i = 0;
        for (Folder folder : _subFolders) {
            ArchiveNode node = new ArchiveNode();
            // Counts above zero become plural strings joined with ", ". When both are zero, the
            // filter_selection_none string is shown instead.
            int subFolderCount = _archiveService.numberOfSubfolders(folder);
            int fileCount = _archiveService.numberOfFilesInFolder(folder);
            List<String> status = new ArrayList<>();

            if (subFolderCount > 0)
                status.add(I18N.getQuantityString(R.plurals.archive_number_of_folders, subFolderCount, subFolderCount));

            if (fileCount > 0)
                status.add(I18N.getQuantityString(R.plurals.archive_number_of_files, fileCount, fileCount));

            if (status.size() > 0)
                node.setStatusMessage(StringUtils.join(status, ", "));
            else
                node.setStatusMessage(I18N.getString(R.string.filter_selection_none));

            node.setName(folder.getName());
            node.setIcon(resources.getDrawable(R.drawable.ic_archive_folder, AjourApplication.getContext().getTheme()));
            node.setNodeType(ArchiveNode.ArchiveNodeType.Folder);
            node.setFirstItem(i == 0);


            // A queued folder shows as Offline once all its files are available and as Queued
            // until then. A folder that is not queued shows as Network.
            if (_archiveService.folderIsQueued(folder)) {
                if (_archiveService.filesInFolderIsAvailable(folder))
                    node.setAccess(ArchiveNode.ArchiveNodeAccess.Offline);
                else
                    node.setAccess(ArchiveNode.ArchiveNodeAccess.Queued);
            } else {
                node.setAccess(ArchiveNode.ArchiveNodeAccess.Network);
            }

            nodes.add(node);
            i++;
        }

        i = 0;
        for (File file : _files) {
            ArchiveNode node = new ArchiveNode();
            node.setName(file.getName());
            node.setStatusMessage(getHumanReadableFileSize(file.getLength()));
            node.setNodeType(ArchiveNode.ArchiveNodeType.File);
            node.setIcon(FileExtension.getIcon(file, resources));
            node.setFirstItemFile(i == 0);

            // Availability is checked first, so a downloaded file shows Offline even when it or
            // its parent is also queued.
            if (_archiveService.fileIsAvailable(file)) {
                node.setAccess(ArchiveNode.ArchiveNodeAccess.Offline);
            } else if (_archiveService.fileIsQueued(file) || _archiveService.fileParentIsQueued(file)) {
                node.setAccess(ArchiveNode.ArchiveNodeAccess.Queued);
            } else {
                node.setAccess(ArchiveNode.ArchiveNodeAccess.Network);
            }

            nodes.add(node);

            i++;
        }

        _model.setNodes(nodes);

        // Dropping the up row keeps view row numbers equal to those actOnRow expects, with folders
        // from 0 followed by files. Navigating up goes through upInvoked or closeFolder instead.
        if (_model.getNodes().size() > 0 && _model.getNodes().get(0).getNodeType() == ArchiveNode.ArchiveNodeType.Up)
            nodes.remove(0); // Remove 'up' node!

        _model.setNodes(nodes);
        _model.setSearchValue(_search);

        if (_search != null && _search.length() > 0) {
            _model.setFullPath(I18N.getString(R.string.archive_search_info, _search));
        } else {
            // Generate current full path
            Folder current = _currentArchiveRoot;
            // Walks parents to the top, adding each name in front. For "Site" inside "Plans", the
            // path goes "/" to "/Site/" to "/Plans/Site/".
            String path = "/";

            while (current != null) {
                path = String.format("/%s%s", current.getName(), path);

                if (current.getParentId() != null)
                    current = _archiveService.getFolderById(current.getParentId(), _propertyId);
                else
                    current = null;
            }

            _model.setFullPath(path);
        }

        _model.setNavigateUpAllowed(_currentArchiveRoot != null);

        // The position in this list is set from _sortOrder.getValue(), and a chosen position comes
        // back through changeSortOrder as SortOrder.fromValue. The label order has to match those
        // values.
        List<String> orderOptions = new ArrayList<>();
        orderOptions.add(I18N.getString(R.string.archive_order_alphabetical));
        orderOptions.add(I18N.getString(R.string.archive_order_size));
        orderOptions.add(I18N.getString(R.string.archive_order_date));

        _model.setOrderOptions(orderOptions);
        _model.setOrderIndex(_sortOrder.getValue());
    }

    /**
     * Divides by 1000 per step, up to four steps, and picks the unit from the step count. For
     * 1,500,000 the steps give 1500000, 1500 and then 1.5, so i is 3 and the result is "1.5 MB".
     */
    private String getHumanReadableFileSize(long size) {
        float length;
        String unit;
        int i = 0;
        int divider = 1;

        // The loop continues only while the value is above 1000. So exactly 1000 bytes gives "1000
        // B", and 999 gives "999 B" after one step. The fourth step caps the result in GB.
        do {
            length = size / (float)divider;
            divider *= 1000;
            i++;
        } while (length > 1000 && i < 4);

        switch (i) {
            case 1:
                unit = "B";
                break;
            case 2:
                unit = "KB";
                break;
            case 3:
                unit = "MB";
                break;
            default:
                unit = "GB";
        }

        // Values are cast down, not rounded, so 1999 bytes becomes "1 KB". The %.1f format follows
        // the default locale's decimal separator.
        if (i < 3) // Bytes and KB get shown as whole numbers
            return String.format("%d %s", (int)length, unit);
        else
            return String.format("%.1f %s", length, unit);
    }

    /**
     * Changing the folder always reloads and redraws, because the lists depend on
     * _currentArchiveRoot.
     */
    private void selectFolder(Folder folder) {
        _currentArchiveRoot = folder;
        refreshArchive();
    }

    /**
     * Reload, rebuild and redraw must run in this order, since each step reads what the one before
     * wrote.
     */
    private void refreshArchive() {
        loadData();
        updateModel();
        updateView();
    }

    private void updateView() {
        getView().updateView(_model);
    }

    /**
     * Called after the search task has filled the lists and model, so the spinner is removed only
     * when the new results are ready.
     */
    private void searchDone() {
        getView().hideSpinner();
        updateView();
    }

    @Override
    public void backInvoked() {
        finish();
    }

    @Override
    public void upInvoked() {
        // At the top level this does nothing. Otherwise it moves to the parent folder, or to the
        // top level when the folder has no parent id.
        if (_currentArchiveRoot != null) {
            Folder folder = null;
            if (_currentArchiveRoot.getParentId() != null)
                folder = _archiveService.getFolderById(_currentArchiveRoot.getParentId(), _propertyId);

            selectFolder(folder);
            updateModel();
            updateView();
        }
    }

    @Override
    public void viewReady() {
        // Without a chosen property, the view is asked to pick one from the names in _properties.
        // With one, the model built earlier is shown.
        if (_property == null) {
            List<String> propNames = new ArrayList<>();
            for (int i = 0; i < _properties.size(); i++) {
                propNames.add(_properties.get(i).getName());
            }

            getView().selectProperty(propNames);
        } else {
            updateView();
        }
    }

    /**
     * Tapping a file starts the Open flow through handleFile. Tapping a folder enters it.
     */
    @Override
    public void nodeSelectedAt(int row) {
        actOnRow(row, new ArchiveRowHandler() {
            @Override
            public void actOnFile(File file) {
                handleFile(file, FileOperation.Open);
            }

            @Override
            public void actOnFolder(Folder folder) {
                selectFolder(folder);
            }
        });

        updateModel();
        updateView();
    }

    /**
     * Builds the menu for one row. A file gets Share first, then Rename and Delete when editable,
     * and Available unless its parent folder is queued. A folder gets Rename and Delete when
     * editable, and Available in every case.
     */
    @Override
    public void contextInvoked(int row) {
        _contextInvokedRow = row;
        List<ArchiveContextMenuItem> menuItems = new ArrayList<>();

        FilePermissionHelper permissionHelper = new FilePermissionHelper();

        actOnRow(row, new ArchiveFileRowHandler() {
            @Override
            public void actOnFile(File file) {
                menuItems.add(ArchiveContextMenuItem.Share);
            }
        });

        actOnRow(row, new ArchiveRowHandler() {
            @Override
            public void actOnFile(File file) {
                if (permissionHelper.CanEditFile(file, _currentArchiveRoot)) {
                    menuItems.add(ArchiveContextMenuItem.Rename);
                    menuItems.add(ArchiveContextMenuItem.Delete);
                }

                if (!_archiveService.fileParentIsQueued(file))
                    menuItems.add(ArchiveContextMenuItem.Available);
            }

            @Override
            public void actOnFolder(Folder folder) {
                if (permissionHelper.CanEditFolder(folder)) {
                    menuItems.add(ArchiveContextMenuItem.Rename);
                    menuItems.add(ArchiveContextMenuItem.Delete);
                }

                menuItems.add(ArchiveContextMenuItem.Available);
            }
        });

        getView().showContextMenu(menuItems);
    }

    @Override
    public void changeSortOrder(int value) {
        // The index comes from the view's sort list, whose order is set in updateModel.
        _sortOrder = SortOrder.fromValue(value);
        refreshArchive();
    }

    @Override
    public void searchInvoked() {
        // Prefills the prompt with the current search so it can be edited. Confirming empty text
        // returns to folder browsing, because loadData treats an empty search as none.
        prompt(R.string.toolbar_search, -1, _search, PROMPT_SEARCH);
    }

    @Override
    public void contextShareInvoked() {
        actOnRow(_contextInvokedRow, new ArchiveFileRowHandler() {
            @Override
            public void actOnFile(File file) {
                handleFile(file, FileOperation.Share);
            }
        });
    }

    @Override
    public void contextRenameInvoked() {
        actOnRow(_contextInvokedRow, new ArchiveRowHandler() {
            @Override
            public void actOnFile(File file) {
                // The prompt shows the name without its extension.
                String title = FileExtension.remove(file.getName());
                prompt(R.string.archive_rename, R.string.archive_new_name, title, PROMPT_RENAME);
            }

            @Override
            public void actOnFolder(Folder folder) {
                prompt(R.string.archive_rename, R.string.archive_new_name, folder.getName(), PROMPT_RENAME);
            }
        });
    }

    @Override
    public void contextDeleteInvoked() {
        actOnRow(_contextInvokedRow, new ArchiveRowHandler() {
            @Override
            public void actOnFile(File file) {
                // Files that the archive service reports as not deletable get a message instead of
                // a confirmation.
                if (_archiveService.fileIsDeletable(file))
                    getView().confirm(R.string.archive_delete_file, I18N.getString(R.string.archive_delete_name, file.getName()), CONFIRM_DELETE_FILE);
                else
                    getView().showMessage(R.string.archive_delete_in_use);
            }

            @Override
            public void actOnFolder(Folder folder) {
                // Empty and non-empty folders use the same confirm id, CONFIRM_DELETE_FOLDER. Only
                // the message differs, warning about recursive deletion when the folder has
                // content.
                if (_archiveService.folderIsEmpty(folder))
                    getView().confirm(R.string.archive_delete_folder, I18N.getString(R.string.archive_delete_name, folder.getName()), CONFIRM_DELETE_FOLDER);
                else
                    getView().confirm(R.string.archive_delete_folder, R.string.archive_delete_recursive, CONFIRM_DELETE_FOLDER);
            }
        });
    }

    @Override
    public void contextAvailableInvoked() {
        actOnRow(_contextInvokedRow, new ArchiveRowHandler() {
            @Override
            public void actOnFile(File file) {
                // A file that is queued or already available is offered removal of offline access.
                // Any other file is offered offline access.
                if (_archiveService.fileIsQueued(file) || _archiveService.fileIsAvailable(file))
                    getView().confirm(R.string.archive_offline_access, R.string.archive_remove_file_offline_access, CONFIRM_FILE_AVAILABLE_NETWORK);
                else
                    getView().confirm(R.string.archive_offline_access, R.string.archive_allow_file_offline_access, CONFIRM_FILE_AVAILABLE_OFFLINE);
            }

            @Override
            public void actOnFolder(Folder folder) {
                if (_archiveService.folderIsQueued(folder))
                    getView().confirm(R.string.archive_offline_access, R.string.archive_remove_folder_offline_access, CONFIRM_FOLDER_AVAILABLE_NETWORK);
                else
                    getView().confirm(R.string.archive_offline_access, R.string.archive_allow_folder_offline_access, CONFIRM_FOLDER_AVAILABLE_OFFLINE);
            }
        });
    }

    @Override
    public void syncInvoked() {
        // Opens the sync screen in archive mode. ActivityResult reloads the archive when it
        // returns OK.
        Intent syncActivity = getIntent(SyncActivity.class);
        syncActivity.putExtra("SyncType", SyncType.Archive);
        startActivityForResult(syncActivity, INTENT_SYNC);
    }

    @Override
    public void propertySelected(int propertyIndex) {
        // The index is taken into all properties ordered by Name, fetched with no clause. It is
        // not taken into the filtered _properties list that projectSelected uses.
        _property = _propertyRepository.getWhereOrdered(null, null, "Name", new String[0]).get(propertyIndex);
        _propertyId = _property.getId();

        refreshArchive();
    }

    @Override
    public void saveInvoked() {
        // If the file cannot be created from the Uri, the screen stays in SaveFile mode and is
        // only refreshed.
        File newFile = _fileService.newFileFromUri(_uriToSave, _mimeType, _propertyId);

        if (newFile != null) {
            _archiveService.addFileToFolder(newFile, _currentArchiveRoot);
            _archiveMode = FileArchiveModel.ArchiveMode.Browse;
        }

        refreshArchive();
    }

    @Override
    public void cancelInvoked() {
        // Leaves SaveFile mode without saving.
        _archiveMode = FileArchiveModel.ArchiveMode.Browse;
        refreshArchive();
    }

    @Override
    public void bimInvoked() {
        LogHelper.sendEvent("bimviewer_button_pressed");
        Intent bimsyncIntent = getIntent(BimActivity.class);
        // The property id is passed to the BIM screen under the key "projectId".
        bimsyncIntent.putExtra("projectId", _property.getId());
        LogHelper.logWarning("get_id = " + _property.get_id() + ", getId = " + _property.getId() + ", _propertyId = " + _propertyId);
        getView().startActivity(bimsyncIntent);
    }

    @Override
    public boolean isBimButtonEnabled() {
        // False when no property has been chosen yet.
        if (_property != null) {
            return _property.getBimsyncEnabled();
        }
        else {
            return false;
        }
    }

    @Override
    public void closeFolder() {
        // Does the same parent lookup as upInvoked, relying on selectFolder alone to redraw.
        if (_currentArchiveRoot != null) {
            Folder folder = null;
            if (_currentArchiveRoot.getParentId() != null)
                folder = _archiveService.getFolderById(_currentArchiveRoot.getParentId(), _propertyId);
            selectFolder(folder);
        }
    }

    @Override
    public String getVersionName() {
        // Falls back to "unknown" when the package info lookup throws.
        String version = "unknown";
        try {
            Context context = AjourApplication.getContext();
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Do nothing
        }
        return version;
    }

    @Override
    public void promptConfirmed(final String value, int promptType) {
        // The search is stored before the task is created, because the task copies _search when it
        // is constructed.
        if (promptType == PROMPT_SEARCH) {
            _search = value;

            new RefreshArchiveInBackground().execute();
            getView().showSpinner(R.string.archive_searching, 100);
        } else if (promptType == PROMPT_RENAME) {
            actOnRow(_contextInvokedRow, new ArchiveRowHandler() {
                @Override
                public void actOnFile(File file) {
                    if (!_archiveService.renameFile(file, value))
                        getView().showMessage(R.string.archive_rename_invalid_name);
                }

                @Override
                public void actOnFolder(Folder folder) {
                    if (!_archiveService.renameFolder(folder, value))
                        getView().showMessage(R.string.archive_rename_invalid_name);
                }
            });

            // The lists are reloaded even when the rename failed, so the rows always reflect
            // stored names.
            refreshArchive();
        }
    }

    /**
     * Callback shapes for actOnRow. A caller can handle only files, only folders, or both.
     */
    private interface ArchiveFileRowHandler {
        void actOnFile(File file);
    }

    private interface ArchiveFolderRowHandler {
        void actOnFolder(Folder folder);
    }

    /**
     * Combines the file and folder callbacks so a single handler can react to either kind of row.
     */
    private interface ArchiveRowHandler extends ArchiveFileRowHandler, ArchiveFolderRowHandler {}

    /**
     * Wraps a file-only handler, so rows that resolve to folders are ignored.
     */
    private void actOnRow(int row, final ArchiveFileRowHandler fileHandler) {
        actOnRow(row, new ArchiveRowHandler() {
            @Override
            public void actOnFile(File file) {
                fileHandler.actOnFile(file);
            }

            @Override
            public void actOnFolder(Folder folder) {}
        });
    }

    /**
     * Wraps a folder-only handler, so rows that resolve to files are ignored.
     */
    private void actOnRow(int row, final ArchiveFolderRowHandler folderHandler) {
        actOnRow(row, new ArchiveRowHandler() {
            @Override
            public void actOnFolder(Folder folder) {
                folderHandler.actOnFolder(folder);
            }

            @Override
            public void actOnFile(File file) {}
        });
    }

    /**
     * Resolves a row to a folder or a file. With 3 folders and 2 files, row 1 is the second
     * folder, row 4 is 4-3=1, the second file, and row 5 matches nothing and calls no handler.
     */
    private void actOnRow(int row, final ArchiveRowHandler rowHandler) {
        if (_subFolders != null && row < _subFolders.size()) {
            rowHandler.actOnFolder(_subFolders.get(row));
        } else {
            row -= _subFolders.size();

            if (_files != null && row < _files.size())
                rowHandler.actOnFile(_files.get(row));
        }
    }

    private enum FileOperation {
        Open,
        Share
    }

    /**
     * Opens or shares the local original when it exists. Otherwise it asks before downloading, and
     * confirmed and downloadFinished complete the recorded operation.
     */
    private void handleFile(final File file, FileOperation operation) {
        _operation = operation;

        if (!_fileService.doesPreviewExists(file, PreviewType.Original)) {
            _downloadFile = file;
            getView().confirm(R.string.archive_download, R.string.archive_download_file, CONFIRM_DOWNLOAD_FILE);
        } else if (operation == FileOperation.Open) {
            FileHelper.open(file, PreviewType.Original);
        } else {
            FileHelper.share(file, PreviewType.Original);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // These keys must match those read in onRestoreInstanceState.
        bundle.putInt("ArchiveCurrentProperty", _propertyId);
        bundle.putSerializable("ArchiveSortOrder", _sortOrder);
        bundle.putSerializable("ArchiveMode", _archiveMode);
        bundle.putString("ArchiveSearch", _search);
        bundle.putParcelable("ArchiveUriToSave", _uriToSave);
        bundle.putString("ArchiveMimeType", _mimeType);

        // The folder is saved by id only. Its absence makes the restore default -1, which means
        // the top level.
        if (_currentArchiveRoot != null)
            bundle.putInt("ArchiveCurrentFolder", _currentArchiveRoot.getId());
    }

    @Override
    public void confirmed(int confirmId) {
        // Each branch first resolves _contextInvokedRow, except the download branch, which uses
        // _downloadFile. The archive is reloaded after every branch.
        switch (confirmId) {
            case CONFIRM_DELETE_FILE:
                actOnRow(_contextInvokedRow, new ArchiveFileRowHandler() {
                    @Override
                    public void actOnFile(File file) {
                        _fileService.deleteAndRemoveFileById(file.getId());
                        _archiveService.removeFileFromFolder(file, _currentArchiveRoot);
                    }
                });
                break;

            case CONFIRM_DELETE_FOLDER:
                actOnRow(_contextInvokedRow, new ArchiveFolderRowHandler() {
                    @Override
                    public void actOnFolder(Folder folder) {
                        _archiveService.deleteFolder(folder);
                    }
                });
                break;

            case CONFIRM_FILE_AVAILABLE_NETWORK:
                actOnRow(_contextInvokedRow, new ArchiveFileRowHandler() {
                    @Override
                    public void actOnFile(File file) {
                        _fileService.removePreview(file, PreviewType.Original);
                        _archiveService.unqueueFile(file);
                    }
                });
                break;

            case CONFIRM_FOLDER_AVAILABLE_NETWORK:
                actOnRow(_contextInvokedRow, new ArchiveFolderRowHandler() {
                    @Override
                    public void actOnFolder(Folder folder) {
                        _archiveService.unqueueFolder(folder);

                        // After unqueueing the folder, its files lose their local originals unless
                        // they are queued on their own, so individually chosen files stay offline.
                        List<File> files = _archiveService.getFilesInFolder(folder, folder.getCustomerPropertyId(), SortOrder.Alphabetical);

                        for (File file : files) {
                            if (!_archiveService.fileIsQueued(file))
                                _fileService.removePreview(file, PreviewType.Original);
                        }
                    }
                });
                break;

            case CONFIRM_FILE_AVAILABLE_OFFLINE:
                actOnRow(_contextInvokedRow, new ArchiveFileRowHandler() {
                    @Override
                    public void actOnFile(File file) {
                        _archiveService.queueFile(file);
                    }
                });
                break;

            case CONFIRM_FOLDER_AVAILABLE_OFFLINE:
                actOnRow(_contextInvokedRow, new ArchiveFolderRowHandler() {
                    @Override
                    public void actOnFolder(Folder folder) {
                        _archiveService.queueFolder(folder);
                    }
                });
                break;
            // Shows progress and starts the asynchronous download with this presenter as the
            // callback. A download event is logged with the file's MIME type.
            case CONFIRM_DOWNLOAD_FILE:
                final String progressBarTitle = getString(R.string.archive_download_title, _downloadFile.getName());
                getView().showProgressBar(progressBarTitle);
                AjourApplication.clearAuthentication();
                DownloadHelper.DownloadAsync(_downloadFile, PreviewType.Original, this);

                HashMap<String, String> dataMap = new HashMap<>();
                dataMap.put("file_type", _downloadFile.getMimeType());
                LogHelper.sendEvent("file_downloaded", dataMap);
        }

        // Runs for every confirm id, so the view reflects deletions, queue changes and the
        // download starting.
        refreshArchive();
    }

    /**
     * Rebuilds state from the bundle. The folder is looked up again by id and, once a property is
     * known, the lists are reloaded. The view is not updated here.
     */
    @Override
    public void onRestoreInstanceState(final Bundle bundle) {
        super.onRestoreInstanceState(bundle);

        if (bundle != null) {
            _propertyId = bundle.getInt("ArchiveCurrentProperty");
            _property = new PropertyRepository().getById(_propertyId);

            // -1 is the default for a missing folder key and stands for the top level.
            int currentFolder = bundle.getInt("ArchiveCurrentFolder", -1);
            _sortOrder = (SortOrder)bundle.getSerializable("ArchiveSortOrder");
            _archiveMode = (FileArchiveModel.ArchiveMode)bundle.getSerializable("ArchiveMode");
            _search = bundle.getString("ArchiveSearch");
            _uriToSave = bundle.getParcelable("ArchiveUriToSave");
            _mimeType = bundle.getString("ArchiveMimeType");

            if (currentFolder != -1)
                _currentArchiveRoot = _archiveService.getFolderById(currentFolder, _propertyId);
            else
                _currentArchiveRoot = null;

            // The property list is rebuilt before loading, and the lists and model are only built
            // when the stored property still exists.
            updateProperties();
            if (_property != null) {
                loadData();
                updateModel();
            }
        }
    }

    @Override
    public void ActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the sync screen triggers a reload. Other codes and results are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == INTENT_SYNC)
                refreshArchive();
        }
    }

    @Override
    public void downloadProgress(Integer progress) {
        getView().updateProgressBar(progress);
    }

    @Override
    public void downloadFinished(final File file) {
        // The archive is refreshed before opening or sharing, so the row already shows the file as
        // available.
        getView().hideProgressBar();
        refreshArchive();

        if (_operation == FileOperation.Open)
            FileHelper.open(file, PreviewType.Original);
        else if (_operation == FileOperation.Share)
            FileHelper.share(file, PreviewType.Original);
    }

    @Override
    public void downloadNetworkError() {
        String errorMsg = getString(R.string.internet_connection_is_unstable);
        downloadError(errorMsg);
    }

    @Override
    public void downloadWriteError() {
        String errorMsg = getString(R.string.archive_error_save);
        downloadError(errorMsg);
    }

    @Override
    public void downloadAuthenticationError() {
        String errorMsg = getString(R.string.archive_error_login);
        downloadError(errorMsg);
    }

    /**
     * Shared by all three download error callbacks: the progress bar is closed and the given text
     * is shown.
     */
    private void downloadError(String errorMsg) {
        getView().hideProgressBar();
        getView().showMessage(errorMsg);
    }

    @Override
    public void projectSelected(int propertyIndex) {
        // With a model in place, the index is into _properties. The choice is stored in the
        // preference and in the model.
        if (_model != null) {
            Property property = _properties.get(propertyIndex);
            _propertyId = property.getId();
            _property = property;

            Preferences.Companion.system().put("PropertyId", property.getId().intValue());
            _selectedPropertyId = property.getId();

            _model.setSelectedPropertyIndex(propertyIndex);
        } else {
            // Without a model, the index is shifted down by one before lookup, so index 1 selects
            // _properties.get(0). The preference is left unchanged in this case.
            Property property = _properties.get(propertyIndex - 1);
            _propertyId = property.getId();
            _property = property;
        }

        refreshArchive();
    }

    @Override
    public int getPropertyId() {
        return _propertyId;
    }

    /**
     * Reloads the properties allowed by the permission service, ordered by Name, and rereads the
     * stored selection. _properties is replaced rather than appended to.
     */
    private void updateProperties() {
        IPropertyRepository propertyRepository = new PropertyRepository();
        _properties = new ArrayList<>();

        Clause availableClause = _permissionService.whereConstructionIsAvailable("Property.Id");

        _properties.addAll(propertyRepository.getWhereOrdered(availableClause, "Name"));

        _selectedPropertyId = Preferences.Companion.system().getInt("PropertyId", -1);
    }

    /**
     * Loads the lists off the main thread for searches. The fields, the model and the view are only
     * set in onPostExecute.
     */
    private class RefreshArchiveInBackground extends AsyncTask<Void, Void, Void> {
        /**
         * These copies are made when the task is created. Later changes to the presenter's fields
         * do not affect this run.
         */
        private final String _taskSearch = _search;
        private final SortOrder _taskSortOrder = _sortOrder;
        private final Folder _taskRoot = _currentArchiveRoot;
        private final Integer _taskPropertyId = _propertyId;
        private List<Folder> _loadedFolders;
        private List<File> _loadedFiles;

        @Override
        protected Void doInBackground(Void... params) {
            // Uses the same search-or-browse rule as loadData, but reads only the copied values.
            if (_taskSearch != null && _taskSearch.length() > 0) {
                _loadedFolders = new ArrayList<>();
                _loadedFiles = _archiveService.filesContaining(_taskSearch, _taskSortOrder);
            } else {
                _loadedFolders = _archiveService.getSubFolders(_taskRoot, _taskPropertyId);
                _loadedFiles = _archiveService.getFilesInFolder(_taskRoot, _taskPropertyId, _taskSortOrder);
            }

            return null;
        }

        @Override
        protected void onPostExecute(final Void empty) {
            // The shared lists are replaced here rather than in doInBackground, so they change
            // together with the model rebuild and the view update.
            _subFolders = _loadedFolders;
            _files = _loadedFiles;
            updateModel();
            searchDone();
        }
    }
}

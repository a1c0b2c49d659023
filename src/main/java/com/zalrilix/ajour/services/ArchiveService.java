/*
 * Serves the file archive: it lists folders and files per customer property, searches, renames,
 * soft-deletes, and marks files and folders for offline access. Queries are built as SQL where
 * clauses with positional arguments and passed to the folder, file, file-folder link, blueprint,
 * file-registration and offline-access repositories, all created in the constructor. Files belong
 * to folders only through FileFolder link rows, so file listings, counts and deletions go through
 * a subquery on that table. Edits set Deleted or a new name on the objects, refresh sync state
 * through the base class, and save them. Offline-access rows, by contrast, are inserted and
 * hard-deleted directly.
 */
package com.zalrilix.ajour.services;

import android.content.ContentValues;

import com.zalrilix.ajour.dto.ArchiveOfflineAccess;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.FileFolder;
import com.zalrilix.ajour.dto.Folder;
import com.zalrilix.ajour.dto.SortOrder;
import com.zalrilix.ajour.repositories.ArchiveOfflineAccessRepository;
import com.zalrilix.ajour.repositories.BlueprintRepository;
import com.zalrilix.ajour.repositories.FileFolderRepository;
import com.zalrilix.ajour.repositories.FileRegistrationRepository;
import com.zalrilix.ajour.repositories.FileRepository;
import com.zalrilix.ajour.repositories.FolderRepository;
import com.zalrilix.ajour.repositories.IArchiveOfflineAccessRepository;
import com.zalrilix.ajour.repositories.IBlueprintRepository;
import com.zalrilix.ajour.repositories.IFileRegistrationRepository;
import com.zalrilix.ajour.repositories.IFileRepository;
import com.zalrilix.ajour.repositories.IFolderRepository;
import com.zalrilix.ajour.sync.SyncState;
import com.zalrilix.ajour.util.FileExtension;
import com.zalrilix.ajour.util.PreviewType;
import com.zalrilix.ajour.util.StringArray;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

public class ArchiveService extends BaseService implements IArchiveService
{
	private final IFolderRepository _folderRepository;
	private final FileFolderRepository _fileFolderRepository;
	private final IFileRepository _fileRepository; 
	private final IBlueprintRepository _blueprintRepository;
	private final IFileRegistrationRepository _fileRegistrationRepository;
	private final IArchiveOfflineAccessRepository _archiveOfflineAccessRepository;
	private final IFileService _fileService;

	public ArchiveService()
	{
		_folderRepository = new FolderRepository();
		_fileFolderRepository = new FileFolderRepository();
		_fileRepository = new FileRepository();
		_blueprintRepository = new BlueprintRepository();
		_fileRegistrationRepository = new FileRegistrationRepository();
		_archiveOfflineAccessRepository = new ArchiveOfflineAccessRepository();
		_fileService = new FileService();
	}

	/**
	 * The SQLite NOCASE collation makes the alphabetical file sort ignore letter case; folder
	 * listings order by plain Name instead.
	 */
	private final String ORDERBY_NAME_SORTED_NOCASE = "Name COLLATE NOCASE";

	@Override
	public List<Folder> getSubFolders(Folder folder, Integer customerPropertyId)
	{
		String[] whereClauseArgs;
		String whereClause;
		// A null folder means the top level, so root folders are those with no ParentId.
		if(folder == null) {
			whereClauseArgs = StringArray.create(customerPropertyId);
			whereClause = "ParentId IS NULL AND CustomerPropertyId = ? AND Deleted = 0";
		} else {
			whereClauseArgs = StringArray.create(folder.getId(), customerPropertyId);
			whereClause = "ParentId = ? AND CustomerPropertyId = ? AND Deleted = 0";
		}
		return _folderRepository.getWhereOrdered(whereClause, whereClauseArgs, "Name");
	}

	@Override
	public List<File> getFilesInFolder(Folder folder, Integer customerPropertyId, SortOrder sortOrder)
	{
		// A null folder yields an empty list without any query.
		if(folder == null) {
			return new ArrayList<File>();
		} else {
			String[] whereClauseArgs = StringArray.create(folder.getId(), customerPropertyId);
			String whereClause = "Id In (SELECT FileId From FileFolder WHERE FolderId = ? AND CustomerPropertyId = ? AND Deleted = 0) AND Deleted = 0";

			String orderBy;
			// Alphabetical sorts by name ignoring case, Size sorts by Length, and every other
			// order sorts by Created; filesContaining uses the same mapping.
			switch(sortOrder) {
			case Alphabetical:
				orderBy = ORDERBY_NAME_SORTED_NOCASE;
				break;
			case Size:
				orderBy = "Length";
				break;
			default:
				orderBy = "Created";
				break;
			}

			return _fileRepository.getWhereOrdered(whereClause, whereClauseArgs, orderBy);
		}
	}

	@Override
	public Folder getFolderById(Integer folderId, Integer customerPropertyId)
	{
		String whereClause = "Id = ? AND CustomerPropertyId = ?";
		String[] whereClauseArgs = StringArray.create(folderId, customerPropertyId);
		return _folderRepository.getWhereSingle(whereClause, whereClauseArgs);

	}

	@Override
	public boolean folderIsQueued(Folder folder)
	{
		String[] whereClauseArgs = StringArray.create(folder.getCustomerPropertyId(), folder.getId());
		long num = _archiveOfflineAccessRepository.countQuery("*", "CustomerPropertyId = ? AND FolderId = ? AND Deleted = 0", whereClauseArgs);
		return num>0;
	}

	@Override
	public boolean filesInFolderIsAvailable(Folder folder)
	{
		// True only when every listed file's original preview exists locally, so an empty folder
		// counts as available; subfolders are not checked.
		List<File> files = getFilesInFolder(folder, folder.getCustomerPropertyId(), SortOrder.Alphabetical);
		for(File file : files) {
			if(!this.fileIsAvailable(file))
				return false;
		}

		return true;
	}

	@Override
	public int numberOfSubfolders(Folder folder)
	{
		String whereClause = "ParentId = ? AND CustomerPropertyId = ? AND Deleted = 0";
		String[] whereClauseArgs = StringArray.create(folder.getId(), folder.getCustomerPropertyId());
		long num = _folderRepository.countQuery("Id", whereClause, whereClauseArgs);
		return (int)num;
	}

	//Check if any files reference this folder.
	@Override
	public int numberOfFilesInFolder(Folder folder)
	{
		String whereClause = "Id In (SELECT FileId From FileFolder WHERE FolderId = ? AND CustomerPropertyId = ? AND Deleted = 0) AND Deleted = 0";
		String[] whereClauseArgs = StringArray.create(folder.getId(), folder.getCustomerPropertyId());
		long num = _fileRepository.countQuery("Id", whereClause, whereClauseArgs);
		return (int)num;
	}

	@Override
	public boolean fileIsAvailable(File file)
	{
		return _fileService.doesPreviewExists(file, PreviewType.Original);
	}

	@Override
	public boolean fileIsQueued(File file) {
		String[] whereClauseArgs = StringArray.create(file.getCustomerPropertyId(), file.getId());
		long num = _archiveOfflineAccessRepository.countQuery("*", "CustomerPropertyId = ? AND FileId = ? AND Deleted = 0", whereClauseArgs);
		return num>0;
	}

	@Override
	public boolean fileParentIsQueued(File file) 
	{        
		// Only the first folder id returned is checked, so a file linked to several folders counts
		// as queued only when that first folder has a live offline-access row.
		List<Integer> folderIds = _fileFolderRepository.getColumnWhereOrdered("FileId = ? AND Deleted = 0", StringArray.create(file.getId()), "FolderId", Integer.class);

		if(folderIds.size() == 0)
			return false;
		else
		{
			Integer fileFolderId = folderIds.get(0);

			String[] whereClauseArgs = StringArray.create(file.getCustomerPropertyId(), fileFolderId);
			long num = _archiveOfflineAccessRepository.countQuery("*", "CustomerPropertyId = ? AND FolderId = ? AND Deleted = 0", whereClauseArgs);
			return num>0;
		}
	}

	@Override
	public List<File> filesContaining(String searchTerm, SortOrder order)
	{
		// The term is wrapped in SQL wildcards, so searching plan matches any name containing
		// plan, such as site-plan.pdf. Only files with at least one FileFolder row, deleted or
		// not, are included.
		String[] whereClauseArgs = StringArray.create(String.format("%%%s%%", searchTerm));
		String whereClause = "Name LIKE ? AND Deleted = 0" +
				" AND Id IN (SELECT FileId From FileFolder)";

		String orderBy;
		switch(order) {
		case Alphabetical:
			orderBy = ORDERBY_NAME_SORTED_NOCASE;
			break;
		case Size:
			orderBy = "Length";
			break;
		default:
			orderBy = "Created";
			break;
		}

		return _fileRepository.getWhereOrdered(whereClause, whereClauseArgs, orderBy);
	}

	@Override
	public boolean renameFile(File file, String newName)
	{
		if(!validateFileName(newName))
		{
			return false;
		}

		// The extension of the current name is kept and the validated name becomes the stem, so
		// renaming a.pdf to report gives report.pdf.
		String originalExtension = FileExtension.getFromPath(file.getName());
		file.setName(String.format("%s.%s", newName, originalExtension));
		file.setUpdated();
		this.updateSyncState(file);
		_fileRepository.updateObject(file);

		return true;
	}

	@Override
	public boolean renameFolder(Folder folder, String newName)
	{
		if(!validateFileName(newName))
		{
			return false;
		}

		folder.setName(newName);
		folder.setUpdated();
		this.updateSyncState(folder);
		_folderRepository.updateObject(folder);

		return true;
	}

	private boolean validateFileName(String newName)
	{
		// Whole-string match over letters, digits, comma, dot, underscore and hyphen; a name with
		// a space fails, and an empty name fails because of the plus.
		String regex = "[0-9a-zA-Z,._-]+";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(newName);
		return matcher.matches();
	}

	@Override
	public boolean fileIsDeletable(File file)
	{
		// The same file id is the argument for both counts; any live blueprint or file
		// registration referencing the file makes it undeletable.
		String[] whereClauseArgs = StringArray.create(file.getId());

		//Check if any blueprints reference this file.
		long num = _blueprintRepository.countQuery("Id", "FileId = ? AND Deleted = 0", whereClauseArgs);
		if(num > 0)
			return false;

		//Check if any registrations reference this file.
		num = _fileRegistrationRepository.countQuery("Id", "FileId = ? AND Deleted = 0", whereClauseArgs);
		if(num > 0)
			return false;

		return true;
	}

	@Override
	public boolean folderIsEmpty(Folder folder)
	{
		if(this.numberOfFilesInFolder(folder) == 0 && this.numberOfSubfolders(folder) == 0)
			return true;

		return false;
	}

	@Override
	public void removeFileFromFolder(File file, Folder folder)
	{
		if(folder == null) return;

		String whereClause = "FileId = ? AND FolderId = ? AND Deleted = 0";
		String[] whereClauseArgs = StringArray.create(file.getId(), folder.getId());
		// The live link row for this file and folder is required here; it is soft-deleted by
		// marking it Deleted, refreshing its sync state and saving it, rather than being removed
		// from the table.
		FileFolder fileFolder = _fileFolderRepository.getWhereSingle(whereClause, whereClauseArgs);
		fileFolder.setDeleted(true);
		fileFolder.setUpdated();
		this.updateSyncState(fileFolder);
		_fileFolderRepository.updateObject(fileFolder);
	}

	@Override
	public void deleteFolder(Folder folder)
	{
		// Depth first: each subfolder is deleted recursively, then this folder's file links and
		// files are marked deleted, and finally the folder itself is saved as deleted.
		List<Folder> folders = this.getSubFolders(folder, folder.getCustomerPropertyId());
		for(Folder f : folders)
			deleteFolder(f);

		deleteFilesInFolder(folder);

		folder.setDeleted(true);
		folder.setUpdated();
		this.updateSyncState(folder);
		_folderRepository.updateObject(folder);
	}

	@Override
	public void unqueueFile(File file) {
		// Hard-deletes every offline-access row with this file id, with no customer property or
		// Deleted filter.
		String whereClause = "FileId = ?";
		String[] whereClauseArgs = StringArray.create(file.getId());
		_archiveOfflineAccessRepository.deleteWhere(whereClause, whereClauseArgs);
	}

	@Override
	public void queueFile(File file) {
		// The new offline-access row holds only the customer property and the file id; no check is
		// made for an existing row.
		ArchiveOfflineAccess archiveOfflineAccess = new ArchiveOfflineAccess();
		archiveOfflineAccess.setCustomerPropertyId(file.getCustomerPropertyId());
		archiveOfflineAccess.setFileId(file.getId());
		_archiveOfflineAccessRepository.insert(archiveOfflineAccess);
	}

	@Override
	public void unqueueFolder(Folder folder) {
		// Deletes the folder's own rows, then recurses into linked files and subfolders. The link
		// and child queries here do not filter on Deleted, so deleted links and subfolders are
		// unqueued as well.
		String whereClause = "FolderId = ? AND CustomerPropertyId = ?";
		String[] whereClauseArgs = StringArray.create(folder.getId(), folder.getCustomerPropertyId());
		_archiveOfflineAccessRepository.deleteWhere(whereClause, whereClauseArgs);

		//Remove files and subfolders
		List<File> files = _fileRepository.getWhere("Id IN (SELECT FileId FROM FileFolder WHERE FolderId = ?)", new String[]{folder.getId().toString()});
		for(File f : files)
			this.unqueueFile(f);

		List<Folder> subfolders = _folderRepository.getWhere("ParentId = ?", new String[]{folder.getId().toString()});
		for(Folder f : subfolders)
			this.unqueueFolder(f);
	}

	@Override
	public void queueFolder(Folder folder) {
		// Inserts a row for the folder and then, through queueFile and recursion, one row for each
		// linked file and each subfolder at every depth. Links and subfolders are found without a
		// Deleted filter.
		ArchiveOfflineAccess archiveOfflineAccess = new ArchiveOfflineAccess();
		archiveOfflineAccess.setCustomerPropertyId(folder.getCustomerPropertyId());
		archiveOfflineAccess.setFolderId(folder.getId());
		_archiveOfflineAccessRepository.insert(archiveOfflineAccess);

		//Queue files and subfolders
		List<File> files = _fileRepository.getWhere("Id IN (SELECT FileId FROM FileFolder WHERE FolderId = ?)", new String[]{folder.getId().toString()});
		for(File f : files)
			this.queueFile(f);

		List<Folder> subfolders = _folderRepository.getWhere("ParentId = ?", new String[]{folder.getId().toString()});
		for(Folder f : subfolders)
			this.queueFolder(f);
	}

	@Override
	public void addFileToFolder(File file, Folder folder)
	{
		// The new link takes its customer property from the file, not from the folder.
		FileFolder ff = new FileFolder();
		ff.setFileId(file.getId());
		ff.setFolderId(folder.getId());
		ff.setCustomerPropertyId(file.getCustomerPropertyId());
		_fileFolderRepository.insert(ff);
	}

	private void deleteFilesInFolder(Folder folder)
	{
		// One set of changes (Deleted, SyncState Updated and the current time) is applied to both
		// the link rows and the files. Unlike updateSyncState, it sets the Updated state whatever
		// the row's previous sync state was.
		ContentValues changes = new ContentValues();
		changes.put("Deleted", true);
		changes.put("SyncState", SyncState.Updated.name());
		changes.put("Updated", DateTime.now().toString());

		String fileFolderWhereClause = "FolderId = ?";
		String[] fileFolderWhereArgs = StringArray.create(folder.getId());
		_fileFolderRepository.updateWhere(changes, fileFolderWhereClause, fileFolderWhereArgs);

		// The file subquery does not filter on Deleted, so running it after the links were marked
		// deleted still finds every file linked to the folder.
		_fileRepository.updateWhere(changes, "Id IN (SELECT FileId FROM FileFolder WHERE FolderId = ?)", fileFolderWhereArgs);
	}
}

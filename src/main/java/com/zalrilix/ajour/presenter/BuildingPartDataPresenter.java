/*
 * Drives the building part data screen. setView loads one building part record by its two ids,
 * sorts its linked files into drawing, photo and document groups, and gives the view an adapter
 * with six sections. Alongside this it keeps the properties where construction is available and a
 * selected property id that is mirrored in the stored "PropertyId" preference. updateModel
 * rebuilds the header of user name, company and property names, and falls back to the first
 * property when the selected id matches none. showFile opens images in the photo viewer and other
 * files through FileHelper.
 */
package com.zalrilix.ajour.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.adapter.BuildingPartDataAdapter;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.BuildingPartData;
import com.zalrilix.ajour.dto.BuildingPartDataFile;
import com.zalrilix.ajour.dto.BuildingPartDataInstructions;
import com.zalrilix.ajour.dto.BuildingPartDataResponsible;
import com.zalrilix.ajour.dto.Company;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.FileDocuments;
import com.zalrilix.ajour.dto.FileDrawings;
import com.zalrilix.ajour.dto.FilePhotos;
import com.zalrilix.ajour.dto.FileType;
import com.zalrilix.ajour.dto.Property;
import com.zalrilix.ajour.dto.User;
import com.zalrilix.ajour.repositories.BuildingPartDataFileRepository;
import com.zalrilix.ajour.repositories.BuildingPartDataRepository;
import com.zalrilix.ajour.repositories.IPropertyRepository;
import com.zalrilix.ajour.repositories.PropertyRepository;
import com.zalrilix.ajour.services.CompanyService;
import com.zalrilix.ajour.services.FileService;
import com.zalrilix.ajour.services.ICompanyService;
import com.zalrilix.ajour.services.IFileService;
import com.zalrilix.ajour.services.IUserService;
import com.zalrilix.ajour.services.PermissionService;
import com.zalrilix.ajour.services.UserService;
import com.zalrilix.ajour.sync.SyncType;
import com.zalrilix.ajour.ui.activity.CustomPhotosViewerActivity;
import com.zalrilix.ajour.ui.activity.SyncActivity;
import com.zalrilix.ajour.ui.interfaces.IBuildingPartDataView;
import com.zalrilix.ajour.ui.viewmodels.FMBuildingPartDataModel;
import com.zalrilix.ajour.util.FileExtension;
import com.zalrilix.ajour.util.FileHelper;
import com.zalrilix.ajour.util.Preferences;
import com.zalrilix.ajour.util.PreviewType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BuildingPartDataPresenter extends BasePresenter<IBuildingPartDataView>
		implements IBuildingPartDataPresenter
{
	/**
	 * Replaced with a new object on each updateView and null before the first one.
	 */
	private FMBuildingPartDataModel _model;
	/**
	 * Holds -1 when neither the preference nor the caller supplied an id; updateModel then
	 * switches it to the first property's id.
	 */
	private Integer _propertyId;
	private List<Property> _properties;
	private BuildingPartDataRepository _buildingPartDataRepository = new BuildingPartDataRepository();
	private BuildingPartDataFileRepository _buildingPartDataFileRepository = new BuildingPartDataFileRepository();
	private IFileService _fileService = new FileService();
	private IUserService _userService = new UserService();
	private ICompanyService _companyService = new CompanyService();
	private PermissionService _permissionService = new PermissionService();
	
	public BuildingPartDataPresenter(IBuildingPartDataView view, Bundle savedInstanceState,
			int propertyId)
	{
		super(view, savedInstanceState);
		// updateProperties sets _propertyId from the stored "PropertyId" preference, which is
		// -1 when none is stored. A caller's id other than -1 is applied after it.
		updateProperties();
		if (propertyId != -1) _propertyId = propertyId;
	}
	
	@Override
	public void setView(Integer fMGuid, Integer fMObjectGuid)
	{
		try
		{
			BuildingPartDataAdapter adapter = new BuildingPartDataAdapter(this);
			
			List<BuildingPartDataFile> buildingPartDataFiles =
					_buildingPartDataFileRepository.getBuildingPartDataFiles(fMGuid, fMObjectGuid);
			FileDrawings fileDrawings = new FileDrawings();
			FilePhotos filePhotos = new FilePhotos();
			FileDocuments fileDocuments = new FileDocuments();
			
			if (buildingPartDataFiles.size() > 0)
			{
				for (BuildingPartDataFile buildingPartDataFile : buildingPartDataFiles)
				{
					// A file record that is not found locally is skipped, so the other files are
					// still grouped.
					File file = _fileService.getFileById(buildingPartDataFile.getFileId());
					
					if (file != null)
					{
						if (buildingPartDataFile.getFileType().equals(FileType.FileDrawing))
							fileDrawings.add(file);
						if (buildingPartDataFile.getFileType().equals(FileType.FilePhoto))
							filePhotos.add(file);
						if (buildingPartDataFile.getFileType().equals(FileType.FileDocument))
							fileDocuments.add(file);
					}
				}
			}
			
			BuildingPartData buildingPartData =
					_buildingPartDataRepository.getBuildingPartDataById(fMGuid, fMObjectGuid);
			// The record is dereferenced directly; if the lookup yields null, the
			// NullPointerException reaches the catch below and the view is not rendered.
			BuildingPartDataResponsible buildingPartDataResponsible = new BuildingPartDataResponsible(
					buildingPartData.getWarrantyResponsibleUser(),
					buildingPartData.getResponsibleUser());
			BuildingPartDataInstructions buildingPartDataInstructions =
					new BuildingPartDataInstructions(buildingPartData.getSupplyName(),
							buildingPartData.getSupplyGoodOperatingBehaviour(),
							buildingPartData.getLifespan(),
							buildingPartData.getLifespanType());
			
			// The order of addItem calls sets the section order: record, responsible users,
			// instructions, then drawings, photos and documents.
			adapter.addItem(buildingPartData);
			adapter.addItem(buildingPartDataResponsible);
			adapter.addItem(buildingPartDataInstructions);
			adapter.addItem(fileDrawings);
			adapter.addItem(filePhotos);
			adapter.addItem(fileDocuments);
			
			// The same group objects that were added as items are also handed over through these
			// setters, so both refer to the same lists.
			adapter.set_fileDrawings(fileDrawings);
			adapter.set_filePhotos(filePhotos);
			adapter.set_fileDocuments(fileDocuments);
			
			getView().renderView(adapter);
			
			updateView();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void viewReady()
	{
		updateView();
	}
	
	private void updateView()
	{
		updateModel();
		getView().update(_model);
	}
	
	private void updateModel()
	{
		_model = new FMBuildingPartDataModel();
		
		// The current user's company must exist locally; if it does not, a message is shown and
		// the activity is cancelled before any property handling.
		UUID currentUserId = AjourApplication.getCurrentUser().getId();
		IUserService userService = new UserService();
		String userFullname = userService.getFullNameById(currentUserId);
		User user = userService.getUserById(currentUserId);
		
		_model.setName(userFullname);
		Company company =
				new CompanyService().getCompanyById(user.getCompanyId());
		if (company == null)
		{
			showMessage(getString(R.string.constructionmain_user_company_not_found));
			finishActivity(RESULT_CANCELED);
			return;
		}
		
		_model.setCompanyName(company.getName());
		
		List<String> mainPropertyNames = new ArrayList<>();
		int actualPropertyId = getPropertyId();
		int selectedIndex = -1;
		
		// Example: properties [A (id 3), B (id 7)] with a selected id of 7 give names [A, B] and
		// selectedIndex 1.
		for (int i = 0; i < _properties.size(); i++)
		{
			Property property = _properties.get(i);
			mainPropertyNames.add(property.getName());
			if (property.getId() == actualPropertyId)
				selectedIndex = i;
		}
		
		// Fall back to the first property when the stored one is not available
		if (selectedIndex == -1)
		{
			// With no properties the screen is cancelled and the model has no property names, yet
			// updateView still passes this partly filled model to the view.
			if (_properties.size() == 0)
			{
				showMessage(getString(R.string.constructionmain_no_properties));
				finishActivity(RESULT_CANCELED);
				
				return;
			}
			else
			{
				// Falls back to the first property and stores its id, so the next lookup matches
				// it. _propertyId is updated to it as well.
				selectedIndex = 0;
				
				int property = _properties.get(selectedIndex).getId();
				_propertyId = property;
				Preferences.Companion.system().put("PropertyId", property);
			}
		}
		
		_model.setPropertyNames(mainPropertyNames);
		_model.setSelectedPropertyIndex(selectedIndex);
	}
	
	@Override
	public void showFile(UUID fileId, PreviewType previewType)
	{
		File file = _fileService.getFileById(fileId);
		
		// The error is shown when the file or any preview of it does not exist locally, and
		// nothing is opened.
		if (file == null || !(_fileService.doesPreviewExists(file, PreviewType.Thumbnail) ||
				_fileService.doesPreviewExists(file, PreviewType.Original) ||
				_fileService.doesPreviewExists(file, PreviewType.Quality) ||
				_fileService.doesPreviewExists(file, PreviewType.Preview)))
		{
			getView().handleError(R.string.bpd_file_not_found);
			return;
		}
		
		String name = file.getName();
		// Images always open in the in-app viewer whatever the preview type; a PDF requested as
		// Quality opens as Original; everything else opens with the requested type.
		if (FileExtension.isFileFileType(name, FileExtension.IMAGES))
		{
			showImage(fileId);
		}
		else if (FileExtension.isFileFileType(name, FileExtension.PDF) &&
				previewType == PreviewType.Quality)
		{
			FileHelper.open(file, PreviewType.Original);
		}
		else
		{
			FileHelper.open(file, previewType);
		}
	}
	
	@Override
	public void invokedBack()
	{
		getView().finishActivity();
	}
	
	@Override
	public void invokedSync()
	{
		Intent intent = getIntent(SyncActivity.class);
		intent.putExtra("SyncType", SyncType.Maintenance);
		startActivity(intent);
	}
	
	private void showImage(UUID fileId)
	{
		// Opens the viewer with "Editable" and "isCameraSession" false, on the path of the best
		// available preview.
		Intent intent = getIntent(CustomPhotosViewerActivity.class);
		intent.putExtra("FileId", fileId);
		intent.putExtra("Editable", false);
		intent.putExtra("path", getBestPreviewPath(fileId));
		intent.putExtra("isCameraSession", false);
		intent.putExtra("hideDeleteButton", false);
		
		startActivity(intent);
	}
	
	private String getBestPreviewPath(UUID fileId)
	{
		File file = _fileService.getFileById(fileId);
		// getBestPreview picks the preview to load; showFile only gets here once at least one of
		// the four preview types exists.
		PreviewType bestPreview = _fileService.getBestPreview(file);
		
		return _fileService.getPathForFile(file, bestPreview);
	}
	
	@Override
	public String getName()
	{
		UUID currentUserId = AjourApplication.getCurrentUser().getId();
		return _userService.getFullNameById(currentUserId);
	}
	
	@Override
	public String getCompanyName()
	{
		// Reads the company name straight from the lookup, so the current user's company must
		// exist locally.
		UUID currentUserId = AjourApplication.getCurrentUser().getId();
		User user = _userService.getUserById(currentUserId);
		int currentCompanyId = user.getCompanyId();
		
		return _companyService.getCompanyById(currentCompanyId).getName();
	}
	
	@Override
	public int getPropertyId()
	{
		return _propertyId;
	}
	
	@Override
	public void projectSelected(int position)
	{
		// Positions index _properties, the same list in the same order whose names updateModel
		// gives the view, so each position maps to one property.
		Property selectedProperty = _properties.get(position);
		_propertyId = selectedProperty.getId();
		Preferences.Companion.system().put("PropertyId", selectedProperty.getId().intValue());
		_model.setSelectedPropertyIndex(position);
		// updateView rebuilds the model and recomputes the selected index; because _propertyId now
		// matches, the index comes out as the same position.
		updateView();
	}
	
	@Override
	public String getVersionName()
	{
		return null;
	}
	
	private void updateProperties()
	{
		IPropertyRepository propertyRepository = new PropertyRepository();
		_properties = new ArrayList<>();
		// Properties are filtered by the construction-availability condition on Property.Id and
		// ordered by Name, so the model's names come out in name order.
		_properties.addAll(propertyRepository.getWhereOrdered(
				_permissionService.whereConstructionIsAvailable("Property.Id"),
				"Name"));
		
		// The stored id is not checked against the list here; updateModel matches it later and
		// falls back when it fails.
		_propertyId =
				Preferences.Companion.system().getInt("PropertyId", -1);
	}
}

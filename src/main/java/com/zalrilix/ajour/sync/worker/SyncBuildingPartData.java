/*
 * Imports building part data from a JSON array: each model is stored through the base
 * handleEntity, then its file links are rebuilt. Existing BuildingPartDataFile rows for the same
 * id and property are deleted, and one row is inserted for each document, drawing and photo id.
 * The whole array is handled inside one repository transaction, which is cancelled, and the error
 * rethrown, if any item fails.
 */
package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.BuildingPartData;
import com.zalrilix.ajour.dto.BuildingPartDataFile;
import com.zalrilix.ajour.dto.FileType;
import com.zalrilix.ajour.repositories.BuildingPartDataFileRepository;
import com.zalrilix.ajour.repositories.BuildingPartDataRepository;
import com.zalrilix.ajour.repositories.IEntityIdRepository;
import com.zalrilix.ajour.sync.SyncReadOnlyIntegerEntity;
import com.zalrilix.ajour.sync.response.models.BuildingPartDataModel;
import com.zalrilix.ajour.util.Ason;
import com.zalrilix.ajour.util.StringArray;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.UUID;

public class SyncBuildingPartData extends SyncReadOnlyIntegerEntity<BuildingPartData> {
    private final BuildingPartDataRepository _buildingPartDataRepository = new BuildingPartDataRepository();
    private final BuildingPartDataFileRepository _buildingPartDataFileRepository = new BuildingPartDataFileRepository();

    public SyncBuildingPartData() {
        super(BuildingPartData.class);

    }

    @Override
    protected IEntityIdRepository<BuildingPartData, Integer> getRepository() {
        return _buildingPartDataRepository;
    }

    /**
     * An empty array opens no transaction; the array is still opened and closed on the reader so
     * parsing can go on after it.
     */
    @Override
    protected void handleItemArray(JsonReader reader) throws IOException {
        Gson buildingPartDataGson = Ason.getInstance();

        reader.beginArray();

        // Insert items
        if (reader.hasNext()) {
            _buildingPartDataRepository.beginTransaction();

            try {
                while (reader.hasNext()) {
                    BuildingPartDataModel buildingPartDataModel = buildingPartDataGson.fromJson(reader, BuildingPartDataModel.class);

                    handleEntity(buildingPartDataModel);
                }
            } catch (Exception e) {
                _buildingPartDataRepository.cancelTransaction();
                throw e;
            }

            _buildingPartDataRepository.endTransaction();
        }

        reader.endArray();
    }

    /**
     * Deletes links before inserting them so a re-synced item keeps only its current ids; e.g. an
     * item that had three photo links and now lists one ends with one row.
     */
    protected void handleEntity(BuildingPartDataModel buildingPartDataModel) {
        super.handleEntity(buildingPartDataModel);
        removeBuildingPartDataFiles(buildingPartDataModel);

        // Each of the three id lists is stored with its own FileType, so one model can yield
        // document, drawing and photo links together.
        for (UUID id : buildingPartDataModel.getFileDocumentIds()) {
            insertBuildingPartDataFile(id, buildingPartDataModel, FileType.FileDocument);
        }

        for (UUID id : buildingPartDataModel.getFileDrawingIds()) {
            insertBuildingPartDataFile(id, buildingPartDataModel, FileType.FileDrawing);
        }

        for (UUID id : buildingPartDataModel.getFileFotoIds()) {
            insertBuildingPartDataFile(id, buildingPartDataModel, FileType.FilePhoto);
        }
    }

    private void removeBuildingPartDataFiles(BuildingPartDataModel buildingPartDataModel) {
        // Both values go in as bound ? parameters, in the same order as the placeholders.
        String whereClause = "BuildingPartDataId = ? AND CustomerPropertyId = ?";
        final String[] whereParams = StringArray.create(buildingPartDataModel.getId(), buildingPartDataModel.getCustomerPropertyId());

        _buildingPartDataFileRepository.deleteWhere(
                whereClause,
                whereParams);
    }

    private void insertBuildingPartDataFile(UUID fileId, BuildingPartDataModel buildingPartDataModel, FileType fileType) {
        BuildingPartDataFile buildingPartDataFile = new BuildingPartDataFile(buildingPartDataModel, fileId, fileType);
        _buildingPartDataFileRepository.insert(buildingPartDataFile);
    }


    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_buildingpartdata;
    }
}

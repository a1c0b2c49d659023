/*
 * Building part data contract: callers push an FMBuildingPartDataModel to refresh the view and
 * hand it a BuildingPartDataAdapter to render.
 */
package com.zalrilix.ajour.ui.interfaces;

import com.zalrilix.ajour.adapter.BuildingPartDataAdapter;
import com.zalrilix.ajour.ui.viewmodels.FMBuildingPartDataModel;

public interface IBuildingPartDataView extends IAjourActivity {
    void update(FMBuildingPartDataModel buildingPartData);

    void renderView(BuildingPartDataAdapter adapter);
}

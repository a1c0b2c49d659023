/*
 * Supplies an expandable list with building-part details. Each item passed to addItem contributes
 * a header string from getGroup() and a child collection, and the list reads both back by
 * position. _groups and _children line up by index, so group i shows the children of the i-th
 * stored item only while every added item brings a group not seen before. getChildView picks a
 * layout per child, by matching a section's group against localized titles or, for File children,
 * by asking which of the three file collections holds the file; file taps go to the presenter's
 * showFile.
 */
package com.zalrilix.ajour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.BuildingPartData;
import com.zalrilix.ajour.dto.BuildingPartDataInstructions;
import com.zalrilix.ajour.dto.BuildingPartDataResponsible;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.FileDocuments;
import com.zalrilix.ajour.dto.FileDrawings;
import com.zalrilix.ajour.dto.FilePhotos;
import com.zalrilix.ajour.presenter.IBuildingPartDataPresenter;
import com.zalrilix.ajour.util.FileExtension;
import com.zalrilix.ajour.util.FileHelper;
import com.zalrilix.ajour.util.I18N;
import com.zalrilix.ajour.util.PreviewType;

import java.util.ArrayList;
import java.util.Locale;

public class BuildingPartDataAdapter extends BaseExpandableListAdapter {

    /**
     * Set through the setters below and read by getChildView to sort File children into drawings,
     * photos or documents.
     */
    FilePhotos _filePhotos;
    FileDrawings _fileDrawings;
    FileDocuments _fileDocuments;

    private Context _context = AjourApplication.getContext();
    /**
     * Distinct header strings in insertion order; a string's index is its group position.
     */
    private ArrayList<String> _groups = new ArrayList<>();
    /**
     * One entry per added item, holding that group's children, indexed by the same group position
     * as _groups.
     */
    private ArrayList<IGroupItem> _children = new ArrayList<>();
    private IBuildingPartDataPresenter _buildingPartDataPresenter;
    private LayoutInflater _layoutInflater;

    public BuildingPartDataAdapter(IBuildingPartDataPresenter buildingPartDataPresenter) {
        _layoutInflater = (LayoutInflater) AjourApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _buildingPartDataPresenter = buildingPartDataPresenter;
    }

    public void set_fileDrawings(FileDrawings _fileDrawings) {
        this._fileDrawings = _fileDrawings;
    }

    public void set_filePhotos(FilePhotos _filePhotos) {
        this._filePhotos = _filePhotos;
    }

    public void set_fileDocuments(FileDocuments _fileDocuments) {
        this._fileDocuments = _fileDocuments;
    }

    /**
     * Both checks use equals, so adding the same item twice changes nothing; an item whose header
     * is already listed but which is not equal to a stored item is still appended, which breaks
     * the index pairing with _groups.
     */
    public void addItem(IGroupItem item) {
        if (!_groups.contains(item.getGroup())) {
            _groups.add(item.getGroup());
        }

        if (!_children.contains(item)) {
            _children.add(item);
        }
    }

    /**
     * Returns either an IGroupItem section or a File, depending on what the group's collection
     * holds; getChildView and isChildSelectable branch on that type.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return _children.get(groupPosition).get(childPosition);
    }

    /**
     * Child ids repeat across groups, since only the child position is used.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * The incoming convertView is never reused: a matching branch inflates a fresh layout, and if
     * no branch matches, the incoming view is returned as given.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (getChild(groupPosition, childPosition) instanceof IGroupItem) {

            IGroupItem item = (IGroupItem) getChild(groupPosition, childPosition);

            // Sections are told apart by their localized title, so an item's group must equal the
            // string I18N returns for that resource, and the item must be of the type cast to in
            // the branch.
            if(item.getGroup().equals(I18N.getString(R.string.building_part_data_maindata))) {
                convertView = _layoutInflater.inflate(R.layout.buildingpartdata_basicdata, parent, false);
                createMainCard(convertView, (BuildingPartData) item);
            }

            if(item.getGroup().equals(I18N.getString(R.string.building_part_data_responsible))) {
                convertView = _layoutInflater.inflate(R.layout.buildingpartdata_responsible, parent, false);
                createResponsibility(convertView, (BuildingPartDataResponsible) item);
            }

            if(item.getGroup().equals(I18N.getString(R.string.building_part_data_information))) {
                convertView = _layoutInflater.inflate(R.layout.buildingpartdata_instructions, parent, false);
                createInformation(convertView, (BuildingPartDataInstructions) item);
            }

        } else {
            // The checks below are not exclusive: a file held by both drawings and photos is
            // inflated twice and ends up as the photo gallery, because the later match replaces
            // convertView.
            File file = (File) getChild(groupPosition, childPosition);

            // All three file setters must have been called before a file child is drawn, since
            // each collection is queried here without a null check.
            if(_fileDrawings.contains(file)) {
                convertView = _layoutInflater.inflate(R.layout.buildingpartdata_gallery, parent, false);
                createDrawings(convertView, file);
            }

            if(_filePhotos.contains(file)) {
                convertView = _layoutInflater.inflate(R.layout.buildingpartdata_gallery, parent, false);
                createPhotos(convertView, file);
            }

            if(_fileDocuments.contains(file)) {
                convertView = _layoutInflater.inflate(R.layout.buildingpartdata_documentlist, parent, false);
                createDocuments(convertView, file);
            }
        }

        return convertView;
    }

    /**
     * Fills a document row with the name, a human-readable size, an icon chosen from the file, and
     * a tap handler that opens the original file.
     */
    private void createDocuments(View convertView, File file) {
        TextView name = convertView.findViewById(R.id.fm_row_title);
        TextView rowSubTitle = convertView.findViewById(R.id.fm_row_status);
        View rowDoc = convertView.findViewById(R.id.fm_doc_root);
        ImageView rowFileIcon = convertView.findViewById(R.id.fm_document_image);
        name.setText(file.getName());

        rowSubTitle.setText(FileHelper.getHumanReadableFileSize(file.getLength()));
        rowDoc.setOnClickListener(v -> _buildingPartDataPresenter.showFile(file.getId(), PreviewType.Original));
        rowFileIcon.setBackground(
                FileExtension.getIcon(file, _context.getResources())
        );
    }

    /**
     * The gallery holds only this one file, wrapped in its own FilePhotos, so a tap at any
     * position opens the same file id in Original preview.
     */
    private void createPhotos(View convertView, File file) {
        Gallery gallery = convertView.findViewById(R.id.gallery);
        gallery.setOnItemClickListener((parent, view, position, id) -> _buildingPartDataPresenter.showFile(file.getId(), PreviewType.Original));
        gallery.setAdapter(new ImageAdapter(new FilePhotos(file)));
        gallery.setSelection(0);
    }

    private void createDrawings(View convertView, File file) {
        Gallery gallery = convertView.findViewById(R.id.gallery);
        // Drawings open with PreviewType.Quality, unlike photos and documents, which use Original.
        gallery.setOnItemClickListener((parent, view, position, id) -> _buildingPartDataPresenter.showFile(file.getId(), PreviewType.Quality));
        gallery.setAdapter(new ImageAdapter(new FileDrawings(file)));
        gallery.setSelection(0);
    }

    private void createInformation(View convertView, BuildingPartDataInstructions instruction) {
        TextView _supplyGoodOperatingBehaviour = convertView.findViewById(R.id.SupplyGoodOperatingBehaviour);
        TextView _supplyName = convertView.findViewById(R.id.SupplyName);
        TextView _supplyType = convertView.findViewById(R.id.Lifespan);

        _supplyGoodOperatingBehaviour.setText(instruction.getSupplyGoodOperatingBehaviour());
        _supplyName.setText(instruction.getSupplyName());
        // Joins lifespan and its type with one space, so 10 and years give "10 years"; a null part
        // prints as the word null.
        _supplyType.setText(String.format(Locale.getDefault(), "%s %s", instruction.getLifespan()
                , instruction.getLifespanType()));
    }

    private void createResponsibility(View convertView, BuildingPartDataResponsible responsible) {
        TextView _warrantyResponsible = convertView.findViewById(R.id.WarrantyResponsibleUser);
        TextView _responsibleUser = convertView.findViewById(R.id.ResponsibleUser);

        _warrantyResponsible.setText(responsible.getWarrantyResponsible());
        _responsibleUser.setText(responsible.getResponsible());
    }

    private void createMainCard(View convertView, BuildingPartData buildingPartData) {
        TextView _description = convertView.findViewById(R.id.Description);
        TextView _name = convertView.findViewById(R.id.nameAndLocation);
        TextView _location = convertView.findViewById(R.id.location);
        TextView _placement = convertView.findViewById(R.id.Placement);
        TextView _areaBuildingPartSupply = convertView.findViewById(R.id.AreaBuildingPartSupply);
        TextView _amount = convertView.findViewById(R.id.Amount);

        _description.setText(buildingPartData.getDescription());
        _name.setText(buildingPartData.getName());
        _location.setText(buildingPartData.getLocation());
        _placement.setText(buildingPartData.getPlacement());
        _areaBuildingPartSupply.setText(buildingPartData.getAreaBuildingPartSupply());
        // Same joining rule as the lifespan line: amount, a space, then the unit type.
        _amount.setText(String.format(Locale.getDefault(), "%s %s", buildingPartData.getAmount(), buildingPartData.getUnitType()));
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts the children of the stored item at this position.
        return this._children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return _groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return _groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String group = (String) getGroup(groupPosition);

        // Group rows reuse the recycled view, unlike child rows, so every field below is set again
        // on each call to replace the previous group's text and icon.
        if (convertView == null) {
            convertView = _layoutInflater.inflate(R.layout.buildingpartdata_group, parent, false);
        }

        convertView.setBackgroundColor(ContextCompat.getColor(_context, R.color.ajour_fm_light));

        TextView tv = convertView.findViewById(R.id.tvGroup);
        tv.setTextColor(ContextCompat.getColor(_context, R.color.black));
        tv.setText(group);

        ImageView expandableIcon = convertView.findViewById(R.id.buildingpartdata_expandableIcon);
        // The chevron points up for an open group and right for a closed one.
        expandableIcon.setImageResource(isExpanded ? R.drawable.ic_chevron_top_black : R.drawable.ic_right_black);
        expandableIcon.setVisibility(View.VISIBLE);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // File children are never selectable; the instanceof test runs first, so a File is never
        // cast to IGroupItem, and other children answer through isSelectable.
        return !(getChild(groupPosition, childPosition) instanceof File) && ((IGroupItem) getChild(groupPosition, childPosition)).isSelectable();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

}

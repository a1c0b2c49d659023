/*
 * Holds string constants whose values are the exact, case-sensitive names of DTO properties in
 * this package, such as Name, SortOrder and CheckList on Category, or ZipCode and CompanyType on
 * Company. Code that needs a property name as text can use these constants instead of repeating
 * the literal. A constant and its matching field have to be renamed together for the two to keep
 * lining up. The class has no methods and no state beyond these public static final values.
 */
package com.zalrilix.ajour.dto;

public class C {

    /**
     * Upper-case Id, matching the Id field that Entity holds; it is kept apart from _ID below,
     * which differs both in case and by the leading underscore.
     */
    public static final String ID = "Id";
    /**
     * Same text as Android's BaseColumns._ID, the column name that Android cursor adapters look
     * for, so it must stay lower case and distinct from ID.
     */
    public static final String _ID = "_id"; // Local primary key id
    /**
     * On Entity the sync state lives in the private field _syncState and is reached through
     * getSyncState and setSyncState, so this key matches the accessor name rather than the field.
     */
    public static final String SYNCSTATE = "SyncState";
    public static final String SYNC = "Sync";
    public static final String SYNCHRONIZEDDATE = "SynchronizedDate";
    public static final String TAG = "Tag";
    /**
     * DELETED and CUSTOMERPROPERTYID match the Deleted and CustomerPropertyId fields declared on
     * Entity, so they apply to every Entity subclass.
     */
    public static final String DELETED = "Deleted";
    public static final String CUSTOMERPROPERTYID = "CustomerPropertyId";
    /**
     * CREATED and UPDATED correspond to the created and updated dates that Entity's full
     * constructor hands on to BaseEntity.
     */
    public static final String CREATED = "Created"; // Created Date
    public static final String UPDATED = "Updated"; // Updated Date
    public static final String NAME = "Name";
    public static final String CATEGORYGROUPNAME = "CategoryGroupName";
    public static final String CATEGORYID = "CategoryId";

    // File
    public static final String MIMETYPE = "MimeType";
    /**
     * Names the FileContentState value that FileStatus carries for each file id.
     */
    public static final String FILECONTENTSTATE = "FileContentState"; // FileContentState

    // DtoSyncCommand
    public static final String COMMANDTYPE = "CommandType";
    /**
     * Matches DtoSyncCommand.CommandBody, which holds the JSON text of the command; COMMANDTYPE
     * above matches the simple class name stored beside it.
     */
    public static final String COMMANDBODY = "CommandBody";

    /**
     * Matches Company's AggregateId, a UUID key that sits beside the Integer Id inherited from
     * IntEntity.
     */
    public static final String AGGREGATEID = "AggregateId";
    public static final String BUILDINGPARTDATAID = "BuildingPartDataId";
    public static final String CATEGORYGROUPID = "CategoryGroupId";
    public static final String COMMENT = "Comment";
    public static final String ACCEPTED = "Accepted";
    public static final String REJECTED = "Rejected";
    public static final String DOCUMENTATION = "Documentation";
    public static final String IDENTIFICATION = "Identification";
    public static final String MANUFACTURE = "Manufacture";
    public static final String PLACEMENT = "Placement";
    public static final String SERIALNUMBER = "SerialNumber";
    /**
     * One key serves two field types: Folder's ParentId is an Integer and HierarchyEntity's is a
     * UUID, so the key alone does not tell which type the value has.
     */
    public static final String PARENTID = "ParentId";
    public static final String CURRENTSTATUS = "CurrentStatus";
    public static final String ASSIGNED = "Assigned";
    public static final String ASSIGNEDCOMPANYID = "AssignedCompanyId";
    public static final String AREABUILDINGPARTSUPPLY = "AreaBuildingPartSupply";
    public static final String CHECKED = "Checked";
    public static final String LOCATION = "Location";
    public static final String PROJECTLEVELID = "ProjectLevelId";
    public static final String CREATEDBYUSERID = "CreatedByUserId";
    public static final String TASKSTATUSUSERID = "TaskStatusUserId";
    public static final String REGISTRATIONID = "RegistrationId";
    public static final String REMARKS = "Remarks";
    public static final String RESPONSIBLEUSER = "ResponsibleUser";
    public static final String RESPONSIBLEUSERID = "ResponsibleUserId";
    public static final String SUPPLYGOODOPERATINGBEHAVIOUR = "SupplyGoodOperatingBehaviour";
    public static final String SUPPLYNAME = "SupplyName";
    /**
     * Matches Description's LastUse, which is a Joda DateTime.
     */
    public static final String LASTUSE = "LastUse";
    public static final String UNIT = "Unit";
    public static final String UNITTYPE = "UnitType";
    public static final String ADMINONLY = "AdminOnly";
    public static final String TASKGROUPID = "TaskGroupId";
    public static final String TASKID = "TaskId";
    public static final String ACTIVITYDESCRIPTION = "ActivityDescription";
    public static final String STATUS = "Status";
    public static final String LATITUDE = "Latitude";
    public static final String LONGITUDE = "Longitude";
    /**
     * Matches Category's CheckList, a Boolean wrapper that may be null.
     */
    public static final String CHECKLIST = "CheckList";
    public static final String ACTIVE = "Active";
    public static final String TEXT = "Text";
    public static final String SORTORDER = "SortOrder";
    public static final String DESCRIPTION = "Description";
    public static final String REGISTRATIONTYPE = "RegistrationType";
    public static final String STARTDATE = "StartDate";
    public static final String ENDDATE = "EndDate";
    public static final String CONTACTPERSONID = "ContactPersonId";
    public static final String CITY = "City";
    public static final String ZIPCODE = "ZipCode";
    public static final String COMPANYID = "CompanyId";
    public static final String ADDRESS = "Address";
    public static final String EMAIL = "Email";
    public static final String FIRSTNAME = "FirstName";
    public static final String JOBTITLE = "JobTitle";
    public static final String LASTNAME = "LastName";
    public static final String PHONENUMBER = "PhoneNumber";
    public static final String X = "X";
    public static final String Y = "Y";
    public static final String SCOPE = "Scope";
    public static final String AMOUNT = "Amount";
    public static final String LENGTH = "Length";
    public static final String DEPTH = "Depth";
    public static final String TYPE = "Type";
    public static final String TASKSTATUS = "TaskStatus";
    public static final String TASKSTATUSDATE = "TaskStatusDate";
    public static final String MAINTENANCETASKID = "MaintenanceTaskId";
    public static final String REGISTRATIONHISTORYTYPE = "RegistrationHistoryType";
    public static final String TITLE = "Title";
    public static final String TEMPLATEID = "TemplateId";
    public static final String FORWARDID = "ForwardId";
    public static final String SENDERCOMPANYID = "SenderCompanyId";
    public static final String SENDERUSERID = "SenderUserId";
    public static final String RECEIVERCOMPANYID = "ReceiverCompanyId";
    public static final String COMPANYTYPE = "CompanyType";
    public static final String VERSION = "Version";
    public static final String REVISION = "Revision";
    public static final String USERID = "UserId";
    public static final String LIFESPAN = "Lifespan";
    public static final String LIFESPANTYPE = "LifespanType";
    public static final String METHOD = "Method";
    public static final String REGISTRATIONCOMMENTID = "RegistrationCommentId";
    public static final String WARRANTY = "Warranty";
    public static final String WARRANTYREPONSIBLEUSER = "WarrantyResponsibleUser";
    public static final String ITEMID = "ItemId";
    /**
     * Matches FileFolder's FolderId, which is an Integer because Folder extends IntEntity.
     */
    public static final String FOLDERID = "FolderId";
    public static final String PHOTOFILEID = "PhotoFileId";
    /**
     * Matches the FileId fields of FileFolder and FileRegistration, both of which are UUIDs.
     */
    public static final String FILEID = "FileId";
    public static final String LATESTSTATUSCHANGEAT = "LatestStatusChangeAt";
    public static final String LATESTSTATUSCHANGEBY = "LatestStatusChangeBy";
    public static final String ACCEPTCRITERIA = "AcceptCriteria";
    public static final String CONTROLTIME = "ControlTime";
    public static final String RESULT = "Result";
    public static final String CONTENT = "Content";
    public static final String NOTE = "Note";
    public static final String EXPIRED = "Expired";
    public static final String OVERRULEDSTATUS = "OverruledStatus";
    public static final String CREATEDBYCOMPANYID = "CreatedByCompanyId";
    public static final String TASKTYPE = "TaskType";
    public static final String PROJECTID = "ProjectId";

    // Dates
    public static final String EXECUTIONDATE = "ExecutionDate";
    public static final String PLANNEDDATE = "PlannedDate";
    public static final String PLANNEDDATEFROM = "PlannedDateFrom";
    public static final String PLANNEDDATETO = "PlannedDateTo";
    public static final String EXECUTIONCOMMENT = "ExecutionComment";
    public static final String EXECUTIONFROM = "ExecutionFrom";
    public static final String EXECUTIONTO = "ExecutionTo";

    public static final String BIMSYNCENABLED = "BimsyncEnabled";
}

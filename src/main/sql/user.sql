-- User database (assets/user.db), one copy per login and system. Already at the last patch version
-- (User_04): RegistrationHistory and Registration are as User_02 and User_04 create them.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE ArchiveOfflineAccess (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT, CustomerPropertyId INTEGER, FolderId INTEGER, FileId TEXT,
    Created TEXT, Updated TEXT, Deleted INTEGER, SyncState TEXT);
CREATE TABLE Blueprint (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT, CustomerPropertyId INTEGER, ProjectLevelId TEXT, FileId TEXT,
    Created TEXT, Updated TEXT, Deleted INTEGER, SyncState TEXT, Expired INTEGER,
    UNIQUE (Id, CustomerPropertyId));
CREATE TABLE BuildingPartData (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id INTEGER, ItemId INTEGER, CustomerPropertyId INTEGER, Name TEXT, Description TEXT,
    Placement TEXT, SupplyName TEXT, SupplyGoodOperatingBehaviour TEXT, AreaBuildingPartSupply TEXT,
    Amount REAL, UnitType TEXT, WarrantyResponsibleUser TEXT, ResponsibleUser TEXT,
    Lifespan INTEGER, LifespanType TEXT, Location TEXT, Updated TEXT,
    UNIQUE (Id, CustomerPropertyId));
CREATE TABLE BuildingPartDataFile (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    BuildingPartDataId INTEGER, FileId TEXT, CustomerPropertyId INTEGER, FileType TEXT);
CREATE TABLE Category (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT, CustomerPropertyId INTEGER, Name TEXT, ParentId TEXT, Depth INTEGER, SortOrder INTEGER,
    CategoryGroupId TEXT, CheckList INTEGER, Updated TEXT, AcceptCriteria TEXT, ControlTime TEXT,
    Method TEXT, Documentation TEXT, Scope TEXT, Remarks TEXT, Result TEXT,
    UNIQUE (Id, CustomerPropertyId));
CREATE TABLE Command (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT, CustomerPropertyId INTEGER, RegistrationId TEXT, CommandType TEXT, CommandBody TEXT,
    Created TEXT, Updated TEXT, Deleted INTEGER, SyncState TEXT);
CREATE TABLE Company (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id INTEGER, Name TEXT, Address TEXT, ZipCode INTEGER, City TEXT, Email TEXT, ContactPersonId TEXT,
    PhoneNumber INTEGER, CompanyType TEXT, CustomerPropertyId INTEGER, Updated TEXT, AggregateId TEXT,
    UNIQUE (Id, CustomerPropertyId));
CREATE TABLE Description (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT, Description TEXT, ProjectLevelId TEXT, LastUse INTEGER);
CREATE TABLE File (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT, CustomerPropertyId INTEGER, Name TEXT, MimeType TEXT, Length INTEGER, SyncState TEXT,
    Created TEXT, Updated TEXT, Deleted INTEGER, CreatedByUserId TEXT, FileType TEXT,
    UNIQUE (Id, CustomerPropertyId));
CREATE TABLE FileFolder (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT, CustomerPropertyId INTEGER, FolderId INTEGER, FileId TEXT,
    Updated TEXT, Created TEXT, Deleted INTEGER, SyncState TEXT,
    UNIQUE (Id, CustomerPropertyId));
CREATE TABLE FileRegistration (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT, FileId TEXT, RegistrationId TEXT, MimeType TEXT, SyncState TEXT, CustomerPropertyId INTEGER,
    Created TEXT, Updated TEXT, Deleted INTEGER,
    UNIQUE (Id, CustomerPropertyId));
CREATE TABLE FileStatus (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    FileId TEXT, FileContentState TEXT, Created TEXT, Updated TEXT);
CREATE TABLE Folder (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id INTEGER, CustomerPropertyId INTEGER, ParentId INTEGER, Name TEXT, Depth INTEGER, AdminOnly INTEGER,
    Updated TEXT, Created TEXT, Deleted INTEGER, SyncState TEXT, Assigned INTEGER,
    UNIQUE (Id, CustomerPropertyId));
CREATE TABLE Forward (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT, CustomerPropertyId INTEGER, RegistrationId TEXT, CurrentStatus TEXT, OverruledStatus TEXT,
    SenderUserId TEXT, SenderCompanyId INTEGER, ReceiverCompanyId INTEGER,
    LatestStatusChangeAt TEXT, LatestStatusChangeBy TEXT,
    UNIQUE (Id, CustomerPropertyId));
CREATE TABLE ForwardUser (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT, CustomerPropertyId INTEGER, ForwardId TEXT, UserId TEXT);
CREATE TABLE MaintenanceTask (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT, CustomerPropertyId INTEGER, PlannedDate TEXT, ResponsibleUserId TEXT, Description TEXT,
    Amount INTEGER, ExecutionDate TEXT, ActivityDescription TEXT, Type TEXT, Warranty INTEGER, Unit TEXT,
    SerialNumber INTEGER, Manufacture TEXT, BuildingPartDataId INTEGER, SyncState TEXT, TemplateId INTEGER,
    TaskStatusDate TEXT, TaskStatusUserId TEXT, TaskStatus TEXT, Updated TEXT, ExecutionComment TEXT,
    PhotoFileId TEXT, Deleted INTEGER DEFAULT 0,
    UNIQUE (Id, CustomerPropertyId));
CREATE TABLE Permission (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id INTEGER, CustomerPropertyId INTEGER, Name TEXT, Updated TEXT,
    UNIQUE (Id, CustomerPropertyId));
CREATE TABLE ProjectCategoryGroup (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id INTEGER, CustomerPropertyId INTEGER, CategoryGroupName TEXT, CategoryGroupId TEXT,
    RegistrationType TEXT, SyncState TEXT, Created TEXT, Updated TEXT, Deleted INTEGER,
    UNIQUE (Id, CustomerPropertyId));
CREATE TABLE ProjectLevel (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT, CustomerPropertyId INTEGER, Description TEXT, ParentId TEXT,
    Active INTEGER, Sync INTEGER, Depth INTEGER, Updated TEXT,
    UNIQUE (Id, CustomerPropertyId));
CREATE TABLE Property (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id INTEGER, Name TEXT, CustomerPropertyId INTEGER, Updated TEXT, BimsyncEnabled INTEGER, ProjectId TEXT,
    UNIQUE (Id, CustomerPropertyId));
CREATE TABLE Registration(_id INTEGER not null primary key autoincrement, Id TEXT, Description NVARCHAR(300),
    CreatedByUserId UUID, RegistrationType NVARCHAR(100), Longitude FLOAT, Latitude FLOAT, ProjectLevelId TEXT,
    SerialNumber INTEGER, SyncState NVARCHAR(20), CategoryId TEXT, CustomerPropertyId INTEGER, Created DATE,
    Updated DATE, SynchronizedDate TEXT, AssignedCompanyId INTEGER, ExecutionFrom DATE, ExecutionTo DATE,
    Deleted INTEGER, CategoryGroupId INTEGER, CreatedByCompanyId INTEGER, Status NVARCHAR(100), Revision INTEGER,
    unique (Id, CustomerPropertyId));
CREATE TABLE RegistrationAssignedUser (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT, RegistrationId TEXT, UserId TEXT, CustomerPropertyId INTEGER,
    SyncState TEXT, Created TEXT, Deleted INTEGER, Updated TEXT,
    UNIQUE (Id, CustomerPropertyId));
CREATE TABLE RegistrationCategoryCheck (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT, RegistrationId TEXT, CategoryId TEXT, CreatedByUserId TEXT, SyncState TEXT,
    CustomerPropertyId INTEGER, Created TEXT, Updated TEXT, Deleted INTEGER, Checked INTEGER, Note TEXT,
    UNIQUE (Id, CustomerPropertyId));
CREATE TABLE RegistrationComment (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT, RegistrationId TEXT, CustomerPropertyId INTEGER, CreatedByUserId TEXT, Comment TEXT,
    Created TEXT, Updated TEXT, Deleted INTEGER, SyncState TEXT,
    UNIQUE (Id, CustomerPropertyId));
CREATE TABLE RegistrationCommentFile (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT, FileId TEXT, RegistrationCommentId TEXT, CustomerPropertyId INTEGER,
    Deleted INTEGER, SyncState TEXT, Created TEXT, Updated TEXT,
    UNIQUE (Id, CustomerPropertyId));
CREATE TABLE RegistrationCoordinate (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT, CustomerPropertyId INTEGER, RegistrationId TEXT, FileId TEXT, X INTEGER, Y INTEGER,
    SyncState TEXT, Created TEXT, Deleted INTEGER, Updated TEXT,
    UNIQUE (Id, CustomerPropertyId));
CREATE TABLE RegistrationHistory(_id INTEGER not null primary key autoincrement, Id TEXT, RegistrationId TEXT,
    Created DATE, Deleted BOOLEAN, RegistrationHistoryType NVARCHAR(100), Content NVARCHAR(0), CreatedByUserId TEXT,
    CustomerPropertyId INTEGER, SyncState NVARCHAR(100), Updated DATE, Version INTEGER,
    unique (Id, CustomerPropertyId));
CREATE TABLE SyncLog (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Errormessage TEXT, SyncStarted TEXT, SyncFinished TEXT, SyncCompleted INTEGER);
CREATE TABLE TaskGroup (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    CustomerPropertyId INTEGER, BuildingPartDataId INTEGER, Identification TEXT, Title TEXT, Location TEXT,
    PlannedDateFrom TEXT, PlannedDateTo TEXT, TaskType TEXT, ExecutionDate TEXT, StartDate TEXT,
    EndDate TEXT, TaskId TEXT, Updated TEXT,
    UNIQUE (TaskId, CustomerPropertyId));
CREATE TABLE TaskGroupMaintenanceTask (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    TaskGroupId INTEGER, MaintenanceTaskId TEXT, CustomerPropertyId INTEGER);
CREATE TABLE [User] (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT, FirstName TEXT, LastName TEXT, JobTitle TEXT, PhoneNumber TEXT,
    CompanyId INTEGER, CustomerPropertyId INTEGER, Updated TEXT, Active INTEGER,
    UNIQUE (Id, CustomerPropertyId));
CREATE VIEW BlueprintFile AS
    SELECT b.ProjectLevelId AS ProjectLevelId, b.CustomerPropertyId AS CustomerPropertyId,
        b.FileId AS FileId, f.Name AS Name, b.Expired AS Expired
    FROM Blueprint b LEFT JOIN File f ON f.Id = b.FileId AND f.CustomerPropertyId = b.CustomerPropertyId
    WHERE b.Deleted = 0;
CREATE INDEX index_company_customerpropertyId ON User(CompanyId, CustomerPropertyId);
CREATE INDEX RegistrationHistory_DefaultQueryIdx on RegistrationHistory (RegistrationId, RegistrationHistoryType);
CREATE INDEX Registration_DefaultQueryIdx on Registration (CustomerPropertyId, ProjectLevelId, RegistrationType, AssignedCompanyId);
PRAGMA user_version = 5;

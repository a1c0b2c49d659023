-- System database (assets/system.db): saved systems and logins. Already at the last patch version.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE [System] (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Name TEXT, Url TEXT, Address TEXT, Phone TEXT, SmallLogo TEXT, LargeLogo TEXT, Updated TEXT);
CREATE TABLE [User] (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    Id TEXT, Username TEXT, Password TEXT, SystemId INTEGER, LastLogin TEXT);
PRAGMA user_version = 8;

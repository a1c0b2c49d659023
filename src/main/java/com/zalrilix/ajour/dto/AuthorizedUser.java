/*
 * Stored login record holding username, password, system id and last-login time on top of the
 * UUIDEntity base. Both argument constructors route every value through the setters.
 */
package com.zalrilix.ajour.dto;

import java.util.UUID;

import org.joda.time.DateTime;

public class AuthorizedUser extends UUIDEntity {

    private String Username;

    private String Password;

    private Integer SystemId;

    private DateTime LastLogin;

    public AuthorizedUser() {

    }

    /**
     * Passes the row _id to the base constructor, then applies the UUID and the remaining fields.
     */
    public AuthorizedUser(Integer _id, UUID uuid, String username, String password, Integer systemId, DateTime lastLogin) {
        super(_id);

        setId(uuid);
        setUsername(username);
        setPassword(password);
        setSystemId(systemId);
        setLastLogin(lastLogin);
    }

    /**
     * Uses the implicit no-argument base constructor, so the row _id is left to whatever that
     * constructor sets.
     */
    public AuthorizedUser(UUID uuid, String username, String password, Integer systemId, DateTime lastLogin) {
        setId(uuid);
        setUsername(username);
        setPassword(password);
        setSystemId(systemId);
        setLastLogin(lastLogin);
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        this.Username = username;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        this.Password = password;
    }

    public Integer getSystemId() {
        return SystemId;
    }

    public void setSystemId(Integer systemId) {
        this.SystemId = systemId;
    }

    public DateTime getLastLogin() {
        return LastLogin;
    }

    public void setLastLogin(DateTime lastLogin) {
        this.LastLogin = lastLogin;
    }
}

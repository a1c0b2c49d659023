/*
 * Places a registration at an integer X, Y point on a file, linked by RegistrationId and FileId.
 */
package com.zalrilix.ajour.dto;

import java.util.UUID;

public class RegistrationCoordinate extends UUIDEntity {
    private UUID FileId;
    /**
     * X and Y are boxed Integers, so an unset position reads null rather than 0, which is a valid
     * point.
     */
    private Integer X;
    private Integer Y;
    private UUID RegistrationId;

    public UUID getFileId() {
        return FileId;
    }
    public void setFileId(UUID fileId) {
        FileId = fileId;
    }

    public UUID getRegistrationId() {
        return RegistrationId;
    }
    public void setRegistrationId(UUID registrationId) {
        RegistrationId = registrationId;
    }

    public Integer getX() {
        return X;
    }
    public void setX(Integer x) {X = x;}

    public Integer getY() {
        return Y;
    }
    public void setY(Integer y) {
        Y = y;
    }
}

/*
 * Four file kinds; File stores one of them in its FileType field.
 */
package com.zalrilix.ajour.dto;

public enum FileType {
    FileDrawing,
    FilePhoto,
    FileDocument,
    RegistrationFile
}

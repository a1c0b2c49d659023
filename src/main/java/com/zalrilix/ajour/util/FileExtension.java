/*
 * Classifies files by extension and maps them to archive icons. The public arrays hold lowercase
 * extensions without the dot. isFileFileType takes the text after the last dot, lowercases it and
 * looks for an exact entry, and getIcon and isImage are built on it. remove does the opposite job,
 * returning the bare file name with directory and extension stripped.
 */
package com.zalrilix.ajour.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.File;

import org.apache.commons.lang3.ArrayUtils;

public class FileExtension {
    public static final String[] IMAGES = {"jpg", "jpeg", "png", "heic"};
    public static final String[] PDF = {"pdf", "desc"};
    public static final String[] VIDEO = {"3gp", "mpeg", "mp4", "mov"};
    public static final String[] MS_WORD = {"doc", "docx", "dot", "dotx"};
    public static final String[] MS_EXCEL = {"xls", "xlsx", "xlt", "xltx"};
    public static final String[] MS_POWERPOINT = {"ppt", "pptx", "pps", "ppsx", "pot", "potx", "sdlx"};
    public static final String[] ARCHIVE = {"rar", "zip", "zipx", "7z", "s7z"};
    public static final String[] AUTOCAD = {"dxf"};
    public static final String[] REVIT = {"rvt"};
    public static final String[] IFC = {"ifc"};
    public static final String[] MAIL = {"mbox", "mboxo", "moxrd", "mboxcl", "mboxcl2", "msg"};
    public static final String[] TEXT = {"text", "txt", "csv", "ics"};

    /**
     * Strips everything up to the last platform file separator, then everything from the last dot:
     * /a/b/report.final.pdf gives report.final, and a name with no dot comes back whole.
     */
    public static String remove(String filePath){
        String filename = "";
        int pos = filePath.lastIndexOf(System.getProperty("file.separator"));
        if(pos != -1) {
            filePath = filePath.substring(pos + 1);
        }

        pos = filePath.lastIndexOf(".");
        if (pos == -1) {
            filename = filePath;
        } else {
            filename = filePath.substring(0, pos);
        }

        return filename;
    }

    /**
     * Returns the text after the last dot, or an empty string when there is none. The search
     * covers the whole path, so for dir.v2/readme the result is v2/readme.
     */
    public static String getFromPath(String filePath){
        String extension = "";
        int pos = filePath.lastIndexOf(".");
        if (pos == -1) {
            extension = "";
        } else {
            extension = filePath.substring(pos + 1);
        }
        return extension;
    }

    /**
     * Only the file side is lowercased, so PHOTO.JPG matches IMAGES, while array entries match
     * only if written lowercase.
     */
    public static boolean isFileFileType(String fileName, String[] fileTypes) {
        return ArrayUtils.contains(fileTypes, getFromPath(fileName).toLowerCase());
    }

    /**
     * Checks the categories in a fixed order and returns the icon of the first match, falling back
     * to the binary icon. A name with no extension yields an empty string that no array contains,
     * so it also gets the fallback. Drawables are themed with the application context's theme, not
     * the caller's.
     */
    public static Drawable getIcon(File file, Resources getResources) {
        Resources.Theme theme = AjourApplication.getContext().getTheme();

        if (isFileFileType(file.getName(), PDF)) {
            return getResources.getDrawable(R.drawable.ic_archive_pdf, theme);
        } else if (isFileFileType(file.getName(), IMAGES)) {
            return getResources.getDrawable(R.drawable.ic_archive_image, theme);
        } else if (isFileFileType(file.getName(), VIDEO)) {
            return getResources.getDrawable(R.drawable.ic_archive_video, theme);
        } else if (isFileFileType(file.getName(), MS_WORD)) {
            return getResources.getDrawable(R.drawable.ic_archive_word, theme);
        } else if (isFileFileType(file.getName(), MS_EXCEL)) {
            return getResources.getDrawable(R.drawable.ic_archive_excel, theme);
        } else if (isFileFileType(file.getName(), MS_POWERPOINT)) {
            return getResources.getDrawable(R.drawable.ic_archive_power_point, theme);
        } else if (isFileFileType(file.getName(), ARCHIVE)) {
            return getResources.getDrawable(R.drawable.ic_archive_archive, theme);
        } else if (isFileFileType(file.getName(), AUTOCAD)) {
            return getResources.getDrawable(R.drawable.ic_archive_autocad, theme);
        } else if (isFileFileType(file.getName(), REVIT)) {
            return getResources.getDrawable(R.drawable.ic_archive_revit, theme);
        } else if (isFileFileType(file.getName(), IFC)) {
            return getResources.getDrawable(R.drawable.ic_archive_ifc, theme);
        } else if (isFileFileType(file.getName(), MAIL)) {
            return getResources.getDrawable(R.drawable.ic_archive_mail, theme);
        } else if (isFileFileType(file.getName(), TEXT)) {
            return getResources.getDrawable(R.drawable.ic_archive_text, theme);
        } else {
            return getResources.getDrawable(R.drawable.ic_archive_binary, theme);
        }
    }

    /**
     * Uses the same IMAGES list as getIcon, so a file treated as an image here also shows the
     * image icon.
     */
    public static boolean isImage(File file) {
        return isFileFileType(file.getName(), IMAGES);
    }
}

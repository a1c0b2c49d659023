/*
 * Opens or shares a stored file with another app. Both entry points first copy the file's local
 * copy, found through FileService for the given preview type, into the cache directory and expose
 * it through a FileProvider content URI. They then build a view or send intent and launch it from
 * the application context. A failure while copying shows a cannot-open message instead of
 * launching, and when no app can handle the intent another message is shown.
 */
package com.zalrilix.ajour.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.services.FileService;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileHelper {

    /**
     * Uses ACTION_VIEW with a read grant on the URI and launches it without a chooser.
     */
    @SuppressWarnings("SameParameterValue")
    public static void open(File f, PreviewType previewType) {
        Uri uri;
        try {
            uri = copySourceToTempUri(f, previewType);
        } catch (Exception e) {
            AjourApplication.showMessage(I18N.getString(R.string.filehelper_cant_open));
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, f.getMimeType());

        createChooserIntent(intent, I18N.getString(R.string.filehelper_open), false);
    }

    /**
     * Uses ACTION_SEND with the URI as EXTRA_STREAM, and wraps it in a chooser titled with the
     * share string.
     */
    public static void share(File f, PreviewType previewType) {
        Uri uri;
        try {
            uri = copySourceToTempUri(f, previewType);
        } catch (Exception e) {
            AjourApplication.showMessage(I18N.getString(R.string.filehelper_cant_open));
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType(f.getMimeType());
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        createChooserIntent(intent, I18N.getString(R.string.filehelper_share), true);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
     * context rather than from an activity. The handler check runs on the final intent, which for
     * sharing is the chooser wrapper.
     */
    private static void createChooserIntent(Intent intent, String chooserTitle, boolean isSharing) {
        if (isSharing) {
            intent = Intent.createChooser(intent, chooserTitle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Context context = AjourApplication.getContext();
        if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
            AjourApplication.showMessage(I18N.getString(R.string.filehelper_no_installed_apps_can_read));
            return;
        }

        context.startActivity(intent);
    }

    /**
     * The copy goes into cacheDir under the file's name with slashes replaced by underscores, so
     * the name stays a single path segment, and an existing cache file of that name is
     * overwritten. The authority string must match a FileProvider declared for the app, or
     * getUriForFile throws, which callers turn into the cannot-open message.
     */
    private static Uri copySourceToTempUri(File f, PreviewType previewType) throws Exception {
        String src = new FileService().getPathForFile(f, previewType);
        IOFile srcFile = new IOFile(src);

        String nameWithNoSlashes = f.getName().replace('/', '_');
        Context context = AjourApplication.getContext();
        IOFile targetFile = new IOFile(context.getCacheDir(), nameWithNoSlashes);

        java.io.File targetFileParent = targetFile.getParentFile();
        if (!targetFileParent.exists() && !targetFileParent.mkdirs()) {
            throw new Exception("Could not create parent dir for tempfile");
        }

        try (FileInputStream inStream = new FileInputStream(srcFile);
             FileOutputStream outStream = new FileOutputStream(targetFile)) {
            IOHelper.copyStreams(inStream, outStream);
        }

        // Makes the copy readable by everyone; if that fails, the copy is aborted with an
        // exception like the other copy errors.
        if (!targetFile.setReadable(true, false)) {
            throw new Exception("Could not set permissions on tempfile");
        }

        return FileProvider.getUriForFile(context, "com.zalrilix.ajour.provider", targetFile);
    }

    /**
     * Divides by 1, 1000, 1,000,000 and 1,000,000,000 in turn, stopping once the value is 1000 or
     * less or GB is reached. 1,500,000 bytes gives 1500 KB, still over 1000, then 1.5, printed as
     * 1.5 MB; exactly 1000 bytes stays 1000 B. B and KB are truncated to integers, so 1500 bytes
     * is 1 KB, and the decimal separator follows the default locale.
     */
    public static String getHumanReadableFileSize(long size) {
        int kBinary = 1;
        int kDecimal = 1000;
        int step = kBinary;
        float newSize;
        int unitIndex = 0;
        String unit;

        do {
            newSize = (float) size / step;
            step = step * kDecimal;
            unitIndex++;
        } while (newSize > 1000 && unitIndex < 4);

        switch (unitIndex) {
            case 1:
                unit = "B";
                break;
            case 2:
                unit = "KB";
                break;
            case 3:
                unit = "MB";
                break;
            default:
                unit = "GB";
        }

        if (unitIndex < 3) {
            return String.format("%d %s", (int)newSize, unit);
        } else {
            return String.format("%.1f %s", newSize, unit);
        }
    }
}

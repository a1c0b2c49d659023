package com.zalrilix.ajour.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class IOHelper {

    /**
     * Delete file recursively
     */

    public static void deleteRecursive(File fileOrDirectory) {
        // Children are removed first, because a directory can only be deleted once it is empty.
        // Delete results are ignored.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    /**
     * Copy input stream to output stream
     * @param input
     * @param output
     * @throws IOException
     */
    public static void copyStreams(InputStream input, OutputStream output) throws IOException {
        // Read bytes and write to destination until eof
        byte[] buf = new byte[1024];
        int len = 0;

        // A read of -1 marks end of stream and ends the loop.
        while ((len = input.read(buf)) > 0) {
            output.write(buf, 0, len);
        }

        // Close and clean up
        output.flush();
        output.close();
        input.close();
    }

    /**
     * Copy file
     * @param sourceFile
     * @param targetFile
     */
    public static void copyFile(IOFile sourceFile, IOFile targetFile){
        try {
            // Opening a FileOutputStream also truncates an existing target, so old content is
            // replaced.
            if(!targetFile.exists()) targetFile.createNewFile();

            FileChannel sourceChannel = null;
            FileChannel targetChannel = null;
            try {
                sourceChannel = new FileInputStream(sourceFile).getChannel();
                targetChannel = new FileOutputStream(targetFile).getChannel();
                targetChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
            } finally {

                // Both channels are closed even when the transfer throws.
                if (sourceChannel != null) sourceChannel.close();
                if (targetChannel != null) targetChannel.close();
            }
        }catch(Exception e){
            LogHelper.logException(e);
        }
    }

    /**
     * Closes the origin stream when done. Errors are only printed, never rethrown.
     */
    public static void copyStreamToFile(InputStream origin, IOFile targetFile){
        try (InputStream input = origin; OutputStream destinationStream = new FileOutputStream(targetFile)) {
            // Read bytes and write to destination until eof
            byte[] buf = new byte[1024];
            int len = 0;

            while ((len = input.read(buf)) > 0) {
                destinationStream.write(buf, 0, len);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
}

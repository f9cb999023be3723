/*
 * Lazily creates a random UUID string that identifies this installation and caches it in a static
 * field. It persists the string in a file under the app's files dir, so later calls and later
 * launches reuse it. The first call writes the file if it is missing, then reads it back.
 */
package com.drarinex.drarinex.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Used to generate and store a random per-installation ID.
 */
public class Installation {

    private static String installationId = null;

    /**
     * Synchronized so two threads cannot both write the file. Any I/O failure surfaces as a
     * RuntimeException and leaves the cache null, so the next call retries.
     */
    public synchronized static String getInstallationId(Context context) {
        if (installationId == null) {
            File installationFile = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!installationFile.exists()) {
                    writeInstallationId(installationFile);
                }
                installationId = readInstallationId(installationFile);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return installationId;
    }

    private static void writeInstallationId(File installation) throws IOException {
        FileOutputStream fileOutputStream = new FileOutputStream(installation);
        try {
            fileOutputStream.write(UUID.randomUUID().toString().getBytes());
        } catch (IOException e) {
            installation.delete();
            throw e;
        } finally {
            fileOutputStream.close();
        }
    }

    private static String readInstallationId(File installation) throws IOException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) randomAccessFile.length()];
        randomAccessFile.readFully(bytes);
        randomAccessFile.close();
        return new String(bytes);
    }

}

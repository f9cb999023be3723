// Stand-in for the phone's media scanner, as a Robolectric shadow of android.media.MediaScannerConnection (registered in
// robolectric.properties): a file handed to scanFile is indexed in the media store (one id a path, kept while the
// process runs) and the caller's listener is told its content URI on the scanner's own thread, or null for a file
// that is not there. Robolectric's connection only noted the paths and never answered.
package com.drarinex.drarinex.host;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(MediaScannerConnection.class)
public class DeviceMediaScanner {
    private static final Map<String, Long> indexed = new HashMap<>();

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
        Thread scanner = new Thread(() -> {
            for (String path : paths) {
                Uri uri = null;
                if (new File(path).isFile()) {
                    long id;
                    synchronized (indexed) {
                        id = indexed.computeIfAbsent(path, p -> indexed.size() + 1L);
                    }
                    uri = MediaStore.Files.getContentUri("external", id);
                }
                if (callback != null) callback.onScanCompleted(path, uri);
            }
        }, "MediaScannerConnection");
        scanner.setDaemon(true);
        scanner.start();
    }

    @Resetter
    public static void reset() {
        synchronized (indexed) {
            indexed.clear();
        }
    }
}

/*
 * Starts a scan of the given path as soon as it is constructed. With no MIME types and no
 * callback, callers learn nothing of the result.
 */
package valmevo.loveimages;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Asks the platform's media scanner to scan one file or folder.
 */
public class SingleMediaScanner {
    public SingleMediaScanner(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}

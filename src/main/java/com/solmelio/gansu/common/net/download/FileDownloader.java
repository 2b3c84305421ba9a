package com.solmelio.gansu.common.net.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Writes a download, reporting as bytes arrive and when done; a failed one leaves no file. */
public class FileDownloader {

    public interface Progress {
        interface Callback {
            void onProgress(long current, long total, boolean done);
        }
    }

    public static void write(InputStream in, long total, File file, Progress.Callback callback) throws IOException {
        long current = 0;
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
                current += read;
                if (callback != null)
                    callback.onProgress(current, total, false);
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        if (callback != null)
            callback.onProgress(current, current, true);
    }
}

/*
 * Downloads an image in the background into a file in the app's cache directory and then shows
 * that file through Picasso. doInBackground writes the bytes and returns the File, or null on any
 * IOException after deleting what was written. onPostExecute, on the UI thread, loads a non-null
 * file into the image view given to the constructor.
 */
package com.zalterel.carlite.api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a thumbnail into the cache directory under the given id, the file
 * SpinnerItemAdapter looks for next time, then shows it in the image view. Executed with
 * (id, url).
 */
public final class ThumbnailLoader extends AsyncTask<String, Void, File> {
    private final Context context;
    private final ImageView imageView;

    public ThumbnailLoader(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    protected File doInBackground(String... params) {
        // params[0] is used as the file name as it stands, so a second download for the same id
        // overwrites the first.
        File cachedFile = new File(context.getCacheDir(), params[0]);
        try (InputStream in = new URL(params[1]).openStream(); OutputStream out = new FileOutputStream(cachedFile)) {
            byte[] buffer = new byte[8192];
            // read can return fewer bytes than the 8192-byte buffer, so only the first n bytes are
            // written each pass. A return of -1 means end of stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return cachedFile;
        } catch (IOException e) {
            // A failed download leaves the row's image as it is; a partial file is not kept.
            Log.e("Carmin", "thumbnail " + params[1] + ": " + e);
            // Deleting here means a later cache lookup under this id never finds a truncated file.
            cachedFile.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File cachedFile) {
        if (cachedFile != null) {
            // Picasso reads the local file, not the URL. The null callback means success or
            // failure of the load is not reported.
            Picasso.get().load(cachedFile).into(imageView, null);
        }
    }
}

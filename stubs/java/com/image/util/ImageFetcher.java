// Stand-in for the image loader the app calls as com.image.util.ImageFetcher, which no Maven
// registry serves: only display(ImageView, String), written from its callers.
package com.image.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows the picture at a URL in an ImageView: fetched with an HTTP GET on a background thread,
 * then set on the main thread.
 */
public final class ImageFetcher {
    private static final String TAG = "ImageFetcher";

    private ImageFetcher() {
    }

    /**
     * Loads url into imageView. A failed load leaves the view as it was.
     */
    public static void display(final ImageView imageView, final String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(20000);
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Log.w(TAG, "HTTP " + conn.getResponseCode() + " for " + url);
                        return null;
                    }
                    InputStream in = conn.getInputStream();
                    try {
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    Log.w(TAG, "cannot load " + url, e);
                    return null;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}

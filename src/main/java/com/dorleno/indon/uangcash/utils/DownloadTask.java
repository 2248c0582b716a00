/*
 * Downloads a file on a background thread while a horizontal percentage dialog is shown.
 * onPreExecute opens the dialog and doInBackground writes the file, publishing progress.
 * onPostExecute then either toasts a failure or hands the file to the package installer through a
 * FileProvider uri. Params are {url, folder, fileName}, and a null result means failure.
 */
package com.dorleno.indon.uangcash.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update apk with a progress dialog, then opens the installer.
 * Params: {url, folder, fileName}; the result is the written file's path, or null on failure.
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {

    private final Activity activity;
    private ProgressDialog dialog;

    public DownloadTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is made on the UI thread before the background work starts, and it cannot be
        // cancelled, so it stays up until onPostExecute dismisses it.
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("Mengunduh...");
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            File folder = new File(params[1]);
            // The result of mkdirs is not checked. If the folder cannot be created, opening the
            // output stream throws and the catch returns null.
            folder.mkdirs();
            File file = new File(folder, params[2]);
            conn = (HttpURLConnection) new URL(params[0]).openConnection();
            // Any status other than 200 counts as failure, redirects included.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // getContentLength gives -1 when the server sends no length. In that case no progress
            // is published and the bar stays at 0.
            long total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // The multiplication is done in long before the division. For example, 4194304
                    // of 8388608 bytes gives 419430400 / 8388608 = 50.
                    publishProgress((int) (done * 100 / total));
                }
            }
            return file.getPath();
        } catch (Exception e) {
            // Any exception, such as a bad url, a network error or a write error, turns into null,
            // and onPostExecute reports that as a failed download.
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
            if (conn != null) conn.disconnect();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        dialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String path) {
        dialog.dismiss();
        if (path == null) {
            Toast.makeText(activity, "Unduhan gagal", Toast.LENGTH_SHORT).show();
            return;
        }
        // getUriForFile needs a provider registered under this authority whose paths cover the
        // download folder. The content uri is what the installer is allowed to read.
        Uri uri = FileProvider.getUriForFile(activity, "com.dorleno.indon.uangcash.fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}

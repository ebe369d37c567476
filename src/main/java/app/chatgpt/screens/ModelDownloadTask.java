/*
 * Downloads a zipped speech model in a background task and unpacks it under the app's external
 * files folder, trying a second host if anything fails on the first. onPreExecute shows a progress
 * dialog that cannot be cancelled. doInBackground streams and extracts the archive while
 * publishing percentages, which onProgressUpdate feeds to the dialog, and onPostExecute hides it.
 * On success a random UUID file is written into the archive's first directory entry and the
 * request's onLoaded action runs; on failure the hotword preference is switched off and an error
 * toast appears.
 */
package app.chatgpt.screens;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.preference.SwitchPreference;

import callbacks.ModelDownloadCallback;

import gpt.voice.chatgpt.MainActivity;
import gpt.voice.chatgpt.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import model.ModelLoadRequest;

public class ModelDownloadTask extends AsyncTask<Void, Integer, Boolean> {
    /**
     * Set to the first directory entry met while extracting, so it points at the archive's top
     * folder, where the UUID file is written. It stays null until such an entry appears.
     */
    private File modelDir;
    private final Context context;
    private ProgressDialog progressDialog;
    /**
     * Carries the ModelLoadRequest whose onLoaded action runs on success and whose activity holds
     * the preferences changed on failure.
     */
    private final ModelDownloadCallback callback;

    public ModelDownloadTask(Context context, ModelDownloadCallback callback) {
        this.modelDir = null;
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // Create a URL object
            URL url = new URL("https://voicegpt.net/models/vosk-model-small-en-us-0.15.zip");

            // Open a connection to the URL
            URLConnection connection = url.openConnection();

            // Get the file size from the content-length header
            int contentLength = connection.getContentLength();

            // Create a stream to read data from the InputStream
            InputStream inputStream = new BufferedInputStream(connection.getInputStream());

            // Directory to save the extracted files
            File modelDir = new File(context.getExternalFilesDir(null), "model-download");
            ZipInputStream zipInputStream = new ZipInputStream(inputStream);

            // Read the zip file and extract the contents
            ZipEntry zipEntry;
            // Counts extracted bytes across all entries, not per file, so the percentage keeps
            // rising from one entry to the next.
            int totalBytesRead = 0;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String entryName = zipEntry.getName();
                File file = new File(modelDir, entryName);
                // Reject entries that would escape the target directory
                if (!file.getCanonicalPath().startsWith(modelDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid zip entry: " + entryName);
                }
                if (zipEntry.isDirectory()) {
                    // Create directory if it doesn't exist
                    if (this.modelDir == null) {
                        // The first directory entry wins and later directories leave the field
                        // unchanged. For an archive whose first entry is a folder named m/, the
                        // field becomes model-download/m and the UUID lands at
                        // model-download/m/uuid.
                        this.modelDir = file;
                    }
                    if (!file.exists()) {
                        // A folder that cannot be created ends the task with false straight away;
                        // unlike an IOException, this does not try the backup host.
                        if (!file.mkdirs()) {
                            return false;
                        }
                    }
                } else {
                    // Extract file
                    FileOutputStream fos = new FileOutputStream(file);
                    // Copies the current entry in 4 KB chunks; read returns -1 at the end of this
                    // entry, not at the end of the whole archive.
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = zipInputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, bytesRead);
                        totalBytesRead += bytesRead;
                        // Percent of the content length: e.g. 10,000,000 bytes of 40,000,000 gives
                        // (int) 25.0 = 25. The 100.0 makes the arithmetic floating point, so small
                        // ratios are not truncated to 0 before scaling.
                        int progress = (int) (totalBytesRead * 100.0 / contentLength);
                        // publishProgress is called on this background thread; the value reaches
                        // onProgressUpdate on the main thread.
                        publishProgress(progress);
                    }
                    fos.close();
                    zipInputStream.closeEntry();
                }
            }
            zipInputStream.close();

            // A fresh random UUID is stored beside the model each time it is downloaded.
            UUID uuid = UUID.randomUUID();
            File uuidFile = new File(this.modelDir, "uuid");
            FileWriter fileWriter = new FileWriter(uuidFile);
            fileWriter.write(uuid.toString());
            fileWriter.close();
            Log.d("UUID", "UUID saved successfully to " + uuidFile.getAbsolutePath());
            return true;
        } catch (IOException e) {
            // Any IOException in the first attempt, including a rejected entry name, restarts the
            // whole download from the backup host into the same folder. FileOutputStream
            // overwrites files already extracted, and totalBytesRead restarts at 0, so the
            // dialog's count starts again. The modelDir field keeps the folder found in the first
            // attempt, if one was found.
            try {
                // Try to download from backup URL
                URL url = new URL("https://alphacephei.com/vosk/models/vosk-model-small-en-us-0.15.zip");

                // Open a connection to the URL
                URLConnection connection = url.openConnection();

                // Get the file size from the content-length header
                int contentLength = connection.getContentLength();

                // Create a stream to read data from the InputStream
                InputStream inputStream = new BufferedInputStream(connection.getInputStream());

                // Directory to save the extracted files
                File modelDir = new File(context.getExternalFilesDir(null), "model-download");
                ZipInputStream zipInputStream = new ZipInputStream(inputStream);

                // Read the zip file and extract the contents
                ZipEntry zipEntry;
                int totalBytesRead = 0;
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    String entryName = zipEntry.getName();
                    File file = new File(modelDir, entryName);
                    // Reject entries that would escape the target directory
                    if (!file.getCanonicalPath().startsWith(modelDir.getCanonicalPath() + File.separator)) {
                        throw new IOException("Invalid zip entry: " + entryName);
                    }
                    if (zipEntry.isDirectory()) {
                        // Create directory if it doesn't exist
                        if (this.modelDir == null) {
                            this.modelDir = file;
                        }
                        if (!file.exists()) {
                            if (!file.mkdirs()) {
                                return false;
                            }
                        }
                    } else {
                        // Extract file
                        FileOutputStream fos = new FileOutputStream(file);
                        byte[] buffer = new byte[4096];
                        int bytesRead;
                        while ((bytesRead = zipInputStream.read(buffer)) != -1) {
                            fos.write(buffer, 0, bytesRead);
                            totalBytesRead += bytesRead;
                            int progress = (int) (totalBytesRead * 100.0 / contentLength);
                            publishProgress(progress);
                        }
                        fos.close();
                        zipInputStream.closeEntry();
                    }
                }
                zipInputStream.close();

                UUID uuid = UUID.randomUUID();
                File uuidFile = new File(this.modelDir, "uuid");
                FileWriter fileWriter = new FileWriter(uuidFile);
                fileWriter.write(uuid.toString());
                fileWriter.close();
                Log.d("UUID", "UUID saved successfully to " + uuidFile.getAbsolutePath());
                return true;
            } catch (IOException e2) {
                // Only a failure of both hosts reaches here; returning false sends onPostExecute
                // into its failure branch.
                Log.e("ModelInitializer", "Error initializing model from backup URL", e2);
                return false;
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Show progress dialog
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Downloading model...");
        // Not cancelable, so the user cannot dismiss it with Back while extraction runs; only
        // onPostExecute closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // values[0] is the latest percentage; the horizontal dialog's default maximum is 100.
        super.onProgressUpdate(values);
        // Update progress dialog
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Hide progress dialog
        try {
            // Errors from dismissing, such as the dialog's window no longer being attached, are
            // ignored so that the result below is still handled.
            progressDialog.dismiss();
        } catch (Exception ignored) {
        }

        // Handle result
        if (result) {
            // Download and extraction succeeded
            modelDir.getAbsolutePath();
            ((Runnable) ((ModelLoadRequest) callback.request).onLoaded).run();
        } else {
            // Download and extraction failed
            ModelLoadRequest request = (ModelLoadRequest) callback.request;
            // request.activity must be a MainActivity; its preferences hold the hotword switch.
            MainActivity mainActivity = (MainActivity) request.activity;
            SharedPreferences.Editor editor = mainActivity.preferences.edit();
            // The hotword setting is switched off because its model could not be installed.
            editor.putBoolean("pref_enable_hotword", false);
            editor.apply();
            // The open settings screen shows the switch off as well.
            Fragment screen = mainActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (screen instanceof SettingsFragment) {
                ((SwitchPreference) ((SettingsFragment) screen).findPreference("pref_enable_hotword")).setChecked(false);
            }
            Toast.makeText(mainActivity.getApplicationContext(), mainActivity.getString(R.string.error_loading_model), Toast.LENGTH_SHORT).show();
        }
    }
}

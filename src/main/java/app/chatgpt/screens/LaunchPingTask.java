/*
 * Sends a background GET request carrying a per-install random id and a launch counter, then
 * stores the raised counter in the preferences held by AppPreferences.
 */
package app.chatgpt.screens;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public final class LaunchPingTask extends AsyncTask<Void, Void, Void> {
    @Override
    public final Void doInBackground(Void... voids) {
        String userId = AppPreferences.getInstance().sharedPreferences.getString("PREF_USER_ID", null);
        // The id is made once and saved, so later runs send the same value for as long as the
        // preferences keep it.
        if (userId == null) {
            // Generate a new user ID
            userId = UUID.randomUUID().toString();
            AppPreferences.getInstance().sharedPreferences.edit().putString("PREF_USER_ID", userId).apply();
        }
        int launchCount = AppPreferences.getInstance().sharedPreferences.getInt("PREF_LAUNCH_COUNT", 0);

        URL url = null;
        HttpURLConnection urlConnector = null;
        // The counter is raised before the request, so the first run sends c=1 and a stored 4
        // sends c=5.
        launchCount++;
        try {
            String uri = "https://www.app-backend.example/android?u=" + userId + "&c=" + launchCount + "&v=222";
            url = new URL(uri);
            urlConnector = (HttpURLConnection) url.openConnection();
            urlConnector.setRequestMethod("GET");
            urlConnector.setRequestProperty("Content-length", "0");
            urlConnector.setUseCaches(false);
            urlConnector.setAllowUserInteraction(false);
            urlConnector.setConnectTimeout(100000);
            urlConnector.setReadTimeout(100000);
            urlConnector.connect();
            // Asking for the response code makes the connection send the request and wait for the
            // reply; the body is never read.
            urlConnector.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnector != null) {
                urlConnector.disconnect();
            }
        }
        // Exceptions are only printed, so the new count is saved whether or not the request
        // succeeded.
        AppPreferences.getInstance().sharedPreferences.edit().putInt("PREF_LAUNCH_COUNT",launchCount).apply();
        return null;
    }
}

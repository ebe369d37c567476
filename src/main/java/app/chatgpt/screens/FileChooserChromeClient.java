/*
 * Answers a WebView file-input request by launching the chooser intent that WebView supplies and
 * keeping WebView's callback on the activity until the chosen files come back.
 */
package app.chatgpt.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import gpt.voice.chatgpt.MainActivity;

public final class FileChooserChromeClient extends WebChromeClient {
    public final MainActivity activity;
    public FileChooserChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {

        // A callback left from an earlier request is answered with null, which WebView treats as a
        // cancel, before it is replaced.
        if (activity.fileChooserCallback != null) {
            activity.fileChooserCallback.onReceiveValue(null);
            activity.fileChooserCallback = null;
        }

        activity.fileChooserCallback = filePathCallback;

        Intent intent = fileChooserParams.createIntent();
        try {
            // The chooser's result returns to the activity under request code 99.
            activity.startActivityForResult(intent, 99);
        } catch (ActivityNotFoundException e) {
            activity.fileChooserCallback = null;
            Toast.makeText(activity, "Cannot open file chooser", Toast.LENGTH_LONG).show();
            // With no app to handle the intent, the callback is dropped and false tells WebView
            // that no chooser was shown.
            return false;
        }
        return true;
    }

}

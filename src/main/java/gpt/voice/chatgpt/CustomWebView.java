/*
 * A WebView that, when constructed, installs a JavaScript bridge named "JSInterface" and always
 * uses its own page client. It offers two helpers: one reads a text asset into a string, and the
 * other shows a progress dialog while a refresh runs. The refreshing flag keeps that dialog from
 * opening twice. The dialog's Cancel listener receives this view.
 */
package gpt.voice.chatgpt;

import app.bridge.CallbackBridge;

import web.ChatPageClient;

import dialogs.RefreshCancelListener;

import app.chatgpt.screens.WebAppBridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CustomWebView extends WebView {
    public WebView mainWebView;

    public final Context context;
    public static final int INITIAL_STATE = 0;


    public final String currentUrl = "";
    public boolean refreshing = false;
    public boolean autoRefresh = true;
    public AlertDialog refreshDialog;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The setting is static, so it applies to every WebView in the process, and it is on only
        // when the app is built debuggable.
        setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // The cast requires the view to be inflated with an Activity context; page scripts reach
        // the bridge as window.JSInterface.
        addJavascriptInterface(new WebAppBridge((Activity) context, new CallbackBridge(this, 8)), "JSInterface");
        this.context = context;

    }

    public final String readAsset(String fileName) {
        StringBuilder result = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            String line;
            // readLine strips line terminators, so the lines come out joined with nothing between
            // them; after an IOException the text read so far, possibly empty, is returned.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }


    public final void showRefreshDialog() {

        try {
            // A call while refreshing is already true does nothing, which keeps a second dialog
            // from stacking on the first.
            if (!refreshing) {
                refreshing = true;
                // setCancelable(false) stops back presses and outside touches from closing the
                // dialog, leaving the Cancel button as the way out.
                AlertDialog.Builder refreshAlert = new AlertDialog.Builder(context)
                        .setTitle("Auto-refresh Active").setMessage("Please wait a moment!")
                        .setView(R.layout.progress_bar_dialog_custom_layout).setCancelable(false);

                refreshAlert.setNegativeButton("Cancel", new RefreshCancelListener(this, 1));
                refreshDialog = refreshAlert.create();
                refreshDialog.show();
            }
        } catch (Exception e) {
            // Any failure while building or showing the dialog is only logged; refreshing then
            // stays true.
            Log.d("ERROR", e.toString());
        }
    }


    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {

        // The client passed in is ignored; ChatPageClient is always installed instead.
        super.setWebViewClient(new ChatPageClient(this, 1));

    }

}

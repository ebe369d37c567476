/*
 * On every finished load, two scripts run in order on the CustomWebView held as target: first the
 * asset page script, then one that applies the stored preferences and counts answers. The count
 * goes to a PrevAnswersCallback wrapping a new kind-0 client for the activity.
 */
package web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.chatgpt.screens.PrevAnswersCallback;
import gpt.voice.chatgpt.CustomWebView;
import gpt.voice.chatgpt.MainActivity;

/**
 * Kind 1 is the chat page's client on a CustomWebView: once a page has loaded it injects the app's
 * page script, tells the page the stored look and takes the number of answers already on the page
 * as the baseline. Kind 0 only holds the activity for the page callbacks.
 */
public final class ChatPageClient extends WebViewClient {
    public final Object target;
    public final int kind;

    public ChatPageClient(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        CustomWebView webView = (CustomWebView) target;
        webView.evaluateJavascript(webView.readAsset("chat.js"), null);
        // The page gets the stored dark mode and repeat icons before its answers are counted.
        MainActivity main = (MainActivity) webView.context;
        // With dark mode off and repeat icons on, the script is
        // setLightMode();showRepeatIcons(true);countAnswers();. The callback receives the value of
        // countAnswers(), since evaluateJavascript reports the last expression.
        webView.evaluateJavascript((main.preferences.getBoolean("pref_dark_mode", false) ? "setDarkMode();" : "setLightMode();")
                + "showRepeatIcons(" + main.preferences.getBoolean("pref_show_repeat_icons", true) + ");countAnswers();",
                new PrevAnswersCallback(new ChatPageClient(main, 0)));
    }
}

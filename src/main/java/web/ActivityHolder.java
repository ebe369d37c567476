package web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.chatgpt.screens.PrevAnswersCallback;
import gpt.voice.chatgpt.CustomWebView;
import gpt.voice.chatgpt.MainActivity;

/**
 * Kind 1 is the chat page's client on a CustomWebView: once a page has loaded it injects the app's
 * page script and takes the number of answers already on the page as the baseline. Kind 0 only
 * holds the activity for the page callbacks.
 */
public final class ActivityHolder extends WebViewClient {
    public final Object activity;
    public final int kind;

    public ActivityHolder(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        CustomWebView webView = (CustomWebView) activity;
        webView.evaluateJavascript(webView.readAsset("chat.js"), null);
        webView.evaluateJavascript("countAnswers();",
                new PrevAnswersCallback(new ActivityHolder((MainActivity) webView.context, 0)));
    }
}

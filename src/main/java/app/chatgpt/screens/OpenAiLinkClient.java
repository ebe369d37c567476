/*
 * Sends one fixed address to a different fixed address in the same WebView, and lets every other
 * URL load as usual.
 */
package app.chatgpt.screens;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class OpenAiLinkClient extends WebViewClient {
    public OpenAiLinkClient() {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.equals("https://openai.com/product/dall-e-2")) {
            view.loadUrl("https://labs.openai.com/login");
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Shows a web page in a WebView with JavaScript, DOM storage and cookies turned on and a mobile
 * Chrome user agent. It forwards pause, resume and destroy to the WebView and keeps its history
 * across recreation through the saved instance state bundle.
 */
package app.chatgpt.screens;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import gpt.voice.chatgpt.R;

public class WebViewFragment extends Fragment {
    /**
     * Built once when the class loads, from the device's Android release and model name.
     */
    private static final String USER_AGENT = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE +
            "; " + Build.MODEL + ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.0.0 Mobile Safari/537.36";

    private WebView webView;

    public WebViewFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        // A view made again (back from the back stack) replaces the earlier WebView, which goes.
        if (webView != null) {
            webView.destroy();
        }
        webView = view.findViewById(R.id.webView);

        if (savedInstanceState != null) {
            // Restores the page and history saved by onSaveInstanceState; onViewCreated then skips
            // the initial load, so the restored page is kept.
            webView.restoreState(savedInstanceState);
        }

        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView.setWebViewClient(new OpenAiLinkClient());
        WebSettings settings = webView.getSettings();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With multiple windows off, links and scripts asking for a new window load in this same
        // WebView.
        settings.setSupportMultipleWindows(false);
        settings.setUserAgentString(USER_AGENT);

        // Load the initial web page if saved instance state is null
        if (savedInstanceState == null) {
            webView.loadUrl("https://labs.openai.com/");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onResume let the WebView halt and resume its page processing along with the
        // fragment.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the page state into the same bundle that onCreateView and onViewCreated later
        // receive.
        webView.saveState(outState);
    }
}

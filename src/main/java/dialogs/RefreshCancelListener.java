package dialogs;

import android.content.DialogInterface;

import gpt.voice.chatgpt.CustomWebView;

/** Kind 1: the Cancel button of the auto-refresh dialog stops the reload and closes the dialog. */
public final class RefreshCancelListener implements DialogInterface.OnClickListener {
    public final CustomWebView webView;
    public final int kind;

    public RefreshCancelListener(CustomWebView webView, int kind) {
        this.webView = webView;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        webView.stopLoading();
        webView.refreshing = false;
        dialog.dismiss();
    }
}
